/*
 * Shows one subjective question page: the title text, an optional title image, an optional top
 * video, a comment count and an explanation panel that opens once the user submits or the mode
 * allows it. The fragment is the View side of TiKuDetailZhuguanContract, and its overrides set the
 * widgets from data that initView and reload ask the presenter to prepare with the current mode
 * flags. It listens to view model LiveData and compares each value with bean's question_id, so
 * only the page holding that question reacts. findView must run before the other methods, because
 * every widget field stays null until then and the null-safe calls would do nothing.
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
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailZhuguanContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailCommentFragment
import com.lorlezo.module_tiku_online.presenter.TiKuDetailZhuguanPresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainLayout
import com.lorlezo.module_tiku_online.widget.detail.ExplainSpanCreator
import com.lorlezo.module_tiku_online.widget.detail.ExplainTopLayout
import io.reactivex.Observable
import java.lang.ref.WeakReference
import kotlin.math.min

class TiKuDetailZhuGuanMaterialFragment :
    BaseTiKuDetailCommentFragment<String, TiKuDetailZhuguanContract.View,
            TiKuDetailZhuguanContract.Presenter>(), TiKuDetailZhuguanContract.View {

    companion object{
        /**
         * The page index is stored under the "position" key, which getCurrentPosition reads back.
         */
        fun getInstance(pos: Int) : TiKuDetailZhuGuanMaterialFragment {
            val fragment = TiKuDetailZhuGuanMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("position",pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var tv_question_title: TextView? = null
    private var ll_question_title: LinearLayout? = null
    private var tv_q_child_title: TextView? = null
    private var tv_other_submit: TextView? = null
    private var tv_question_comment_num: TextView? = null
    private var tv_question_des: TextView? = null
    private var tv_question_title_img: ImageView? = null
    private var explain_layout: ExplainLayout? = null
    private var explain_top_zg: ExplainTopLayout? = null
    private var iv_video_top: ImageView? = null
    private var iv_video_top_cover: ImageView? = null
    private var tv_play_top: TextView? = null
    private var ll_other_submit: LinearLayout? = null
    private var ll_enter_answer: LinearLayout? = null
    private var rl_player_top: XUIRelativeLayout? = null
    var explainSpanCreator: ExplainSpanCreator? = null

    /**
     * Created with the fragment, and getPresenter always returns this same instance, so
     * refreshData and submitAnswer reach the presenter that getPresenter hands out.
     */
    val mPresenter = TiKuDetailZhuguanPresenter()

    override fun getPresenter(): IPresenter<TiKuDetailZhuguanContract.View> = mPresenter

    override fun initQuestionLayoutId() = R.layout.fragment_zhuguan_question

    /**
     * Returns 0 when the fragment has no arguments or the key is absent.
     */
    override fun getCurrentPosition(): Int {
        arguments?.let {
            return it.getInt("position",0)
        }
        return 0
    }

    /**
     * The widgets are bound before explain_layout is tied to the lifecycle; everything after that,
     * including the listeners and the first refreshData, runs only when bean is non-null.
     */
    override fun initView() {
        super.initView()
        findView()
        explain_layout?.lifecycleAdd(this)
        bean?.let { item ->
            explainSpanCreator = ExplainSpanCreator(getMActivity())
            addListener()
            // Applies only when the view model has a child title and title_id comes out as "0"
            // after checkNullOrEmptyReturn0.
            if (viewModel?.isHaveChildTitle() == true && item.title_id.checkNullOrEmptyReturn0() == "0") {
                // 模拟考试中 tabKey 不为 1 且 tabType 为 5 时显示题型提示
                if (viewModel?.isExam() == true && viewModel?.tabKey != "1" && viewModel?.tabType == "5") {
                    tv_q_child_title?.text = item.question_type_tips
                } else if (viewModel?.isExamTitle() == true) {
                    tv_q_child_title?.text = viewModel?.exam_tips
                } else {
                    tv_q_child_title?.text = viewModel?.childTitle
                }
                // In both branches the text is set but not shown: with material the view is gone
                // and takes no space, without it the view is invisible and keeps its space.
                if (materialBean != null) {
                    tv_q_child_title?.gone()
                } else {
                    tv_q_child_title?.inVisible()
                }
            } else {
                // 每日练习中仅在无材料且有父章节标题时设置章节标题
                if (viewModel?.isFromDaily() == true
                    && materialBean == null && !item.chapter_parent_title.isNullOrEmpty()
                ) {
                    // The check is on chapter_parent_title, but the text set is chapter_title, and
                    // the view stays invisible.
                    tv_q_child_title?.inVisible()
                    tv_q_child_title?.text = item.chapter_title
                } else {
                    tv_q_child_title?.gone()
                }
            }
            // reload makes the same call with the same flags, so a change here should be made
            // there too.
            mPresenter.refreshData(
                item,
                viewModel?.appType.detailAppType(),
                _getIsSee(),
                _getIsExam(),
                _getIsReview(),
                _isQuickAnswerModel(),
                _isTestAnswerModel(),
                viewModel
            )
        }
    }

    private fun findView() {
        tv_q_child_title = findViewById(R.id.tv_q_child_title)
        tv_other_submit = findViewById(R.id.tv_other_submit)
        explain_top_zg = findViewById(R.id.explain_top_zg)
        tv_question_title = findViewById(R.id.tv_question_title)
        ll_question_title = findViewById(R.id.ll_question_title)
        tv_question_des = findViewById(R.id.tv_question_des)
        tv_question_comment_num = findViewById(R.id.tv_question_comment_num)
        tv_play_top = findViewById(R.id.tv_play_top)
        ll_enter_answer = findViewById(R.id.ll_enter_answer)
        explain_layout = findViewById(R.id.explain_layout)
        iv_video_top = findViewById(R.id.iv_video_top)
        iv_video_top_cover = findViewById(R.id.iv_video_top_cover)
        rl_player_top = findViewById(R.id.rl_player_top)
        ll_other_submit = findViewById(R.id.ll_other_submit)
        tv_question_title_img = findViewById(R.id.tv_question_title_img)
    }

    private fun addListener() {
        // The observers are tied to viewLifecycleOwner, so they stop when this page's view is
        // destroyed and are added again on the next initView.
        viewModel?.cutStateChange?.observe(viewLifecycleOwner, Observer {
            if (it == bean?.question_id) {
                changeCutIcon()
            }
        })
        viewModel?.enterAnswerRefresh?.observe(viewLifecycleOwner, Observer {
            // isResumed keeps a page that is not resumed from simulating a tap on its submit
            // button.
            if (isResumed && it == bean?.question_id) {
                tv_other_submit?.performClick()
            }
        })
        // Fires when the current question becomes a different one and collapses this page's
        // explanation, unless the answer counts as recorded for the current mode.
        viewModel?.currentQuestion?.observe(viewLifecycleOwner, Observer {
            if (it.question_id != bean?.question_id) {
                bean?.let { item ->
                    var isExamOutChopQ = false
                    if (_getIsExam()) {
                        val userItem = viewModel?.examAnswerList?.get(item.question_id)
                        if (item.is_chop == "1" && viewModel?.tabType == "5" && viewModel?.examOutChopQ == true) {
                            isExamOutChopQ = true
                        }
                        // Returning from the observer keeps the explanation open, because the exam
                        // already holds an answer for this question.
                        if (!userItem?.answer.isNullOrEmpty()) {
                            return@Observer
                        }
                    }
                    // In test-answer mode, ids that addExamAnswer added to examCacheAnswerList
                    // keep their explanation open.
                    if (_isTestAnswerModel()
                        && viewModel?.examCacheAnswerList?.contains(item.question_id) == true
                    ) {
                        return@Observer
                    }
                    if (item.user_answer.isNullOrEmpty()
                        && !_getIsSee() && !_getIsReview() && !isExamOutChopQ
                    ) {
                        hideExplain()
                    }
                }
            }
        })
        viewModel?.redoQuestion?.observe(viewLifecycleOwner, Observer {
            if (it == bean?.question_id) {
                reload()
            }
        })
        // The bottom-right wrong hint is posted only on the first opening, while the explanation
        // is still gone; the submit row is then hidden either way.
        tv_other_submit?.clickWithTrigger {
            if (explain_layout?.visibility == View.GONE) {
                viewModel?.showBottomRightWrong?.postValue(true)
            }
            bean?.let { item ->
                showTopExplain(item)
                showExplain(item)
            }
            ll_other_submit?.visibility = View.GONE
        }
        tv_question_comment_num?.clickWithTrigger {
            toQuestionComment()
        }
        // The cover image, cover overlay and play button are hidden, and rl_player_top is handed
        // to explain_layout to host the player.
        tv_play_top?.clickWithTrigger {
            iv_video_top?.gone()
            iv_video_top_cover?.gone()
            tv_play_top?.gone()
            rl_player_top?.let {
                explain_layout?.playTopLayout(it, bean)
            }
        }
        ll_enter_answer?.clickWithTrigger {
            viewModel?.enterAnswerClick?.postValue(true)
        }
        // Undoes the play tap: the covers come back, and the player view passed in is removed only
        // if it is still a child, since indexOfChild returns -1 for other views.
        explain_layout?.setExplainVideoPlayListener {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            if ((rl_player_top?.indexOfChild(it) ?: -1) != -1) {
                rl_player_top?.removeView(it)
            }
        }
    }

    override fun onIsSeeChanged(isSee: Boolean) {
        reload()
    }

    /**
     * rate is a multiplier, not a size: with rate 1.25 the title becomes 20sp, the count 15sp and
     * the button 18.75sp.
     */
    override fun onFontSizeChanged(rate: Float) {
        // 按原字号比例缩放：题干16sp，评论数12sp，提交按钮15sp
        tv_question_title?.textSize = (16f) * rate
        tv_question_comment_num?.textSize = (12f) * rate
        tv_other_submit?.textSize = (15f) * rate
        explain_layout?.setFontSize(rate)
        explain_top_zg?.setFontSize(rate)
    }

    /**
     * Empty strings stand in for the index and the maximum when the view model is null.
     */
    override fun showQuestionType(typeStr: String) {
        explain_top_zg?.apply {
            init(
                typeStr,
                viewModel?.getCurrentIndex(position) ?: "",
                viewModel?.maxIndex ?: ""
            )
        }
    }

    /**
     * Once the type header is gone, the title's top margin is set to zero. The plain cast throws
     * ClassCastException if the title's parent does not use LinearLayout.LayoutParams.
     */
    override fun hideQuestionType() {
        explain_top_zg?.gone()
        ll_question_title?.let {
            (it.layoutParams as LinearLayout.LayoutParams).topMargin = 0
        }
    }

    /**
     * Does nothing while bean is null.
     */
    override fun showIgnoreTipsLayout() {
        bean?.let {
            tv_question_des?.visible()
            ll_other_submit?.gone()
            ll_enter_answer?.gone()
        }
    }

    /**
     * The height keeps a 345:190 shape for the width minus 30dp. Example: a 1080px screen at
     * density 3 gives (1080 - 90) * 190 / 345 = 545 after integer division, and multiplying first
     * keeps that precision.
     */
    override fun showTopVideoLayout(mediaImg: String) {
        rl_player_top?.visible()
        iv_video_top?.let {
            GlideApp.with(it).load(mediaImg)
                .apply(GlideHelp.caseVideoDefault())
                .into(it)
        }
        val params = rl_player_top?.layoutParams as? LinearLayout.LayoutParams
        params?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        rl_player_top?.layoutParams = params
    }

    override fun hideTopVideoLayout() {
        rl_player_top?.gone()
    }

    /**
     * Reverses showExplain: the explanation is hidden, the submit row and enter-answer entry come
     * back, and comments are disabled.
     */
    override fun hideExplain() {
        explain_layout?.visibility = View.GONE
        ll_other_submit?.visibility = View.VISIBLE
        ll_enter_answer?.visible()
        setCommentEnableFalse()
    }

    /**
     * An empty count shows as "0 条评论" instead of a bare label.
     */
    override fun showCommentNum(commentCount: String) {
        tv_question_comment_num?.visibility = View.VISIBLE
        if (commentCount.isNotEmpty()) {
            tv_question_comment_num?.text = "$commentCount 条评论"
        } else {
            tv_question_comment_num?.text = "0 条评论"
        }
    }

    override fun hideComment() {
        tv_question_comment_num?.visibility = View.GONE
    }

    /**
     * The top part is hidden in any exam, and otherwise when there is no user answer and neither
     * see nor review mode is on. Example: an empty user_answer with see mode on still shows it.
     * Comments are enabled exactly when the top part is shown.
     */
    override fun showExplain(bean: QuestionBean) {
        val isShowTop = ! ( (bean.user_answer.isEmpty() && !_getIsSee() && !_getIsReview()) || _getIsExam() )
        explain_layout?.setShowTopLayout(isShowTop)
        if (isShowTop) {
            setCommentEnableTrue()
        }else{
            setCommentEnableFalse()
        }
        // The enter-answer entry appears only when the question has neither an answer image nor an
        // answer text.
        if (bean.answer_img.isNullOrEmpty() && bean.answer_text.isNullOrEmpty()) {
            ll_enter_answer?.visible()
        } else {
            ll_enter_answer?.gone()
        }
        // The layout is built once with the page's sheet, tab and tag data and its two callbacks;
        // later calls only reload it. The check is also true when explain_layout is null, but the
        // init call then does nothing.
        if (explain_layout?.isInit() != true) {
            explain_layout?.init(
                position,
                bean,
                viewModel?.sheetID ?: "",
                viewModel?.sheetTypeId ?: "",
                viewModel?.tabKey ?: "",
                viewModel?.tabType ?: "",
                true,
                false,
                _getTagList(),
                viewModel?.appID,
                viewModel?.appType,
                {
                    viewModel?.addExplainNote?.postValue(it)
                },
                {
                    viewModel?.editEnterAnswerClick?.postValue(true)
                }
            )
        } else {
            explain_layout?.reload()
        }
        explain_layout?.visibility = View.VISIBLE
        ll_other_submit?.visibility = View.GONE
    }

    /**
     * Formatting waits for a global layout because LatexUtil.formatText is given title.width,
     * which is 0 before the view is laid out. Any earlier pending listener is removed first, so
     * only the latest content is applied.
     */
    override fun showContent(content:String) {
        contentGLis?.let { tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        contentGLis =  ContentGlobalLayoutListener(this,content)
        tv_question_title?.viewTreeObserver?.addOnGlobalLayoutListener(contentGLis)
    }
    private var contentGLis: ContentGlobalLayoutListener? = null
    /**
     * Holds the fragment weakly, so a listener left on the view tree does not keep the fragment
     * alive; after collection a layout pass does nothing.
     */
    private class ContentGlobalLayoutListener(fg: TiKuDetailZhuGuanMaterialFragment,content: String): ViewTreeObserver.OnGlobalLayoutListener {
        val weak = WeakReference(fg)
        var content = content
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }

    }

    /**
     * Removing the listener first means each showContent formats the title only once, instead of
     * on every later layout pass.
     */
    fun changeGlobalContent(content:String){
        tv_question_title?.let { title ->
            contentGLis?.let {
                title.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            title.text = LatexUtil.formatText(
                getMActivity(),
                content,
                SpannableStringBuilder(content),
                bean?.latex_data,
                title.width
            )
            title.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun showTopExplain(bean: QuestionBean) {
        changeCutIcon()
    }

    /**
     * The chopped icon shows only in cut-question mode or when the exam allows chopping out, and
     * then only if is_chop is "1"; otherwise it is reset to false.
     */
    private fun changeCutIcon() {
        if (viewModel?.isHaveCutQ() == true || viewModel?.examOutChopQ == true) {
            explain_top_zg?.changeCutIcon(bean?.is_chop == "1")
        } else {
            explain_top_zg?.changeCutIcon(false)
        }
    }

    override fun hideTopExplain() {

    }

    override fun removeExamAnswer(questionId: String) {

    }

    /**
     * Each question keeps only its latest cached answer in examAnswerList. A correct answer joins
     * clearQuestionList once removeRightCount + 1 reaches the wrong-removal count: with a count of
     * 3 and removeRightCount 2, 3 >= 3 adds it.
     */
    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        viewModel?.apply {
            examAnswerList[cache.question_id] = cache
            if (cache.right_answer == cache.user_answer &&
                cache.removeRightCount + 1 >= TiKuOnLineHelper.getWrongRemoveCount()
            ) {
                clearQuestionList.add(cache.question_id)
            }
            // This list is what lets the currentQuestion observer keep this page's explanation
            // open in test-answer mode.
            if (_isTestAnswerModel()) {
                examCacheAnswerList.add(cache.question_id)
            }
        }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: MutableList<OptionBean>) {

    }

    override fun setFontSize(change: Float) {

    }

    override fun setIsSee(isSee: Boolean) {

    }

    /**
     * Every option is marked "2" and the chosen one "1"; an index outside the list leaves every
     * option at "2" and the answer is still submitted. Nothing happens while the option list is
     * null.
     */
    override fun addRightWrongAnswer(index: Int) {
        bean?.option?.let {
            for (item in it) {
                item.isSelect = "2"
            }
            it.getOrNull(index)?.isSelect = "1"
            bean?.let {
                mPresenter.submitAnswer(
                    it,
                    _getIsExam(),
                    _isTestAnswerModel(),
                    _getIsReview(),
                    viewModel
                )
            }
        }
    }

    /**
     * In quick mode with a correct answer, both branches match, so _onNextChapter runs first and
     * then _onNext. Exam and test-answer modes call only _onNext.
     */
    override fun checkNext() {
        viewModel?.let {
            // 快速答题模式下答对时进入下一章节
            if (_isQuickAnswerModel() && bean?.answer == bean?.user_answer) {
                _onNextChapter(it.currentQuestion.value?.question_id ?: "")
            }
            // 响应模拟考试翻页以及测解模式进入下一页
            if (it.isExam() || _isTestAnswerModel()
                || (_isQuickAnswerModel()
                        && bean?.answer == bean?.user_answer)
            ) {
                _onNext()
            }
        }
    }

    override fun getPlayerScreenModeFull(): Boolean {
        return explain_layout?.getPlayerScreenModeFull() ?: false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * After a rotation the top player height is worked out again from the new screen width, unless
     * the player is full screen. If the observer is no longer alive, a post on the view is used
     * instead.
     */
    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        explain_layout?.run {
            rl_player_top?.run {
                this.viewTreeObserver.apply {
                    if (isAlive) {
                        addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    // The listener removes itself, so the height is set once per
                                    // configuration change.
                                    viewTreeObserver
                                        .removeOnGlobalLayoutListener(this)
                                    uiThread {
                                        if (!this@TiKuDetailZhuGuanMaterialFragment.getPlayerScreenModeFull()) {
                                            val params =
                                                this@run.layoutParams as? LinearLayout.LayoutParams
                                            params?.height =
                                                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(
                                                    30f
                                                )) * 190 / 345
                                            this@run.layoutParams = params
                                        }
                                    }
                                }
                            })
                    } else {
                        this@run.post {
                            uiThread {
                                if (!this@TiKuDetailZhuGuanMaterialFragment.getPlayerScreenModeFull()) {
                                    val params =
                                        this@run.layoutParams as? LinearLayout.LayoutParams
                                    params?.height =
                                        (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                    this@run.layoutParams = params
                                }
                            }
                        }
                    }
                }
            }
            // Inside explain_layout.run the implicit receiver is explain_layout, so an
            // ExplainLayout member with this signature takes precedence over this fragment's
            // method.
            onChangeConfiguration(isPortrait, isReverse)
        }

    }

    /**
     * Called by onIsSeeChanged and by the redoQuestion observer to rebuild the page from bean with
     * the current mode flags.
     */
    override fun reload() {
        bean?.let {
            mPresenter.refreshData(
                it,
                viewModel?.appType.detailAppType(),
                _getIsSee(),
                _getIsExam(),
                _getIsReview(),
                _isQuickAnswerModel(),
                _isTestAnswerModel(),
                viewModel
            )
        }
    }

    /**
     * A small image is limited to the shorter screen side minus 40dp, so it also fits in
     * landscape. Example: 1080x2340px at density 3 gives min(960, 2220) = 960px.
     */
    override fun showTitleImage(titleImg: String?, isBig: Boolean) {
        val titleImgView = tv_question_title_img
        if (titleImgView != null && titleImg != null) {
            if (!isBig) {
                val width = min(
                    ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f),
                    ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f)
                )
                titleImgView.layoutParams?.let { params ->
                    params.width = width
                    titleImgView.layoutParams = params
                }
            }
            // The larger picture is looked up off the main thread; if that fails, the original
            // address is loaded. addDispose holds the subscription.
            addDispose(
                Observable.just(titleImg)
                    .map {
                        ImageShowUtils.getBigPic(it)
                    }
                    .ioToMainThread()
                    .subscribe({
                        titleImgView.load2(it)
                    }, {
                        titleImgView.load2(titleImg)
                    })
            )
            titleImgView.visibility = View.VISIBLE
            titleImgView.applyNightMode()
            titleImgView.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(
                    getMActivity(), it, titleImg
                )
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img?.visibility = View.GONE
    }

    override fun onNightModeChanged(isNight: Boolean) {

    }

    /**
     * Tags are applied directly only to an explanation that is already built; otherwise
     * showExplain passes _getTagList() at init.
     */
    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        if (explain_layout?.isInit() == true) {
            explain_layout?.loadTagList(list)
        }
    }

    /**
     * On pause, a visible top player area gets its covers back and its VideoPlayer children
     * removed, so playback does not continue behind another page.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        rl_player_top?.let { rl_player_top ->
            if (rl_player_top.visibility == View.VISIBLE) {
                iv_video_top?.visible()
                iv_video_top_cover?.visible()
                tv_play_top?.visible()
                for (i in 0 until rl_player_top.childCount) {
                    val childAt = rl_player_top.getChildAt(i)
                    if (childAt is VideoPlayer) {
                        rl_player_top.removeView(childAt)
                    }
                }
            }
        }
    }

    override fun onFragmentResume() {
    }

    /**
     * Removes a formatting listener still pending on the title before the view goes away.
     */
    override fun onDestroyView() {
        contentGLis?.let {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        super.onDestroyView()
    }
}
