/*
 * Shows one fill-in-the-blank question that belongs to a piece of material, inside the
 * question-bank detail pages. The question body is HTML in a WebView, and the page can also show a
 * title image, a top video player and an ExplainLayout. initView looks up the views, picks the
 * child title, wires the listeners and calls mPresenter.refreshData. The overridden contract
 * methods below then switch between the unanswered layout and the answered layout. The shared
 * viewModel LiveData streams tie the pages together, and each observer acts only when the event
 * carries this page's question_id. Every view field stays null until findView runs, so view calls
 * made before that do nothing.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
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
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailFillBlanksContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailCommentFragment
import com.lorlezo.module_tiku_online.presenter.TiKuDetailFillBlanksPresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainLayout
import com.lorlezo.module_tiku_online.widget.detail.ExplainTopLayout

import io.reactivex.Observable

import kotlin.math.min

/**
 * One page per question, placed in a pager by getInstance(pos). Its question is the inherited bean
 * and its cross-page state is the inherited viewModel.
 */
class TiKuDetailFillBlanksMaterialFragment : BaseTiKuDetailCommentFragment<String, TiKuDetailFillBlanksContract.View,
        TiKuDetailFillBlanksContract.Presenter>(), TiKuDetailFillBlanksContract.View {

    /**
     * The same instance is returned by getPresenter and used for refreshData, showAnswerTitle and
     * submitAnswer, so all presenter work goes through one object.
     */
    val mPresenter = TiKuDetailFillBlanksPresenter()
    /**
     * All view references are nullable and are filled only by findView.
     */
    private var web_view: WebView? = null
    private var tv_q_child_title: TextView? = null
    private var tv_other_submit: TextView? = null
    private var tv_question_des: TextView? = null
    private var tv_play_top: TextView? = null
    private var ll_enter_answer: LinearLayout? = null
    private var tv_question_comment_num: TextView? = null
    private var explain_layout: ExplainLayout? = null
    private var iv_video_top: ImageView? = null
    private var iv_video_top_cover: ImageView? = null
    private var rl_player_top: XUIRelativeLayout? = null
    private var explain_top_blank: ExplainTopLayout? = null
    private var ll_other_submit: LinearLayout? = null
    private var tv_question_title_img:ImageView? = null


    companion object {
        /**
         * Stores pos under "position", which is the key getCurrentPosition reads back.
         */
        fun getInstance(pos: Int): TiKuDetailFillBlanksMaterialFragment {
            val create = TiKuDetailFillBlanksMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            create.arguments = bundle
            return create
        }
    }


    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_fill_blanks_question
    }


    override fun getPresenter(): IPresenter<TiKuDetailFillBlanksContract.View> {
        return mPresenter
    }

    override fun getCurrentPosition(): Int {
        // Both missing arguments and a missing key give position 0.
        return arguments?.getInt("position", 0) ?: 0
    }


    override fun initView() {
        super.initView()
        // This must run before anything below, because every listener and layout call reads the
        // fields it fills.
        findView()
        explain_layout?.lifecycleAdd(this)
        // Colour 0 is fully transparent, so the page background shows behind the HTML.
        web_view?.setBackgroundColor(0)
        bean?.let {
            addListener()
            // The child title applies only when the view model has child titles and the normalised
            // title_id is "0". The text source is chosen by exam tab, then exam title, then the
            // plain child title.
            if (viewModel?.isHaveChildTitle() == true && it.title_id.checkNullOrEmptyReturn0() == "0") {
                if (viewModel?.isExam() == true && viewModel?.tabKey != "1" && viewModel?.tabType == "5") {
                    tv_q_child_title?.text = it.question_type_tips
                } else if (viewModel?.isExamTitle() == true) {
                    tv_q_child_title?.text = viewModel?.exam_tips
                } else {
                    tv_q_child_title?.text = viewModel?.childTitle
                }
                // The text is set, but the view is never made visible here. With material it is
                // removed from layout, and without material it stays invisible but keeps its
                // height.
                if(materialBean != null){
                    tv_q_child_title?.gone()
                }else{
                    tv_q_child_title?.inVisible()
                }
            } else {
                if (viewModel?.isFromDaily() == true) {
                    // On the daily path, a question with no material but with a parent chapter
                    // gets the chapter title, kept invisible. Any other case collapses the view.
                    if (materialBean == null && !it.chapter_parent_title.isNullOrEmpty()) {
                        tv_q_child_title?.inVisible()
                        tv_q_child_title?.text = it.chapter_title
                    } else {
                        tv_q_child_title?.gone()
                    }
                } else {
                    tv_q_child_title?.gone()
                }
            }
            // The mode flags are read fresh on every call, and reload repeats exactly this call
            // when see mode or night mode changes.
            mPresenter.refreshData(it, detailAppType(viewModel?.appType), _getIsSee(), _getIsExam(), _getIsReview(), _isQuickAnswerModel(), _isTestAnswerModel(), viewModel)
        }
        // These observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed. The question_id filter stops one page's event from acting on neighbouring
        // pages.
        viewModel?.cutStateChange?.observe(viewLifecycleOwner, Observer {
            if (it == bean?.question_id) {
                changeCutIcon()
            }
        })
        viewModel?.enterAnswerRefresh?.observe(viewLifecycleOwner, Observer {
            // Only the resumed page reacts, so a cached page that is off screen does not reveal
            // its answer.
            if (isResumed) {
                if (it == bean?.question_id) {
                    // The click is simulated to reuse the reveal path in addListener.
                    tv_other_submit?.performClick()
                }
            }
        })
        viewModel?.redoQuestion?.observe(viewLifecycleOwner, Observer {
            if (it == bean?.question_id) {
                reload()
            }
        })
        // When the pager moves to another question, this page goes back to its unanswered state.
        // That happens only if none of the checks below say its answer or explanation must stay.
        viewModel?.currentQuestion?.observe(viewLifecycleOwner, Observer {
            if (it.question_id != bean?.question_id) {
                bean?.let { b ->
                    // 考试时的斩题是否需要保留
                    val isOutChopQuestion = _getIsExam() && b.is_chop == "1"
                            && viewModel?.tabType == "5" && viewModel?.examOutChopQ ?: false
                    // 考试的时候，拿到考试答案未加载
                    val isExamNeedLoadQuestion = !_getIsExam() || viewModel?.examAnswerList?.get(b.question_id)?.answer.isNullOrEmpty()
                    // 测试答题模式下，已缓存答案则不加载
                    val isTestNeedLoadQuestion = !_isTestAnswerModel() || viewModel?.examCacheAnswerList?.contains(b.question_id) != true
                    // For example, if the user left this question unanswered in normal mode, every
                    // condition holds and both the explanation and the answer title are hidden
                    // again.
                    if (isExamNeedLoadQuestion && isTestNeedLoadQuestion && b.user_answer.isNullOrEmpty() && !_getIsSee()
                            && !_getIsReview() && !isOutChopQuestion) {
                        hideFillInTypeLayout()
                        hideExplain()
                    }
                }
            }
        })
        // Returning true consumes the long press, so the WebView shows no selection or context
        // menu.
        web_view?.setOnLongClickListener(View.OnLongClickListener { true })
    }


    /**
     * A nullable cast lets a missing id give null, but a view of a different type would still
     * throw ClassCastException.
     */
    private fun findView() {
        web_view = findViewById(R.id.web_view) as WebView?
        tv_q_child_title = findViewById(R.id.tv_q_child_title) as TextView?
        tv_other_submit = findViewById(R.id.tv_other_submit) as TextView?
        tv_question_des = findViewById(R.id.tv_question_des) as TextView?
        tv_question_comment_num = findViewById(R.id.tv_question_comment_num) as TextView?
        tv_play_top = findViewById(R.id.tv_play_top) as TextView?
        ll_enter_answer = findViewById(R.id.ll_enter_answer) as LinearLayout?
        explain_layout = findViewById(R.id.explain_layout) as ExplainLayout?
        iv_video_top = findViewById(R.id.iv_video_top) as ImageView?
        iv_video_top_cover = findViewById(R.id.iv_video_top_cover) as ImageView?
        rl_player_top = findViewById(R.id.rl_player_top) as XUIRelativeLayout?
        explain_top_blank = findViewById(R.id.explain_top_blank) as ExplainTopLayout?
        ll_other_submit = findViewById(R.id.ll_other_submit) as LinearLayout?
        tv_question_title_img = findViewById(R.id.tv_question_title_img) as ImageView?
    }


    /**
     * This is called from initView only when a bean exists, so without a question no handlers are
     * attached.
     */
    fun addListener() {
        tv_other_submit?.clickWithTrigger {
            // The wrong-answer hint is posted only when the explanation was hidden. A second
            // reveal while it is showing does not post it again.
            if (explain_layout != null && explain_layout?.visibility == View.GONE) {
                viewModel?.showBottomRightWrong?.postValue(true)
            }
            bean?.let {
                mPresenter.showAnswerTitle(it, true, _getIsSee())
                showExplain(it)
            }
            // The submit area is hidden after the reveal, so the reveal can happen only once until
            // hideExplain shows the area again.
            ll_other_submit?.visibility = View.GONE
        }
        tv_question_comment_num?.clickWithTrigger {
            toQuestionComment()
        }
        // The cover, the cover image and the play label are hidden before the container is handed
        // to explain_layout to play the video.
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
        // When a video plays from the explanation, the top cover is restored. The given view is
        // removed from the top container only if it is one of its children, because indexOfChild
        // gives -1 otherwise.
        explain_layout?.setExplainVideoPlayListener {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            if (rl_player_top?.indexOfChild(it) != -1) {
                rl_player_top?.removeView(it)
            }
        }
    }

    override fun onIsSeeChanged(isSee: Boolean) {
        reload()
    }

    /**
     * textZoom is a percentage and setTextSize takes sp. For example, fontChange 1.2 gives
     * textZoom 120 and submit text of 18sp.
     */
    override fun onFontSizeChanged(fontChange: Float) {
        val setting = web_view?.settings
        setting?.builtInZoomControls = true
        setting?.textZoom = (100 * fontChange).toInt()
        tv_other_submit?.textSize = 15 * fontChange
        explain_layout?.setFontSize(fontChange)
        explain_top_blank?.setFontSize(fontChange)
    }

    /**
     * The chopped icon shows only when chopping is enabled for the sheet or for exam out-chop and
     * this question has is_chop "1". In every other case it is cleared.
     */
    private fun changeCutIcon() {
        if (viewModel?.isHaveCutQ() == true || viewModel?.examOutChopQ == true) {
            explain_top_blank?.let {
                it.changeCutIcon(bean?.is_chop == "1")
            }
        } else {
            explain_top_blank?.changeCutIcon(false)
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        reload()
    }

    override fun showQuestionType(typeStr: String) {
        // Missing index values are passed as empty strings.
        explain_top_blank?.init(typeStr, viewModel?.getCurrentIndex(position) ?: "", viewModel?.maxIndex ?: "")
    }

    override fun showContent(content: String) {
        // The base URL is null, so relative links in the HTML have nothing to resolve against.
        web_view?.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }


    /**
     * The counter is made visible on every call, and an empty count is shown as zero.
     */
    override fun showCommentNum(commentCount: String) {
        tv_question_comment_num?.visibility = View.VISIBLE
        if (commentCount.isNotEmpty()) {
            tv_question_comment_num?.text = "$commentCount 条评论"
        } else {
            tv_question_comment_num?.text = "0 条评论"
        }
    }

    /**
     * Answered state: the answer title is shown and the submit area is hidden. The WebView stays
     * visible in both states.
     */
    override fun showFillInTypeLayout() {
        bean?.let {
            mPresenter.showAnswerTitle(it, true, _getIsSee())
            web_view?.visibility = View.VISIBLE
            ll_other_submit?.visibility = View.GONE
        }
    }


    /**
     * Unanswered state: the answer title is hidden and the submit area is shown.
     */
    override fun hideFillInTypeLayout() {
        bean?.let {
            mPresenter.showAnswerTitle(it, false, _getIsSee())
            web_view?.visibility = View.VISIBLE
            ll_other_submit?.visible()
        }
    }

    /**
     * The description is shown in place of both the submit area and the enter-answer entry. It has
     * effect only when a bean is loaded.
     */
    override fun showIgnoreTipsLayout() {
        bean?.let {
            tv_question_des?.visibility = View.VISIBLE
            ll_other_submit?.visibility = View.GONE
            ll_enter_answer?.visibility = View.GONE
        }
    }

    /**
     * The height keeps a 345:190 ratio to the screen width minus 30dp. For example, a width of
     * 1080px at density 3 gives (1080-90)*190/345 = 545px with integer division.
     */
    override fun showTopVideoLayout(mediaImg: String) {
        rl_player_top?.visible()
        iv_video_top?.let {
            GlideApp.with(it)
                    .load(mediaImg)
                    .apply(GlideHelp.caseVideoDefault())
                    .into(it)
        }
        var linearParams: LinearLayout.LayoutParams? = rl_player_top?.layoutParams as? LinearLayout.LayoutParams
        linearParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        rl_player_top?.layoutParams = linearParams
    }


    override fun hideTopVideoLayout() {
        rl_player_top?.gone()
    }

    override fun hideQuestionType() {
        explain_top_blank?.gone()
    }

    override fun showTopExplain(bean: QuestionBean) {

    }

    override fun hideTopExplain() {

    }


    /**
     * A null titleImg leaves the view as it was, and hideTitleImage is the only code here that
     * hides it.
     */
    override fun showTitleImage(titleImg: String?, isBig: Boolean) {
        tv_question_title_img?.let { iv->
            if(titleImg != null){
                if(!isBig){
                    // A normal image is widened to the smaller of screen width and screen height,
                    // each minus 40dp. Big images keep their layout width.
                    val min = min(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f), ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(40f))
                    var params = iv.layoutParams
                    params?.let {
                        it.width = min
                        iv.layoutParams = it
                    }
                }
                // getBigPic runs off the main thread and its result loads on the main thread. If
                // the lookup fails, the original URL is loaded instead.
                val subscribe = Observable.just(titleImg).map {
                    ImageShowUtils.getBigPic(it)
                }.ioToMainThread().subscribe({
                    iv.load2(it)
                },{
                    iv.load2(titleImg)
                })
                // The subscription is registered with the fragment's disposables, so a result that
                // arrives late can be dropped with them.
                this.addDispose(subscribe)
                iv.visibility = View.VISIBLE
                iv.applyNightMode()
                // Tapping the image opens a preview of the original URL.
                iv.clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(mActivity,it, titleImg)
                }
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img?.visibility = View.GONE
    }



    override fun showOption(userAnswer: String?, answer: String?, options: MutableList<OptionBean>) {
    }


    /**
     * Moves on after an answer, but only when a view model exists.
     */
    override fun checkNext() {
        viewModel?.let {
            //快速答题 答对的情况下 自动跳下一题
            if (_isQuickAnswerModel() && bean?.answer == bean?.user_answer) {
                // In quick mode a correct answer moves to the next chapter item first. The second
                // check below is then also true, so _onNext fires as well.
                _onNextChapter(it.currentQuestion.value?.question_id ?: "")
            }
            // Exam and test modes always advance, whether the answer is right or wrong. The
            // equality also holds when answer and user_answer are both null.
            if (it.isExam() || _isTestAnswerModel() || (_isQuickAnswerModel() && bean?.answer == bean?.user_answer)) {
                _onNext()
            }
        }
    }

    override fun reload() {
        bean?.let {
            mPresenter.refreshData(it, detailAppType(viewModel?.appType), _getIsSee(), _getIsExam(), _getIsReview(), _isQuickAnswerModel(), _isTestAnswerModel(), viewModel)
        }
    }


    /**
     * The cache replaces any earlier entry for the same question_id.
     */
    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        viewModel?.let {
            it.examAnswerList[cache.question_id] = cache
            // A correct answer counts toward removal from the list. For example, with a removal
            // count of 3 and removeRightCount 2, 2+1 >= 3 marks the question to be cleared.
            if (cache.right_answer == cache.user_answer && cache.removeRightCount + 1 >= TiKuOnLineHelper.getWrongRemoveCount()) {
                it.clearQuestionList.add(cache.question_id)
            }
            // Test mode remembers answered ids, and the currentQuestion observer uses them to
            // avoid resetting this page.
            if (_isTestAnswerModel()) {
                it.examCacheAnswerList.add(cache.question_id)
            }
        }
    }

    override fun removeExamAnswer(questionId: String) {
    }

    /**
     * Every option is marked "2" and the chosen one "1". For example, index 1 of three options
     * gives "2","1","2". An index out of range leaves every option at "2", but the answer is still
     * submitted.
     */
    override fun addRightWrongAnswer(index: Int) {
        bean?.let {
            it.option?.let { option ->
                option.forEach { o ->
                    o.setIsSelect("2")
                }
                option.getOrNull(index)?.setIsSelect("1")
                bean?.let { it1 ->
                    mPresenter.submitAnswer(it1, _getIsExam(), _isTestAnswerModel(), _getIsReview(), viewModel)
                }
            }
        }
    }

    override fun hideComment() {
        tv_question_comment_num?.visibility = View.GONE
    }

    override fun setIsSee(isSee: Boolean) {
    }

    override fun setFontSize(change: Float) {
    }

    /**
     * The explanation's top part shows once the user has answered or the page is in see or review
     * mode, but never during an exam. Comments are enabled or disabled to match.
     */
    override fun showExplain(bean: QuestionBean) {
        val isShowExplain = (bean.user_answer.isNotEmpty() || _getIsSee() || _getIsReview()) && !_getIsExam()
        explain_layout?.setShowTopLayout(isShowExplain)
        if (isShowExplain) {
            setCommentEnableTrue()
        } else {
            setCommentEnableFalse()
        }
        val answer_img = bean.answer_img
        val answer_text = bean.answer_text
        ll_enter_answer?.let {
            // The enter-answer entry appears only when the question has neither a reference answer
            // image nor reference answer text.
            if (answer_img.isNullOrEmpty() && answer_text.isNullOrEmpty()) {
                it.visible()
            } else {
                it.gone()
            }
        }
        // The first call initialises the layout with the sheet and tab context and two callbacks,
        // one that posts an explanation note and one that requests answer editing. Later calls
        // only reload it.
        if (explain_layout == null || explain_layout?.isInit() != true) {
            explain_layout?.init(position, bean, viewModel?.sheetID
                    ?: "", viewModel?.sheetTypeId ?: "", viewModel?.tabKey
                    ?: "", viewModel?.tabType ?: "", true, false, _getTagList(), viewModel?.appID, viewModel?.appType, {
                viewModel?.addExplainNote?.postValue(it)
            }, {
                viewModel?.editEnterAnswerClick?.postValue(true)
            })
        } else {
            explain_layout?.reload()
        }
        // The explanation becomes visible even when its top part is turned off, and the submit
        // area is always hidden.
        explain_layout?.visibility = View.VISIBLE
        ll_other_submit?.visibility = View.GONE
        changeCutIcon()
    }

    /**
     * This is the reverse of showExplain: it brings back both the submit area and the enter-answer
     * entry and disables comments.
     */
    override fun hideExplain() {
        explain_layout?.visibility = View.GONE
        ll_other_submit?.visible()
        ll_enter_answer?.visible()
        setCommentEnableFalse()
    }

    override fun onFragmentResume() {
    }

    /**
     * If the top player area is showing, the cover is restored and each VideoPlayer child is
     * detached from the container.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        if (rl_player_top?.visibility == View.VISIBLE) {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            val childCount = rl_player_top?.childCount ?: 0
            for (i in 0 until childCount) {
                val childAt = rl_player_top?.getChildAt(i)
                if (childAt is VideoPlayer) {
                    rl_player_top?.removeView(childAt)
                }
            }
        }
    }

    /**
     * Without an explanation layout the page reports that it is not in full screen.
     */
    override fun getPlayerScreenModeFull(): Boolean {
        return explain_layout?.getPlayerScreenModeFull() ?: false
    }

    /**
     * The height is recalculated after the next layout pass, so the screen width reflects the new
     * orientation. It is skipped while the player is in full screen.
     */
    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        if (explain_layout != null) {
            rl_player_top?.let { layout ->
                val table = layout as View
                val vto = table.viewTreeObserver
                if (vto.isAlive) {
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself first, so it runs once for each
                            // configuration change.
                            table.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                if (!getPlayerScreenModeFull()) {
                                    var linearParams: LinearLayout.LayoutParams? = layout.layoutParams as? LinearLayout.LayoutParams
                                    linearParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                    layout.layoutParams = linearParams
                                }
                            }
                        }

                    })
                } else {
                    // If the observer is no longer alive, posting to the view queue is used
                    // instead, with the same resize.
                    table.post {
                        uiThread {
                            if (!getPlayerScreenModeFull()) {
                                var linearParams: LinearLayout.LayoutParams? = layout.layoutParams as? LinearLayout.LayoutParams
                                linearParams?.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                                layout.layoutParams = linearParams
                            }
                        }
                    }
                }
            }
            // The explanation layout handles its own player for the new orientation.
            explain_layout?.onChangeConfiguration(isPortrait, isReverse)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint is passed on so the explanation layout can follow whether this page
        // is showing.
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Tags are pushed only into an initialised explanation layout. Before that, init receives
     * _getTagList directly.
     */
    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        if (explain_layout != null && explain_layout?.isInit() == true) {
            explain_layout?.loadTagList(list)
        }
    }
}
