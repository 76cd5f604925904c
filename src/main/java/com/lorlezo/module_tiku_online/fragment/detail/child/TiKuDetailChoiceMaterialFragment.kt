/*
 * Shows one choice question inside a question-bank detail pager: a LaTeX-formatted title, an
 * optional title image, an optional top video, the option list, a submit button, the explanation
 * and the comment count. initView wires the views and calls the presenter's refreshData, and the
 * presenter then drives this class through the contract's View callbacks (showContent, showOption,
 * showExplain and so on). Answers go back through submitAnswer or addExamCache, which arrive here
 * as addExamAnswer and removeExamAnswer. State shared with sibling pages lives in viewModel: the
 * struck-out options per question id, the exam answer map, the cached-answer list and the clear
 * list. Tapping selects an option and a long press strikes it out.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailCommentFragment
import com.lorlezo.module_tiku_online.contract.TiKuDetailChoiceContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.presenter.TiKuDetailChoicePresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainLayout
import com.lorlezo.module_tiku_online.widget.detail.ExplainTopLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import java.lang.ref.WeakReference

/**
 * description：详情单选题
 */
class TiKuDetailChoiceMaterialFragment : BaseTiKuDetailCommentFragment<String,
        TiKuDetailChoiceContract.View, TiKuDetailChoiceContract.Presenter>(), TiKuDetailChoiceContract.View {

    /**
     * Created eagerly so getPresenter can hand back the same instance that initView and reload
     * drive.
     */
    val mPresenter = TiKuDetailChoicePresenter()
    /**
     * Only assigned in initView when bean is non-null, so showOption, setFontSize and
     * removeExamAnswerByCut rely on that branch having run.
     */
    lateinit var optionAdapter: TiKuOptionsAdapter
    /**
     * The layout listener still waiting to format the title, kept so it can be replaced or removed
     * before a newer one is added or the view is destroyed.
     */
    private var contentGLis:ContentGlobalLayoutListener?= null
    private var tv_q_child_title: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var tv_question_title: SelectTextView? = null
    private var ll_question_title: LinearLayout? =null
    private var tv_question_des: TextView? = null
    private var tv_question_comment_num: TextView? = null
    private var explain_layout: ExplainLayout? = null
    private var tv_submit: TextView? = null
    private var tv_play_top:TextView? = null
    private var tv_question_title_img: ImageView? = null
    private var iv_video_top:RoundedImageView? = null
    private var rl_player_top: XUIRelativeLayout? = null
    private var iv_video_top_cover: RoundedImageView? = null
    private var explain_top:ExplainTopLayout? = null
    private var iv_choice_c_q_icon:ImageView? = null

    override fun initQuestionLayoutId() :Int{
        return R.layout.fragment_choice_question
    }

    override fun getPresenter(): IPresenter<TiKuDetailChoiceContract.View> {
        return mPresenter
    }

    override fun getCurrentPosition(): Int {
        // Reads the "position" argument written by getInstance, and falls back to 0 when there are
        // no arguments.
        return arguments?.getInt("position",0) ?: 0
    }

    override fun initView() {
        super.initView()
        findView()
        // Lets explain_layout follow this fragment's lifecycle.
        explain_layout?.lifecycleAdd(this)
        bean?.let {
            optionAdapter = TiKuOptionsAdapter()
            recyclerView?.linear()?.adapter(optionAdapter)
            setListener()
            // The header is filled here only when the view model has a child title and title_id
            // resolves to "0" through checkNullOrEmptyReturn0.
            if (viewModel?.isHaveChildTitle() == true && checkNullOrEmptyReturn0(it.title_id)=="0") {
                // The exam case with a tab key other than "1" and tab type "5" shows the
                // question's own type tips. Every other case uses the exam tips or the child
                // title.
                if (!(viewModel?.isExam() == true && viewModel?.getTabKey() != "1" && viewModel?.getTabType()=="5")) {
                    if (viewModel?.isExamTitle() == true) {
                        tv_q_child_title?.text = viewModel?.getExam_tips()
                    } else {
                        tv_q_child_title?.text = viewModel?.getChildTitle()
                    }
                } else {
                    tv_q_child_title?.text = it.question_type_tips
                }
                // The text is still set above, but the header is hidden: it is gone when
                // materialBean exists and invisible, so it keeps its space, when it does not.
                if (materialBean != null){
                    tv_q_child_title?.gone()
                }else{
                    tv_q_child_title?.inVisible()
                }
            } else {
                if (viewModel?.isFromDaily() == true) {
                    // In daily mode, a question without material whose chapter_parent_title is set
                    // keeps an invisible header holding chapter_title. Every other case removes
                    // the header.
                    if (materialBean == null && (!it.chapter_parent_title.isNullOrEmpty())){
                        tv_q_child_title?.inVisible()
                        tv_q_child_title?.text = it.chapter_title
                    }else{
                        tv_q_child_title?.gone()
                    }
                } else {
                    tv_q_child_title?.gone()
                }
            }
            // 刷新页面数据
            mPresenter.refreshData(it, detailAppType(viewModel?.getAppType()),_getIsSee(),_getIsExam(),_getIsReview(),_isQuickAnswerModel(),_isTestAnswerModel(),viewModel)
        }
        // The redo and cut-state events are shared across all pages, so each page reacts only when
        // the emitted id matches its own question.
        viewModel?.getRedoQuestion()?.observe(viewLifecycleOwner, Observer {
            if (it == bean?.question_id) {
                reload()
            }

        })
        viewModel?.getCutStateChange()?.observe(viewLifecycleOwner, Observer {
            if (it == bean?.question_id) {
                changeCutIcon()
            }

        })
        // Text selection is turned off after setup.
        tv_question_title?.setTextIsSelectable(false)
    }

    /**
     * Looks up every view once, so later methods only null-check the fields.
     */
    private fun findView() {
        tv_q_child_title = findViewById(R.id.tv_q_child_title)
        recyclerView = findViewById(R.id.recyclerView)
        tv_question_title = findViewById(R.id.tv_question_title)
        ll_question_title = findViewById(R.id.ll_question_title)
        tv_question_des = findViewById(R.id.tv_question_des)
        tv_question_comment_num = findViewById(R.id.tv_question_comment_num)
        explain_layout = findViewById(R.id.explain_layout)
        tv_submit = findViewById(R.id.tv_submit)
        tv_play_top =  findViewById(R.id.tv_play_top)
        tv_question_title_img = findViewById(R.id.tv_question_title_img)
        iv_video_top =  findViewById(R.id.iv_video_top)
        rl_player_top = findViewById(R.id.rl_player_top)
        iv_video_top_cover =  findViewById(R.id.iv_video_top_cover)
        explain_top =  findViewById(R.id.explain_top)
        iv_choice_c_q_icon =  findViewById(R.id.iv_choice_c_q_icon)
    }

    private fun setListener() {
        tv_question_comment_num?.setOnClickListener {
            toQuestionComment()
        }
        tv_submit?.setOnClickListener {
            bean?.let { question ->
                mPresenter.submitAnswer(question, _getIsExam(), _isTestAnswerModel(),_getIsReview(),viewModel)
            }
        }
        // Hides the cover image and play button, then has explain_layout play the video inside
        // rl_player_top.
        tv_play_top?.clickWithTrigger {
            iv_video_top?.gone()
            iv_video_top_cover?.gone()
            tv_play_top?.gone()
            rl_player_top?.let {
                explain_layout?.playTopLayout(it,bean)
            }
        }
        // When explain_layout's own player starts while the top player area is showing, the cover
        // and play button return and the player is detached from the top container if it is
        // attached there.
        explain_layout?.setExplainVideoPlayListener { player->
            if (rl_player_top?.visibility == View.VISIBLE) {
                iv_video_top?.visible()
                iv_video_top_cover?.visible()
                tv_play_top?.visible()
                rl_player_top?.let {
                    if (it.indexOfChild(player) != -1) {
                        it.removeView(player)
                    }
                }
            }
        }
    }

    override fun showQuestionType(typeStr: String) {
        // Falls back to empty strings for the index labels when there is no view model.
        explain_top?.init(typeStr,viewModel?.getCurrentIndex(position) ?:"",viewModel?.getMaxIndex() ?: "")
    }

    override fun showContent(content: String) {
        // Formatting waits for the next layout, because LatexUtil.formatText is given the title's
        // width, which can still be 0 before layout. An older pending listener is removed first,
        // so only the newest content gets applied.
        tv_question_title?.viewTreeObserver?.let {
            contentGLis?.let { old -> it.removeOnGlobalLayoutListener(old) }
            contentGLis = ContentGlobalLayoutListener(this,content)
            it.addOnGlobalLayoutListener(contentGLis)
        }

    }
    /**
     * Holds the fragment through a WeakReference, so a listener left on the view tree does not
     * keep the fragment alive.
     */
    private class ContentGlobalLayoutListener(fg:TiKuDetailChoiceMaterialFragment,var content: String):ViewTreeObserver.OnGlobalLayoutListener{
        val weak = WeakReference(fg)
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }

    }
    fun changeGlobalContent(content: String){
        tv_question_title?.let { textView ->
            contentGLis?.let {
                // Removes itself first so the formatting runs once per showContent call rather
                // than on every later layout pass.
                textView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
            val spanText = LatexUtil.formatText(
                mActivity,
                content,
                SpannableStringBuilder(content),
                bean?.latex_data,textView.width
            )
            textView.text = spanText
            // The custom movement method is set after the spanned text so that its spans can react
            // to touches.
            textView.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }
    override fun showTopVideoLayout(mediaImg:String) {
        rl_player_top?.visible()
        iv_video_top?.let {
            GlideApp.with(it).load(mediaImg).apply(GlideHelp.caseVideoDefault()).into(it)
        }
        val params = rl_player_top?.layoutParams as? LinearLayout.LayoutParams
        // The height follows the screen width minus 30dp at a 345:190 ratio, using integer math.
        // For example, width 1080px at density 3 gives (1080-90)*190/345 = 188100/345 = 545px.
        params?.height  = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        rl_player_top?.layoutParams = params
    }
    override fun hideTopVideoLayout() {
        rl_player_top?.gone()
    }
    override fun showTitleImage(titleImg: String?, isBig: Boolean) {
        tv_question_title_img?.let {
            if (!isBig) {
                ll_question_title?.visible()
                // A small image is capped at the smaller of the screen width and height minus 40dp
                // each, so it fits in either orientation. A big image hides ll_question_title
                // instead.
                val mImageViewMaxSize = Math.min(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f), ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f))
                val params = it.layoutParams
                if (params != null) {
                    params.width = mImageViewMaxSize
                    it.layoutParams = params
                }
            } else {
                ll_question_title?.gone()
            }
            // getBigPic resolves the URL off the main thread. On error the original titleImg is
            // loaded instead. The disposable is registered so it ends with the fragment.
            val subscribe = Observable.just(titleImg).map {
                ImageShowUtils.getBigPic(it)
            }.ioToMainThread().subscribe({ url ->
                it.load2(url)
            }, { _ ->
                it.load2(titleImg)
            })
            addDispose(subscribe)
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
            it.applyNightMode()
            it.clickWithTrigger {
                // Opens a full-screen preview of the original titleImg URL.
                ConvertImgUtils.showPreviewImg(mActivity!!, it, titleImg)
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img?.let {
            it.visibility = View.GONE
            // Replaces the click listener with an empty one, so a hidden image no longer opens the
            // preview.
            it.setOnClickListener {  }
        }
    }

    override fun showCommentNum(commentCount: String) {
        tv_question_comment_num?.let {
            it.visibility = View.VISIBLE
            if (commentCount.isNotEmpty()) {
                // An empty count shows as "0 条评论".
                it.text = "$commentCount 条评论"
            } else {
                it.text = "0 条评论"
            }
        }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: MutableList<OptionBean>) {
        viewModel?.let {viewModel ->
            bean?.let { b->
                b.question_id?.let { qid ->
                    val list = viewModel.getCutOptionsMap()[qid]
                    optionAdapter.changeCutList(list ?: arrayListOf())

                }
            }
            // The font scale falls back to 1f when the view model has no value yet.
            optionAdapter.setData(userAnswer, answer,
                    viewModel.getChange().value ?: 1f, _getIsSee(),viewModel.isReview() , viewModel.isExam(),options,bean?.latex_data?:arrayListOf())
            changeCommitBtnStatus()
            optionAdapter.setOnItemClickListener { adapter, _, i ->
                if (_getIsExam() && bean?.is_chop == "1" && viewModel?.getTabType() =="5") {
                    if (viewModel?.getExamOutChopQ() == true) {
                        return@setOnItemClickListener
                    }
                }
                if (i < options.size) {
                    // 如果回答过了不能点击
                    if (((userAnswer.isNullOrEmpty() || viewModel.isExam() ||_isQuickAnswerModel())&&(!viewModel.isReview()))&&(!_getIsSee())){
                        bean?.let {question ->
                            question.question_id?.let {
                                //点击已划掉的选项时取消划掉
                                val ponit = optionAdapter.data[i]
                                // Tapping a struck-out option restores it and stops here, so the
                                // same tap does not also select it.
                                if(changeCutOption(it,ponit,true)){
                                    adapter.notifyDataSetChanged()
                                    changeCommitBtnStatus()
                                    return@setOnItemClickListener
                                }

                                //如果选择过了，再点击就变为未选择状态
                                if (question.type == "2" || question.type == "8"){
                                    if (options[i].getIsSelect() == null||options[i].getIsSelect() == "2"){
                                        options[i].setIsSelect("1")
                                    }else{
                                        options[i].setIsSelect("2")
                                    }
                                } else{
                                    for (option in options){
                                        option.setIsSelect("2")
                                    }
                                    options[i].setIsSelect("1")
                                }
                                adapter.notifyDataSetChanged()
                                //单选题 自动提交答案
                                if ((_getIsExam() || _isQuickAnswerModel() || _isTestAnswerModel()) && (question.type=="1" || question.type=="3")){
                                    //已经回答了就不能再回答
                                    if (_isQuickAnswerModel() && !_getIsExam()){
                                        if (question.user_answer.checkNotEmpty()){
                                            return@setOnItemClickListener
                                        }
                                    }
                                    mPresenter.submitAnswer(question, _getIsExam(), _isTestAnswerModel(),_getIsReview(),viewModel)
                                }else{
                                    // Types that do not auto-submit in exam or test mode are saved
                                    // to the exam cache on every tap, so the answer persists
                                    // without pressing submit.
                                    if (_getIsExam()||_isTestAnswerModel()){
                                        mPresenter.addExamCache(question, _getIsExam(), _isTestAnswerModel(),viewModel)
                                    }
                                    changeCommitBtnStatus()
                                }
                            }
                        }

                    }
                }
            }
            optionAdapter.setOnItemLongClickListener { adapter, _, i ->
                if (_getIsExam() && bean?.is_chop == "1" && viewModel?.getTabType() =="5") {
                    if (viewModel?.getExamOutChopQ() == true) {
                        return@setOnItemLongClickListener false
                    }
                }
                // 如果回答过了不能点击
                if ((_getIsSee()) || _getIsReview()){
                   return@setOnItemLongClickListener false
                }
                val questionAnswer = bean?.user_answer
                // Outside exams, an answered question no longer allows striking out options.
                if (!questionAnswer.isNullOrEmpty() && !_getIsExam()){
                    return@setOnItemLongClickListener false
                }
                bean?.let {question ->
                    question.question_id?.let {

                        // The option is deselected before its strike-out state is toggled, so
                        // removeExamAnswerByCut computes the answer without it.
                        optionAdapter.data[i].setIsSelect("2")
                        changeCutOption(it,optionAdapter.data[i],false)
                        adapter.notifyDataSetChanged()
                        changeCommitBtnStatus()
                        return@setOnItemLongClickListener true
                    }
                }
                return@setOnItemLongClickListener false
            }
        }

    }

    /**
     * Toggles whether an option key is struck out in the view model's per-question list, and
     * returns true only when a tap restored a struck-out option. A question with no list starts
     * from a new empty one, which the put stores.
     */
    private fun changeCutOption(questionId:String, option:OptionBean,isClick:Boolean = false):Boolean{
        val list =  viewModel?.getCutOptionsMap()?.get(questionId) ?: arrayListOf()
        val optionKey = option.key
        // A tap changes only options that are already struck out. A tap on anything else leaves
        // the list untouched and returns false.
        if (isClick) {
            if (list.contains(optionKey)) {
                list.remove(optionKey)
                viewModel?.getCutOptionsMap()?.put(questionId, list)
                optionAdapter.changeCutList(list)
                return true
            }
        } else {
            if (list.contains(optionKey)) {
                list.remove(optionKey)
            } else {
                list.add(optionKey)
                // Only adding a strike-out recomputes the stored answer. Removing one leaves the
                // answer as it is.
                removeExamAnswerByCut(questionId)
            }
            viewModel?.getCutOptionsMap()?.put(questionId, list)
            optionAdapter.changeCutList(list)
        }
        return false
    }


    override fun showExplain(bean: QuestionBean) {
        explain_layout?.visibility = View.VISIBLE
        tv_submit?.visibility = View.GONE
        // The explanation is built once with the sheet and tab ids, and later calls only reload
        // it. Notes added in the explanation are posted back through getAddExplainNote.
        if (explain_layout?.isInit() != true){
            explain_layout?.init(position, bean, viewModel?.getSheetID() ?: "",viewModel?.getSheetTypeId() ?: "",
                    viewModel?.getTabKey() ?: "", viewModel?.getTabType() ?: "", false, false,
                    _getTagList(),viewModel?.getAppID(), viewModel?.getAppType(), {
                viewModel?.getAddExplainNote()?.postValue(it)
            })
        }else{
            explain_layout?.reload()
        }
        changeCutIcon()
        // Comments are enabled together with the explanation, and hideExplain disables them again.
        setCommentEnableTrue()
    }

    override fun hideExplain() {
        explain_layout?.visibility = View.GONE
        tv_submit?.visibility = View.VISIBLE
        setCommentEnableFalse()
    }

    override fun hideSubmitBtn() {
        tv_submit?.visibility = View.GONE
    }

    override fun showExamQOutLayout() {
        tv_question_des?.visible()
    }

    override fun hideQuestionType() {
        explain_top?.gone()
        // Removes the title's top margin in place once the type header is gone.
        ll_question_title?.let {
            (it.layoutParams as LinearLayout.LayoutParams).topMargin = 0
        }
    }

    override fun checkNext() {
        viewModel?.let {
            // In quick-answer mode, a correct answer also moves on to the next chapter, using the
            // view model's current question id or an empty string.
            if (_isQuickAnswerModel()) {
                val answer = bean?.answer
                if (answer==bean?.user_answer){
                    _onNextChapter(viewModel?.getCurrentQuestion()?.value?.question_id?:"")

                }
            }
            // Because && binds tighter than ||, this advances in exam or test mode, or in
            // quick-answer mode when the answer matches. The 50ms wait runs before _onNext on the
            // UI thread.
            if (it.isExam() || _isTestAnswerModel() || _isQuickAnswerModel() && bean?.answer == bean?.user_answer) {
                addDispose(waitMillsUI(50L){
                    uiThread {
                        _onNext()
                    }
                })
            }
        }
    }

    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        viewModel?.let {
            // The latest cache replaces any earlier one for the same question id. Test mode also
            // records the id in the cached-answer list.
            it.getExamAnswerList()[cache.question_id] = cache
            if (_isTestAnswerModel()){
                it.getExamCacheAnswerList().add(cache.question_id)
            }
            // A correct answer joins the clear list once this answer brings removeRightCount+1 to
            // TiKuOnLineHelper.wrongRemoveCount. For example, removeRightCount 2 qualifies when
            // that count is 3 or less.
            if (cache.right_answer == cache.user_answer
                    && (cache.removeRightCount+1) >= TiKuOnLineHelper.wrongRemoveCount) {
                it.getClearQuestionList().add(cache.question_id)
            }
        }
    }

    /**
     * Drops the question from all three view-model collections that addExamAnswer fills. Ids that
     * are absent are skipped.
     */
    override fun removeExamAnswer(questionId: String) {
        viewModel?.let {
            if (it.getExamAnswerList().containsKey(questionId)) {
                it.getExamAnswerList().remove(questionId)
            }
            if (it.getClearQuestionList().contains(questionId)) {
                it.getClearQuestionList().remove(questionId)
            }
            if (it.getExamCacheAnswerList().contains(questionId)){
                it.getExamCacheAnswerList().remove(questionId)
            }
        }
    }
    /**
     * 通过左滑 选择答案错误去除答案
     */
    private fun removeExamAnswerByCut(questionId:String){
        // Rebuilds the answer from the adapter's current selections, and only exams write it back
        // to bean.user_answer.
        val answer = DetailUtils.getAnswer(optionAdapter.data)
        if (_getIsExam()) {
            bean?.user_answer = answer
        }
        viewModel?.let {
            // An empty answer removes every exam record. Otherwise the cached answer is updated,
            // and the question leaves the clear list if it no longer matches the correct answer.
            if (answer.isEmpty()){
                removeExamAnswer(questionId)
            }else{
                if (it.getExamAnswerList().containsKey(questionId)) {
                    it.getExamAnswerList()[questionId]?.user_answer = answer
                }
                if (bean?.answer != answer && it.getClearQuestionList().contains(questionId)) {
                    it.getClearQuestionList().remove(questionId)
                }
            }

        }

    }
    override fun hideComment() {
        tv_question_comment_num?.visibility = View.GONE
    }

    override fun reload() {
        // Runs refreshData again with the current mode flags, so every View callback is replayed
        // for this question.
        bean?.let { mPresenter.refreshData(it,detailAppType(viewModel?.getAppType()),_getIsSee(),_getIsExam(),_getIsReview(),_isQuickAnswerModel(),_isTestAnswerModel(),viewModel) }

    }

    override fun onIsSeeChanged(isSee: Boolean) {
        LogUtils.d("lihua", "TiKuDetailChoiceMaterialFragment.onIsSeeChanged", "收到消息", "isSee", isSee, this)
        setIsSee(isSee)
    }

    private fun changeCommitBtnStatus() {
        bean?.let {
            if (it.option != null) {
                // The submit button turns blue once any option is selected and grey otherwise.
                // Questions with a null option list keep their current style.
                val questionAnswer = DetailUtils.getAnswer(it.option!!)
                if (questionAnswer.checkNotEmpty()) {
                    tv_submit?.background = SkinManager.get().getDrawable(R.drawable.questions_submit_answer_select_bg)
                    tv_submit?.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                } else {
                    tv_submit?.background = SkinManager.get().getDrawable(R.drawable.questions_submit_answer_bg)
                    tv_submit?.setTextColor(SkinManager.get().getColor(R.color.color_999999))
                }
            }
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        explain_layout?.onNightModeChanged(isNight)
    }

    override fun onFontSizeChanged(rate: Float) {
        setFontSize(rate)
    }

    override fun setFontSize(change: Float) {
        // Base sizes of 16, 12 and 15 are scaled by the rate. For example, 1.25 makes the title
        // 20.
        tv_question_title?.textSize = 16 * change
        tv_question_comment_num?.textSize = 12 * change
        tv_submit?.textSize = 15 * change
        explain_top?.setFontSize(change)
        explain_layout?.setFontSize(change)
        optionAdapter.applyFontSizeChange(change)

    }

    override fun setIsSee(isSee: Boolean) {
        // Any change of see mode reloads the whole question, whatever the flag's value.
        reload()
    }
    private fun changeCutIcon(){
        // A question where checkNullOrEmptyReturn0(title_id) yields "0" shows the chop flag on
        // explain_top, and any other question uses iv_choice_c_q_icon. The flag appears only when
        // is_chop is "1" and cut questions are enabled in the view model.
        if (viewModel?.isHaveCutQ() == true || viewModel?.getExamOutChopQ() == true) {
            if (checkNullOrEmptyReturn0(bean?.title_id)=="0"){
                explain_top?.changeCutIcon(bean?.is_chop == "1")
            }else{
                if (bean?.is_chop == "1"){
                    iv_choice_c_q_icon?.visible()
                }else{
                    iv_choice_c_q_icon?.gone()
                }
            }

        } else {
            if (checkNullOrEmptyReturn0(bean?.title_id)=="0"){
                explain_top?.changeCutIcon(false)
            }else{
                iv_choice_c_q_icon?.gone()
            }

        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        explain_layout?.let { layout ->
            rl_player_top?.let {
                // 布局完成后按屏幕宽度重新计算顶部播放器高度
                val updateHeight: () -> Unit = {
                    if (!getPlayerScreenModeFull()){
                        val params = it.layoutParams as? LinearLayout.LayoutParams
                        params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                        it.layoutParams = params
                    }
                }
                val observer = it.viewTreeObserver
                // A dead observer cannot take listeners, so the update is posted to the view
                // instead. The live listener removes itself, so it runs once.
                if (observer.isAlive) {
                    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread(updateHeight)
                        }
                    })
                } else {
                    it.post {
                        uiThread(updateHeight)
                    }
                }
            }

            // The explanation layout learns about the orientation change right away, while the top
            // player's height waits for layout.
            layout.onChangeConfiguration(isPortrait, isReverse)
        }
    }

    override fun getPlayerScreenModeFull(): Boolean {
        return explain_layout?.getPlayerScreenModeFull() ?: false
    }

    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        // Tags that arrive before the explanation is initialized are not loaded here.
        if (explain_layout?.isInit() == true){
            explain_layout?.loadTagList(list)
        }
    }
    override fun onFragmentPause() {
        super.onFragmentPause()
        // When the page pauses, the cover and play button come back and any VideoPlayer is
        // detached from the top container, so playback does not carry on into another page.
        if (rl_player_top?.visibility == View.VISIBLE) {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            rl_player_top?.let {
                for (i in 0..it.childCount){
                    it.getChildAt(i)?.let { child->
                        if (child is VideoPlayer){
                            it.removeView(child)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removes a title listener that has not fired yet before the view goes away.
        contentGLis?.let {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        super.onDestroyView()
    }

    /**
     * Nothing is shown or hidden at the top for this question layout, so both hooks are empty.
     */
    override fun showTopExplain(bean: QuestionBean) {

    }

    override fun hideTopExplain() {

    }


    companion object {
        /**
         * Creates the page for a pager slot and stores its index under "position" for
         * getCurrentPosition.
         */
        fun getInstance(pos: Int): TiKuDetailChoiceMaterialFragment {
            val fragment = TiKuDetailChoiceMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            fragment.arguments = bundle
            return fragment
        }
    }
}
