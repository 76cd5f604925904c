package com.lorlezo.module_tiku_online.fragment.detail

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuDetailFragmentAdapter
import com.lorlezo.module_tiku_online.contract.TiKuDetailContract
import com.lorlezo.module_tiku_online.presenter.TiKuDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.lorlezo.module_tiku_online.widget.ViewPagerCompat
import com.lorlezo.module_tiku_online.widget.detail.DraftPopupWindow
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2
import com.zhihu.matisse.Matisse
import org.greenrobot.eventbus.EventBus

/**
 * The question screen: one page per question (or per case with its questions), moving on after an
 * answer, collecting, showing the answer, exam count-down; on leaving, the answers are sent (a
 * paper in exam mode is handed in).
 */
class TiKuDetailFragment : BasePresenterFragment<String, TiKuDetailContract.View, TiKuDetailContract.Presenter>(),
        TiKuDetailContract.View {

    val mPresenter = TiKuDetailPresenter()
    var viewModel: TiKuQuestionDetailViewModel? = null
    private var pagerAdapter: TiKuDetailFragmentAdapter? = null
    private var countDownTimer: CountDownTimer? = null
    private var startTime = System.currentTimeMillis()

    var app_id = ""
    var app_type = ""
    var tab_key = ""
    var tab_type = ""
    var wrong_type = "default"
    var book_id = ""
    var is_from_random = false
    var sheet_random_type = ""
    var random_title = ""
    var random_time = 0L
    var random_again = false

    /** The question page shown now. */
    val currentFragment: Fragment?
        get() {
            val pager = view?.findViewById<ViewPagerCompat>(R.id.vp_detail) ?: return null
            return pagerAdapter?.instantiateItem(pager, pager.currentItem) as? Fragment
        }

    override fun getPresenter(): TiKuDetailContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_detail

    override fun initView() {
        super.initView()
        val extras = mActivity.intent.extras
        viewModel = ViewModelProvider(mActivity).get(TiKuQuestionDetailViewModel::class.java)
        val vm = viewModel ?: return
        vm.initData(extras)
        app_id = vm.appID
        app_type = vm.appType
        tab_key = vm.tabKey
        tab_type = vm.tabType
        wrong_type = vm.wrongType
        book_id = vm.bookId
        is_from_random = extras?.getBoolean("is_from_random") ?: false
        sheet_random_type = extras?.getString("random_type") ?: ""
        random_title = extras?.getString("random_title") ?: ""
        random_time = extras?.getLong("random_time") ?: 0L
        random_again = extras?.getBoolean("random_again") ?: false

        requireView().findViewById<TextView>(R.id.tv_title).text = vm.title
        val pager = requireView().findViewById<ViewPagerCompat>(R.id.vp_detail)
        pagerAdapter = TiKuDetailFragmentAdapter(vm.list, childFragmentManager)
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageShown(position)
            }
        })
        val startPage = pagerAdapter?.newList?.indexOfFirst { it.questionIndex == vm.startPosition }?.coerceAtLeast(0) ?: 0
        pager.currentItem = startPage
        onPageShown(startPage)

        vm.next.observe(this, Observer { if (it == true) onQuestionNext() })
        vm.currentQuestion.observe(this, Observer { showCollectState(it) })
        addListener()
        initExamMode()
    }

    private fun addListener() {
        val vm = viewModel ?: return
        requireView().findViewById<View>(R.id.rl_back).clickWithTrigger { onBackPressed() }
        requireView().findViewById<View>(R.id.tv_prev).clickWithTrigger {
            val pager = requireView().findViewById<ViewPagerCompat>(R.id.vp_detail)
            if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
        }
        requireView().findViewById<View>(R.id.tv_next).clickWithTrigger { onQuestionNext() }
        requireView().findViewById<View>(R.id.tv_see_answer).clickWithTrigger {
            vm.isSee.postValue(!(vm.isSee.value ?: false))
        }
        requireView().findViewById<View>(R.id.tv_see_answer).visibility = if (vm.isExam) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.tv_collect).clickWithTrigger {
            val question = vm.currentQuestion.value ?: return@clickWithTrigger
            if (!UserUtils.isLogin()) return@clickWithTrigger
            mPresenter.requestCollect(app_id, question.questionTiType, UserUtils.getUserIDByAppId(app_id),
                    question.question_id, question.is_collect != "1", tab_key)
        }
        requireView().findViewById<View>(R.id.tv_setting).clickWithTrigger {
            SystemSettingPopupWindow2(mActivity, !vm.isExam, vm.isHaveCutQ).apply {
                callback = TitleBarSettingCallback(this@TiKuDetailFragment)
                setPopupGravity(Gravity.BOTTOM)
                showPopupWindow(requireView().findViewById(R.id.rl_detail_bar))
            }
        }
    }

    private fun onPageShown(page: Int) {
        val vm = viewModel ?: return
        val item = pagerAdapter?.newList?.getOrNull(page) ?: return
        if (item.questionIndex >= 0) {
            vm.list.getOrNull(item.questionIndex)?.let { vm.currentQuestion.postValue(it) }
        }
        requireView().findViewById<TextView>(R.id.tv_index).text = "${page + 1}/${pagerAdapter?.count ?: 0}"
    }

    private fun showCollectState(question: QuestionBean?) {
        val tv = view?.findViewById<TextView>(R.id.tv_collect) ?: return
        tv.text = getString(if (question?.is_collect == "1") R.string.oa_collected else R.string.oa_collect)
    }

    /**
     * Exams with a time limit count down and hand the paper in when the time is up.
     */
    private fun initExamMode() {
        val vm = viewModel ?: return
        if (!vm.isExam || vm.limitTime <= 0) return
        val tv = requireView().findViewById<TextView>(R.id.tv_count_down)
        tv.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(vm.limitTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val s = millisUntilFinished / 1000
                tv.text = String.format("剩余 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            }

            override fun onFinish() {
                InitExamModeCountDownCallback(this@TiKuDetailFragment).invoke(true)
            }
        }.start()
    }

    fun notifyCountDown() {
        showInfo("考试时间到，自动交卷")
        commitPaper()
    }

    /**
     * Next page; after the last one the chapter is done.
     */
    fun onQuestionNext() {
        val pager = view?.findViewById<ViewPagerCompat>(R.id.vp_detail) ?: return
        if (pager.currentItem < (pagerAdapter?.count ?: 0) - 1) {
            pager.currentItem = pager.currentItem + 1
        } else if (viewModel?.isExam == true) {
            onBackPressed()
        } else {
            val next = QuestionConstants.checkNextChapter(viewModel?.chapterId ?: "")
            if (viewModel?.isNextChapter == true && next != null) {
                DialogHelper.showDialog(mActivity, "本章节已做完，是否进入下一章节？", "取消", "下一章", method = NextChapterUnlockCallback(next, this))
            } else {
                showInfo("已经是最后一题了")
            }
        }
    }

    /**
     * Leaving: an exam asks to hand in the paper, practice sends its answers first.
     */
    fun onBackPressed() {
        if (viewModel?.isExam == true && viewModel?.isReview != true) {
            DialogHelper.showDialog(mActivity, "确定交卷吗？", "继续答题", "交卷") {
                if (it) commitPaper()
            }
        } else {
            onBack(false)
        }
    }

    /**
     * Sends the answers given here (an exam point's real questions through submit_tcreal_answer, a video's quiz
     * through vod_add_answer); toNextChapter leaves for the next chapter afterwards.
     */
    fun onBack(toNextChapter: Boolean) {
        val vm = viewModel ?: return finishActivity()
        if (vm.isReview || !UserUtils.isLogin()) {
            finishActivity()
            return
        }
        if (vm.isFromTC) {
            mPresenter.commitTCRealAnswer(vm.sheetID, vm.chapterId, UserUtils.getUserIDByAppId(app_id), app_id, app_type, tab_key, tab_type)
            return
        }
        if (vm.vodId.isNotEmpty()) {
            mPresenter.commitVodAnswer(vm.vodClassId, vm.vodId, app_id, app_type, vm.list)
            return
        }
        mPresenter.addUserAnswer(app_id, app_type, UserUtils.getUserIDByAppId(app_id), tab_key, tab_type,
                vm.chapterId, vm.chapterParentId, vm.sheetID, vm.sheetTypeId, book_id, vm.clearQuestionList,
                vm.list, toNextChapter, false, false, vm.getStudyTabKey())
    }

    fun commitPaper() {
        val vm = viewModel ?: return
        countDownTimer?.cancel()
        if (vm.sheetID.isNotEmpty()) {
            mPresenter.commitSheetExamAnswer(app_id, app_type, UserUtils.getUserIDByAppId(app_id), vm.sheetID,
                    vm.sheetTypeId, vm.sheetCategory, vm.examAnswerList)
        } else {
            mPresenter.commitYearExamAnswer(app_id, app_type, tab_key, tab_type, UserUtils.getUserIDByAppId(app_id),
                    vm.chapterId, vm.chapterParentId, vm.clearQuestionList, vm.examAnswerList)
        }
    }

    /**
     * Records where the user stopped in the chapter, then leaves.
     */
    fun addRecord() {
        val vm = viewModel ?: return finishActivity()
        val question = vm.currentQuestion.value ?: return finishActivity()
        mPresenter.requestAddChapterRecord(app_id, app_type, tab_key, tab_type, UserUtils.getUserIDByAppId(app_id),
                vm.chapterId, vm.chapterParentId, "1", question) { finishActivity() }
    }

    fun cardShowAnalyze() {
        finishActivity()
    }

    fun showNextChapterLockDialog() {
        DialogHelper.showDialog(mActivity, "抱歉，检测到您尚未解锁下一章节题目，请解锁后重试", "", "知道了") {}
    }

    /**
     * The current question is marked cut; the wrong book leaves it out from now on.
     */
    fun cutOver() {
        val vm = viewModel ?: return
        val question = vm.currentQuestion.value ?: return
        mPresenter.cutQuestion(vm.chapterId, question, tab_key, UserUtils.getUserIDByAppId(app_id), app_id, app_type)
    }

    /**
     * Clears the answer of the current question so it can be answered again.
     */
    fun redoQuestion() {
        val question = viewModel?.currentQuestion?.value ?: return
        mPresenter.redoQuestion(question, tab_key, UserUtils.getUserIDByAppId(app_id), app_id, app_type)
    }

    /**
     * The scratch board over the current question; its scrolling follows the page's.
     */
    fun showDrawingPop() {
        val vm = viewModel ?: return
        val question = vm.currentQuestion.value ?: return
        val page = currentFragment as? BaseTiKuDetailMaterialFragment<*, *, *>
        DraftPopupWindow(mActivity).apply {
            setOnScrollQLis(DrawingPopQCallback(this@TiKuDetailFragment))
            setOnScrollCailiaoLis(DrawingPopCailiaoCallback(this@TiKuDetailFragment))
            setOnScrollPublicLis(DrawingPopPublicCallback(this@TiKuDetailFragment))
            initPop(app_type, tab_key, question.old_tab_key ?: "", vm.sheetID, question.question_id,
                    question.old_question_id ?: "", 0,
                    requireView().findViewById<View>(R.id.tv_index).height,
                    page?._getCaiLiaoLayoutHeight() ?: 0, page?._getCailiaoContentHeight() ?: 0,
                    page?._getCaiLiaoScrollY() ?: 0, 0, page?._getContentHeight() ?: 0)
            showPopupWindow(requireView().findViewById(R.id.vp_detail))
        }
    }

    fun addEnterAnswer(bean: QuestionBean, enterAnswer: String, data: String) {
        mPresenter.addEnterAnswer(bean, viewModel?.sheetID, viewModel?.chapterId, tab_key, enterAnswer, data, app_id, app_type, book_id)
    }

    fun setNoteState(state: Int, flag: Boolean) {
        viewModel?.currentQuestion?.value?.let {
            it.is_note = if (flag) "1" else "0"
        }
    }

    fun showCollCommentAnim(collView: View, isColl: Boolean) {
        ObjectAnimator.ofFloat(collView, "scaleX", 1f, if (isColl) 1.3f else 0.8f, 1f).setDuration(300).start()
        ObjectAnimator.ofFloat(collView, "scaleY", 1f, if (isColl) 1.3f else 0.8f, 1f).setDuration(300).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            val paths = Matisse.obtainPathResult(data)
            if (!paths.isNullOrEmpty()) viewModel?.setImgResult(paths)
        }
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun addRecordSuccess() {
        finishActivity()
    }

    override fun refreshCollectState(question_id: String, collect: Boolean) {
        viewModel?.list?.firstOrNull { it.question_id == question_id }?.is_collect = if (collect) "1" else "0"
        showCollectState(viewModel?.currentQuestion?.value)
        showSuccess(if (collect) "收藏成功" else "已取消收藏")
    }

    override fun addUserAnswerSuccess(isNextChapter: Boolean, isNextChapterUnlock: Boolean, isTJ: Boolean) {
        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
        AddUserAnswerSuccessCallback(isTJ, this, isNextChapter, isNextChapterUnlock).invoke(false)
        finishActivity()
    }

    override fun addUserAnswerFailed(isNextChapter: Boolean, isNextChapterUnlock: Boolean, isTJ: Boolean) {
        // The answers stay in the local cache and are sent with the next upload.
        finishActivity()
    }

    override fun updateEnterAnswer(bean: QuestionBean) {
        viewModel?.enterAnswerRefresh?.postValue(bean.question_id)
    }

    override fun setCommentState() {
        viewModel?.currentQuestion?.value?.let { viewModel?.currentQuestion?.postValue(it) }
    }

    override fun showUpdateDel(questionId: String?) {
        viewModel?.redoQuestion?.postValue(questionId)
    }

    override fun cutQuestionSuccess(isClear: Boolean) {
        viewModel?.currentQuestion?.value?.let {
            it.is_chop = if (isClear) "0" else "1"
            viewModel?.cutStateChange?.postValue(it.question_id)
        }
    }

    override fun changeCommentReward(ruleBean: RewardInfoBean) {
    }

    override fun commitTestModelAnswerSuccess() {
        finishActivity()
    }

    override fun commitTCRealSuccess() {
        finishActivity()
    }

    override fun commitTCRealFail() {
    }

    override fun commitPaperSuccess() {
        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
        finishActivity()
    }

    override fun commitPaperFailed() {
    }

    override fun redoQuestionSuccess(bean: QuestionBean) {
        bean.user_answer = ""
        viewModel?.redoQuestion?.postValue(bean.question_id)
    }

    override fun commitVodQSuccess() {
        finishActivity()
    }

    override fun commitVodQFail() {
    }
}
