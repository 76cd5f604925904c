/*
 * Runs a daily practice session of questions paged in a ViewPager. initView reads the launch
 * arguments into fields and fills the activity-scoped HEQlViewModel with the question and material
 * lists, and initData then asks DailyQuestionPresenter for the day's statistics using the app_id
 * and app_type set there. Page changes update currentPosition, whose observer refreshes the
 * cut-question badge and the progress bar. The next signal moves forward one page, or opens the
 * submit dialog once the last question is passed. Submission and cutting go through the presenter,
 * which reports back through the View callbacks here: navigate to the review screen, offer a
 * retry, or play the cut feedback and post next again.
 */
package com.lorlezo.module_tiku_online.fragment.daily_practice

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.DailyQuestionFragmentAdapter
import com.lorlezo.module_tiku_online.contract.daily_practice.DailyQuestionContract
import com.lorlezo.module_tiku_online.fragment.hospital_exam.BaseHEQMaterialFragment
import com.lorlezo.module_tiku_online.presenter.daily_practice.DailyQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel
import com.lorlezo.module_tiku_online.widget.detail.DraftPopupWindow
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.activity_question_daily.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the contract View for DailyQuestionPresenter. Every presenter result arrives through the
 * override callbacks below, which then drive dialogs, navigation and the shared view model.
 */
class DailyQuestionFragment : BasePresenterFragment<String, DailyQuestionContract.View, DailyQuestionContract.Presenter>(), DailyQuestionContract.View {

    /**
     * Returns the same instance stored in mPresenter, so the base class and this fragment share
     * the presenter's state, such as dailyDoCount and proRate, which are read later for progress
     * text and navigation.
     */
    override fun getPresenter(): IPresenter<DailyQuestionContract.View> {
        return mPresenter
    }

    private var mPresenter: DailyQuestionPresenter = DailyQuestionPresenter()
    /**
     * Created lazily and scoped to the host activity, so its lists and LiveData belong to the
     * activity rather than to this fragment's view.
     */
    private val viewModel: HEQlViewModel by lazy { ViewModelProvider(mActivity).get(HEQlViewModel::class.java) }
    private var mAdapter: DailyQuestionFragmentAdapter? = null
    /**
     * True only while the user is actively dragging the pager. onPageScrolled uses it to spot a
     * pull past the last page.
     */
    private var isDragPage = false
    /**
     * tab_type, tab_key, app_id, app_type, user_id and title are filled in initView and then
     * passed unchanged to the presenter calls and navigation.
     */
    var tab_type = ""
    var tab_key = ""
    var app_id = ""
    var app_type = ""
    var user_id = ""
    var title = ""

    override fun initLayoutId(): Int {
        return R.layout.activity_question_daily
    }

    override fun initView() {
        title = arguments?.getString("title") ?: ""
        app_id = arguments?.getString("app_id", "").detailAppId()
        app_type = arguments?.getString("app_type", "").detailAppType()
        // When the arguments hold nothing or an empty string, emptyWithDefault falls back to "4"
        // for tab_type and "chapter" for tab_key.
        tab_type = arguments?.getString("tab_type").emptyWithDefault("4")
        tab_key = arguments?.getString("tab_key").emptyWithDefault("chapter")
        // Must be set before initTitleBar, which hides the cut-question button when this flag is
        // false.
        isSynQuestion = arguments?.getBoolean("is_have_cut_q") == true
        user_id = UserUtils.getUserIDByAppId(app_id)
        initTitleBar()
        // The stored font scale defaults to 1.0. The cast assumes the preference was saved as a
        // Float.
        val curFontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float

        // Observers are registered by bindData before currentPosition is set to 0, so the first
        // observer dispatch draws the badge and progress bar for page one.
        viewModel.run {
            bindData(this)
            list = QuestionConstants.getQuestionList()
            materialList = QuestionConstants.getMaterialsBeanList()
            change.value = curFontSize
            currentPosition.value = 0
        }

        // The adapter is handed the same list reference held in viewModel.list. Page count and the
        // view model's question count therefore stay equal.
        mAdapter = DailyQuestionFragmentAdapter(viewModel.list, childFragmentManager)
        viewPager.adapter = mAdapter

        // Applies the back icon for the current mode. Later switches arrive through the night
        // observer registered in addListener.
        changeNightModel(NightModeUtil.isNightMode())

        addListener()
    }

    override fun initData() {
        mPresenter.getDailyStatistics(app_id, app_type)
    }

    var isSynQuestion = false

    private fun initTitleBar() {
        rl_title.topNewMarginStatusBarHeight()
        tv_child_title.text = title
        if (!isSynQuestion) {
            ll_out_q.gone()
        }
        // Builds a new popup on every tap. The cut option is offered only while the cut button is
        // visible. Font and day/night choices are posted to view model LiveData instead of being
        // applied here, and night changes come back through changeNightModel.
        ll_setting.clickWithTrigger {
            systemSettingPopupWindow =
                SystemSettingPopupWindow2(mActivity, isShowRedo = false, isShowCutQ = ll_out_q.visibility == View.VISIBLE, isDailyQ = true)
            systemSettingPopupWindow?.apply {
                callback = object : SystemSettingPopupWindow2.SystemSettingCallback {
                    override fun onGlobalFontChanged(rate: Float) {
                        viewModel.change.postValue(rate)
                    }

                    override fun onDayNightChanged(isDay: Boolean) {
                        viewModel.night.postValue(!isDay)
                    }

                    override fun onDraftClick() {
                        showDrawingPop()
                    }

                    override fun onGuidebookClick() {
                    }

                    override fun onRedoClick() {
                    }

                }
                popupGravity = Gravity.BOTTOM
                setAlignBackground(true)
                // Anchored to the rt_title view looked up in this fragment's root.
                showPopupWindow(mView.findViewById<View>(R.id.rt_title))
            }
        }
    }

    /**
     * Selects the message and button behaviour in showCommitDialog: submit, or one of two back-out
     * warnings.
     */
    val TYPE_COMMIT = 1
    val TYPE_BACK_SMALL = 2
    val TYPE_BACK_BIG = 3

    private fun bindData(vm: HEQlViewModel) {
        vm.currentPosition.observe(this) {
            setCutQState()
            changeProgress()
        }
        // A true value means advance. Example with 10 questions: at position 8, i is 9 and the
        // pager moves to page 9. At position 9, i equals 10, the list size, so the submit dialog
        // opens with the count of unanswered questions.
        vm.next.observe(this) {
            if (it) {
                val i = (vm.currentPosition.value ?: 0) + 1
                if (i < vm.list.size) {
                    gotoPage(i, true)
                } else if (i == vm.list.size) {
                    val num = viewModel.getUndoQuestionNum(isSynQuestion)
                    showCommitDialog(TYPE_COMMIT, num)
                }
            }
        }

        // When the cut overlay animation reaches its end fraction, the overlay is hidden and the
        // animation stopped. After 50 ms next is posted, so a cut question moves on the same way
        // as cutOver's branch without animation.
        anim_cut_q?.addAnimatorUpdateListener { animation ->
            if (animation.animatedFraction >= 1) {
                rl_anim_cut_q?.visibility = View.GONE
                anim_cut_q?.cancelAnimation()
                addDispose(waitMillsUI(50) {
                    uiThread {
                        viewModel.next.postValue(true)
                    }
                })
            }
        }
    }

    /**
     * Ignores positions at or beyond the adapter's page count, so a stale index cannot be passed
     * to setCurrentItem.
     */
    private fun gotoPage(position: Int, smooth: Boolean) {
        viewPager.adapter?.let {
            if (it.count > position) {
                viewPager.setCurrentItem(position, smooth)
            }
        }
    }

    /**
     * Posts the current question id to cutStateChange on every call. The badge icon, colour and
     * text are updated only while the cut button is shown, with is_chop equal to "1" meaning
     * already cut.
     */
    private fun setCutQState() {
        val currentQuestion = viewModel.getCurrentQuestion()
        if (currentQuestion != null) {
            viewModel?.cutStateChange?.postValue(currentQuestion.question_id)
            if (ll_out_q.visibility == View.VISIBLE) {
                if (currentQuestion.is_chop == "1") {
                    tv_out_q_ic.background = SkinManager.get().getDrawable(R.drawable.icon_zt_yes)
                    tv_out_q.setTextColor(SkinManager.get().getColor(R.color.color_ffca12))
                    tv_out_q.text = "已斩"
                } else {
                    tv_out_q_ic.background = SkinManager.get().getDrawable(R.drawable.icon_zt_no)
                    tv_out_q.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                    tv_out_q.text = "斩题"
                }
            }
        }
    }

    /**
     * Displayed numbers are offset by dailyDoCount × 10. Example: dailyDoCount 2, position 0 and
     * 10 pages show "21 " and " /30". The bar width is step × (position + 1); on a 1080 px screen
     * with 10 pages, step is 108 and position 2 gives 324 px.
     */
    private fun changeProgress() {
        val position = viewModel.currentPosition.value ?: 0
        tv_d_progress_current.text = "${position + 1 + mPresenter.dailyDoCount * 10} "
        tv_d_progress_max.text = " /${(mAdapter?.count ?: 0).coerceAtLeast(1) + mPresenter.dailyDoCount * 10}"
        // Cancels any running width animation so two animators do not write the bar's width at
        // once. The new one starts from the bar's current measured width.
        progressAnimator?.cancel()
        val maxW = ScreenUtils.getAppScreenWidth()
        val step = maxW / (mAdapter?.count ?: 0).coerceAtLeast(1)
        progressAnimator = ValueAnimator.ofInt(tv_q_progress.measuredWidth, (position + 1) * step)
        progressAnimator?.duration = 500;
        progressAnimator?.interpolator = LinearInterpolator()
        progressAnimator?.addUpdateListener { animation ->
            val params: RelativeLayout.LayoutParams = tv_q_progress.layoutParams as RelativeLayout.LayoutParams
            val animatedValue = animation.animatedValue
            params.width = animatedValue as Int
            tv_q_progress.layoutParams = params
        }
        progressAnimator?.start()
    }

    private fun addListener() {
        viewModel.night.observe(this) {
            changeNightModel(it)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Fires when the user drags while on the last page and the offset is 0 px, meaning
                // a pull past the end. isDragPage is reset so the submit dialog opens only once
                // per drag.
                if (position == viewModel.list.size - 1 && isDragPage && positionOffsetPixels == 0) {
                    isDragPage = false
                    val num = viewModel.getUndoQuestionNum(isSynQuestion)
                    showCommitDialog(TYPE_COMMIT, num)
                }
            }

            override fun onPageSelected(position: Int) {
                // postValue delivers the position to the currentPosition observers on a later
                // main-thread pass, not inside this callback.
                viewModel.currentPosition?.postValue(position)
            }

        })

        rl_question_back.clickWithTrigger {
            onBack()
        }
        ll_out_q.clickWithTrigger {
            cutQuestionClick()
        }

        ll_drawing.clickWithTrigger {
            systemSettingPopupWindow?.dismiss()
            showDrawingPop()
        }
        // Swallow touches while the cut animation overlay is shown
        rl_anim_cut_q.setOnTouchListener { _, _ -> true }
    }

    /**
     * Toggles the cut state. is_chop "1" clears the cut, otherwise the question is cut. An empty
     * chapter_id passes through checkNullOrEmptyReturn0, and the result returns via
     * cutQuestionSuccess.
     */
    private fun cutQuestionClick() {
        val currentQuestion = viewModel.getCurrentQuestion()
        if (currentQuestion != null) {
            if (currentQuestion.is_chop == "1") {
                mPresenter.clearCutQuestion(currentQuestion.chapter_id.checkNullOrEmptyReturn0(), currentQuestion, tab_key, user_id, app_id, app_type)
            } else {
                mPresenter.cutQuestion(currentQuestion.chapter_id.checkNullOrEmptyReturn0(), currentQuestion, tab_key, user_id, app_id, app_type)
            }
        }
    }

    /**
     * With nothing unanswered, back submits right away. Otherwise, if isShowDailyBackDialog()
     * returns true, the activity closes with no prompt. If not, a warning is shown (fewer than 5
     * left picks TYPE_BACK_BIG, 5 or more picks TYPE_BACK_SMALL), and changeDailyBackDialogShow is
     * then called on the view model.
     */
    private fun onBack() {
        val num = viewModel.getUndoQuestionNum(isSynQuestion)
        if (num <= 0) {
            submitAnswers()
        } else {
            if (viewModel.isShowDailyBackDialog()) {
                finishActivity()
            } else {
                if (num < 5) {
                    showCommitDialog(TYPE_BACK_BIG, num);
                } else {
                    showCommitDialog(TYPE_BACK_SMALL, num);
                }
                viewModel.changeDailyBackDialogShow()
            }
        }
    }

    override fun hideADLayout() {
        ll_ad_layout.gone()
    }

    /**
     * The jump button opens the shop detail only when service_id is non-empty. Otherwise the tap
     * does nothing, though the ad stays visible.
     */
    override fun showADLayout(adBean: ItemAdBean) {
        tv_ad_des.text = adBean.title
        rb_ad_jump.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
        rb_ad_jump?.clickWithTrigger { _ ->
            if (!adBean.service_id.isNullOrEmpty()) {
                ARouterUtils.goToShopDetailActivity(adBean.service_id, 1, app_id, app_type, mActivity)
            }
        }
        ll_ad_layout.visible()
    }

    /**
     * TYPE_COMMIT with no unanswered questions submits without a dialog. In the dialog callback,
     * true submits only for TYPE_COMMIT, and false closes the activity only for the two back-out
     * types. The other two combinations simply dismiss and leave the user on the question.
     */
    fun showCommitDialog(type: Int, num: Int = 0) {
        var content: String
        var canceltext: String
        var oktext: String
        if (type == TYPE_BACK_SMALL) {
            content = "您本次完成题数过少，确认退出吗？"
            canceltext = "退出"
            oktext = "继续做题"
        } else if (type == TYPE_BACK_BIG) {
            content = "再做" + num + "题就可以查看答案和解析了，确认退出吗？"
            canceltext = "退出"
            oktext = "继续做题"
        } else {
            content = "您有" + num + "题未答，是否交卷？"
            canceltext = "继续答题"
            oktext = "交卷"
        }
        if (type == TYPE_COMMIT && num <= 0) {
            submitAnswers()
        } else {
            DialogHelper.showDialog(mActivity, content, canceltext, oktext) { state ->
                if (state) {
                    if (type == TYPE_COMMIT) {
                        submitAnswers()
                    }
                } else {
                    if (type != TYPE_COMMIT) {
                        finishActivity()
                    }
                }
            }
        }
    }

    /**
     * Sends the whole question list with the session fields. The presenter answers through
     * addUserAnswerSuccess or addUserAnswerFailed.
     */
    fun submitAnswers() {
        mPresenter.addUserAnswer(app_id, app_type, tab_key, tab_type, user_id, isSynQuestion, viewModel.list)
    }

    /**
     * Opens the review screen with the presenter's proRate. This activity is finished only in
     * onArrival, once the route has been reached.
     */
    override fun addUserAnswerSuccess() {
        ARouter.getInstance().build("/online/DailyReviewActivity")
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("PRO_RATE", mPresenter.proRate)
            .navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finishActivity()
                }
            });
    }

    /**
     * No dialog is shown while the activity is finishing. Retry calls submitAnswers again, so
     * failures can repeat as often as the user chooses.
     */
    override fun addUserAnswerFailed() {
        if (!mActivity.isFinishing) {
            DialogHelper.showDialog(mActivity, "提交答题记录失败，是否重试？", "退出", "重试") { state ->
                if (state) {
                    submitAnswers()
                } else {
                    finishActivity()
                }
            }
        }
    }

    /**
     * Calls setCutQState after switching the icon so the badge picks up the new skin's drawables
     * and colours.
     */
    private fun changeNightModel(isNight: Boolean) {
        if (isNight) {
            tv_back.background = resources.getDrawable(R.drawable.ico_back)
        } else {
            tv_back.background = resources.getDrawable(R.drawable.icon_back)
        }
        setCutQState()
    }

    /**
     * Posts a "CUT_OR_CLEAR_QUESTION" string event on EventBus and refreshes the badge. Only a
     * cut, not a clear, goes on: unless the sound is turned off, the shared player gets the mp3 as
     * its data source and is prepared; then the confirmation dialog or cutOver follows.
     */
    override fun cutQuestionSuccess(isClear: Boolean) {
        EventBus.getDefault().post("CUT_OR_CLEAR_QUESTION")
        setCutQState()
        if (!isClear) {
            if (!TiKuOnLineHelper.isCloseZTVoice()) {
                val source = UrlSource()
                source.setUri("${PathUtils.getFilesPathExternalFirst()}/mp3/out_q.mp3")
                BaseApplication.mp3MediaPlayer.apply {
                    setDataSource(source)
                    prepare()
                }
            }
            // Once the user has ticked "cut_q_not_out" in the confirmation dialog, later cuts skip
            // it and go straight to cutOver.
            if (!SpMMKVUtil.getInstance().decodeBool("cut_q_not_out")) {
                showCutQSDialog()
            } else {
                cutOver()
            }
        }

    }

    /**
     * Cannot be cancelled, so the user must press the confirm button, which ends in cutOver. The
     * checkbox choice is saved only when that button is pressed.
     */
    private fun showCutQSDialog() {
        CustomDialog.show(mActivity, R.layout.dialog_cut_q_success) { dialog, v ->
            val checkbox = v.findViewById<AppCompatCheckBox>(R.id.checkbox)
            v.findViewById<View>(R.id.tv_check_des).clickWithTrigger {
                checkbox.isChecked = !checkbox.isChecked
            }
            v.findViewById<View>(R.id.rb_sure).clickWithTrigger {
                if (checkbox.isChecked) {
                    SpMMKVUtil.getInstance().encode("cut_q_not_out",true)
                }
                cutOver()
                dialog.doDismiss()
            }
        }.setCancelable(false)
    }

    /**
     * With the animation enabled, the overlay is shown and the Lottie file played from frame 0.
     * The update listener set in bindData then posts next. With it disabled, next is posted after
     * 50 ms.
     */
    fun cutOver() {
        if (!TiKuOnLineHelper.isCloseZTAnimation()) {
            rl_anim_cut_q?.visibility = View.VISIBLE
            anim_cut_q?.frame = 0
            anim_cut_q?.repeatCount = ValueAnimator.INFINITE
            anim_cut_q?.setAnimation("anim_cut_q.json")
            anim_cut_q?.playAnimation()
        } else {
            addDispose(waitMillsUI(50) {
                uiThread {
                    viewModel.next.postValue(true)
                }
            })

        }
    }

    private var drawingPop: DraftPopupWindow? = null

    /**
     * Collects layout heights and scroll offsets from the current page when it is a
     * BaseHEQMaterialFragment, or 0 otherwise. It then opens the draft popup for the current
     * question. The scroll callbacks look up the current page again each time they run.
     */
    fun showDrawingPop() {
        val currentQuestion = viewModel.getCurrentQuestion()
        if (currentQuestion != null) {
            val cailiaoH = rl_child_title.measuredHeight + ll_ad_layout.measuredHeight
            val cailiaoContentH = (getCurrentFragment() as? BaseHEQMaterialFragment<*, *, *>)?._getCaiLiaoLayoutHeight() ?: 0
            val questionContentH = (getCurrentFragment() as? BaseHEQMaterialFragment<*, *, *>)?._getCailiaoContentHeight() ?: 0
            val questionContentS = (getCurrentFragment() as? BaseHEQMaterialFragment<*, *, *>)?._getCaiLiaoScrollY() ?: 0
            val h = (getCurrentFragment() as? BaseHEQMaterialFragment<*, *, *>)?._getQContentHeight() ?: 0
            val hs = (getCurrentFragment() as? BaseHEQMaterialFragment<*, *, *>)?._getQContentScrollY() ?: 0

            drawingPop = DraftPopupWindow(mActivity)
            drawingPop?.setOnScrollCailiaoLis { y -> (getCurrentFragment() as? BaseHEQMaterialFragment<*, *, *>)?.scrollCailiao(y) }
            drawingPop?.setOnScrollQLis { y -> (getCurrentFragment() as? BaseHEQMaterialFragment<*, *, *>)?.scrollQ(y) }
            drawingPop?.initPop(
                currentQuestion.app_type ?: "",
                currentQuestion.tab_key ?: "",
                currentQuestion.old_tab_key ?: "",
                currentQuestion.sheet_id ?: "",
                currentQuestion.question_id ?: "",
                currentQuestion.old_question_id ?: "",
                cailiaoH, 0, cailiaoContentH, questionContentH, questionContentS, hs, h)
            drawingPop?.showPopupWindow()
        }
    }

    /**
     * Returns the child fragment whose position matches the pager's current item. It returns null
     * when that page has not been created yet or is not a BaseHEQMaterialFragment.
     */
    private fun getCurrentFragment(): Fragment? {
        val fs = childFragmentManager.fragments
        fs.forEach {
            if (it is BaseHEQMaterialFragment<*, *, *> && it.position == viewPager.currentItem) {
                return it
            }

        }
        return null
    }

    private var systemSettingPopupWindow: SystemSettingPopupWindow2? = null
    private var progressAnimator: ValueAnimator? = null

    /**
     * Entry point for the host's back key, which follows the same path as the on-screen back
     * button.
     */
    fun onBackPressed() {
        onBack()
    }



    /**
     * After a rotation or size change, closes both popups, reapplies the status-bar margin and
     * stops the progress animation. The bar is then resized without animation to step × (position
     * + 1) from the new screen width. This waits for the next layout pass, or for a posted
     * runnable when the observer is no longer alive.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        systemSettingPopupWindow?.dismiss()
        drawingPop?.dismiss()
        rl_title?.topNewMarginStatusBarHeight()
        progressAnimator?.cancel()
        tv_q_progress?.apply {
            viewTreeObserver?.let {
                if (it.isAlive) {
                    it.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removed on first call so the resize runs once per configuration
                            // change.
                            viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            uiThread {
                                val params: RelativeLayout.LayoutParams? = tv_q_progress?.layoutParams as RelativeLayout.LayoutParams
                                val step = ScreenUtils.getAppScreenWidth() / viewModel.list.size.coerceAtLeast(1)
                                params?.width = step * ((viewModel.currentPosition.value ?: 0) + 1)
                                tv_q_progress?.layoutParams = params
                            }
                        }

                    })
                } else {
                    post {
                        uiThread {
                            val params: RelativeLayout.LayoutParams? = tv_q_progress?.layoutParams as RelativeLayout.LayoutParams
                            val step = ScreenUtils.getAppScreenWidth() / viewModel.list.size.coerceAtLeast(1)
                            params?.width = step * ((viewModel.currentPosition.value ?: 0) + 1)
                            tv_q_progress?.layoutParams = params
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the cut animation and the progress animator before the view is destroyed, so their
     * update listeners stop writing to views that are being torn down.
     */
    override fun onDestroyView() {
        anim_cut_q?.apply {
            if (isAnimating) {
                cancelAnimation()
                removeAllUpdateListeners()
            }
        }
        progressAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        super.onDestroyView()
    }
}
