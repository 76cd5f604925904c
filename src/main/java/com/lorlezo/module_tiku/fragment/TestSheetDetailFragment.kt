/*
 * Shows the detail screen of one test sheet: a collapsing header with title, cover image and a
 * learning-progress bar, plus a four-tab pager of TestCenterItemFragment lists. The presenter
 * loads data and calls back into the view methods, which store results in an activity-scoped
 * SheetDetailViewModel and post refresh or tabChange flags for the child pages. initView must run
 * first, because it creates the view model and helpers that later callbacks use. The selected tab
 * sets currentState, which decides which question record the redo dialog clears. changeProgress
 * moves three markers and animates the bar to match a current/max count.
 */
package com.lorlezo.module_tiku.fragment

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusActionBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.SheetExportHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TestSheetDetailContract
import com.lorlezo.module_tiku.presenter.TestSheetDetailPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference

/**
 * Acts as the view half of the test-sheet detail contract; the presenter it returns drives
 * loading, refresh, lock clearing and answer-record clearing, while this class only renders and
 * forwards user actions.
 */
class TestSheetDetailFragment : BasePresenterFragment<String, TestSheetDetailContract.View, TestSheetDetailContract.Presenter>(), TestSheetDetailContract.View {

    /**
     * Set inside initViewPager, so it stays null until then.
     */
    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    private val mPresenter = TestSheetDetailPresenter()
    var exportHelper: SheetExportHelper?=null
    /**
     * Obtained from the activity's ViewModelProvider, so any fragment in the same activity that
     * requests SheetDetailViewModel this way shares this instance and its sheet data.
     */
    lateinit var viewModel: SheetDetailViewModel
    /**
     * Kept so a new progress animation can cancel the previous one and so onDestroyView can stop a
     * running one.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Starts on the first tab and is updated only by pageSelected; showDialog reads it to choose
     * which question record to clear.
     */
    private var currentState = ArouterParams.TestCenterFrom.STATE_ALL
    private var unlockHelper: UnlockHelper? = null

    override fun getPresenter(): TestSheetDetailPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_test_sheet_detail
    }

    /**
     * Order matters: viewModel, exportHelper and unlockHelper must exist before listeners or pages
     * can trigger callbacks that read them.
     */
    override fun initView() {
        (requireView().findViewById<View>(R.id.toolbar) as Toolbar).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        requireView().findViewById<ImageView>(R.id.iv_top_center).topNewMarginStatusActionBarHeight(SizeUtils.dp2px(10f))
        viewModel = ViewModelProvider(mActivity!!).get(SheetDetailViewModel::class.java)
        exportHelper = SheetExportHelper(mActivity!!)
        unlockHelper = UnlockHelper(mActivity)
        nightDayChange()
        addListener()
        initViewPager()
    }

    private fun addListener() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            mActivity.finish()
        }
        //重做
        requireView().findViewById<RoundButton>(R.id.rb_redo).clickWithTrigger {
            if (UserUtils.isLogin()) {
                showDialog()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_print_papers).clickWithTrigger {
            //打印试卷
            val sheetInfoNewBean = mPresenter.sheetInfo
            // Export is offered only after the presenter has loaded sheet info; before that the
            // click is ignored.
            sheetInfoNewBean?.let {
                exportHelper?.showExport(sheetInfoNewBean,mPresenter.appId,mPresenter.appType)
            }
        }
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.app_bar)
        // Registers the lazily created listener, the same instance removed in onDestroyView.
        appBarLayout?.addOnOffsetChangedListener(barStateChangeLis)
    }

    override fun updateView() {
        hideDialog()
    }


    /**
     * Caches the name in the view model for other screens and fills both the bracketed header
     * label and the toolbar title, which onStateChanged swaps between.
     */
    override fun showTitle(title: String) {
        viewModel.sheetName = title
        requireView().findViewById<TextView>(R.id.tv_sheet_name).text = "【$title】"
        requireView().findViewById<TextView>(R.id.titleName).text = title
    }
    override fun showDesc(desc: String) {

    }
    override fun showExport(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<TextView>(R.id.tv_print_papers).visible()
        }else{
            requireView().findViewById<TextView>(R.id.tv_print_papers).gone()
        }
    }
    override fun showHeaderImg(img: String) {
        GlideApp.with(mActivity!!)
                .load(img)
                .apply(RequestOptions()
                        .placeholder(R.drawable.ic_tc_top_center)
                        .error(R.drawable.ic_tc_top_center))
                .into(requireView().findViewById(R.id.iv_top_center))
        requireView().findViewById<ImageView>(R.id.iv_top_center).applyNightMode()
    }

    override fun unlockSheet() {
        viewModel.sheetInfoNewBean?.let {
            // The second argument is true only when is_pay is the string "1"; each unlock route
            // reports back with its own code to clearLock.
            unlockHelper?.init(it,it.is_pay == "1")?.listener(object : UnlockHelper.Callback{
                override fun onMarketSuccess() {
                    mPresenter.clearLock("40")
                }
                override fun onShareSuccess() {
                    mPresenter.clearLock("1")
                }
            })?.showUnlock()
        }
    }
    override fun onEventResume() {

    }
//    ViewPager2 的使用
    private fun initViewPager() {
        // The adapter uses childFragmentManager and this fragment's lifecycle, so the tab pages
        // live and die with this fragment.
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = ViewPager2FragmentAdapter(
                childFragmentManager,
                lifecycle
        ).apply {
            mViewPagerAdapter = this
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(pageChangeLis)

        val mIndicators: ArrayList<String>

        // Tab titles; their order must match the order of the fragments added below, because the
        // tab layout pairs them by index.
        mIndicators = arrayListOf("全部考点", "收藏考点", "考点错题", "考点评论")
        val fragments: ArrayList<Fragment> = ArrayList()

        fragments.add(
            TestCenterItemFragment.getInstance(ArouterParams.TestCenterFrom.STATE_ALL,mPresenter.appId,mPresenter.appType)
        )
        fragments.add(TestCenterItemFragment.getInstance(ArouterParams.TestCenterFrom.STATE_NEED_REVIEW,mPresenter.appId,mPresenter.appType))
        fragments.add(
            TestCenterItemFragment.getInstance(
                ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN,mPresenter.appId,mPresenter.appType)
        )

        fragments.add(TestCenterItemFragment.getInstance(ArouterParams.TestCenterFrom.STATE_COMMENT,mPresenter.appId,mPresenter.appType))
        mViewPagerAdapter?.setData(fragments)

//        设置缓存页面个数
        requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = fragments.size
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager), mIndicators.toTypedArray())
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).visible()
    }

    /**
     * Runs only after the user confirms the redo prompt; there is no branch for the comment tab
     * because pageSelected never sets STATE_COMMENT, and the comment tab maps to STATE_ALL, so
     * redo there clears sheetQuestionBean1.
     */
    private fun showDialog() {
        DialogHelper.showDialog(mActivity, StringUtils.getString(R.string.redo_tip)  , StringUtils.getString(R.string.cancel), StringUtils.getString(R.string.redo), true) { isRight ->
            if (isRight) {
                when (currentState) {
                    ArouterParams.TestCenterFrom.STATE_ALL -> {
                        // If the current tab's question record has not been stored in the view
                        // model yet, confirmation does nothing.
                        viewModel.sheetQuestionBean1?.let {
                            mPresenter.clearAnswerRecord(it)
                        }
                    }
                    ArouterParams.TestCenterFrom.STATE_NEED_REVIEW -> {
                        viewModel.sheetQuestionBean2?.let {
                            mPresenter.clearAnswerRecord(it)
                        }
                    }
                    ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN -> {
                        viewModel.sheetQuestionBean3?.let {
                            mPresenter.clearAnswerRecord(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null result still posts refresh=false so observers can end their loading state.
     */
    override fun showDetailData(data: SheetInfoNewBean?) {
        if (data == null){
            viewModel.refresh.postValue(false)
            return
        }
        // Stored before posting refresh so observers reading sheetInfoNewBean on that signal see
        // the new data.
        viewModel.sheetInfoNewBean = data
        viewModel.refresh.postValue(true)
        // Redo appears only when is_level is "0" and is_unlock is "1"; any other combination,
        // including nulls, hides it.
        if ("0" == data.is_level && "1" == data.is_unlock) {
            requireView().findViewById<RoundButton>(R.id.rb_redo).visible()
        } else {
            requireView().findViewById<RoundButton>(R.id.rb_redo).gone()
        }
    }

    /**
     * Positions markers from the fraction current/max of the screen width. Example: width 1080,
     * current 3, max 10, arrow 40 px, circle 60 px, label 200 px gives arrow x 304, circle x 294
     * and label x 204.
     */
    fun changeProgress(current: Int, max: Int){
        requireView().findViewById<TextView>(R.id.tv_t_s_progress).text = "学习进度：$current /${max}"
        // The bar is scaled by 100 per item so the animation has 100 steps between each count.
        requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).max = max * 100

        val maxWidth = ScreenUtils.getAppScreenWidth()
        var downMoveToX = 0
        requireView().findViewById<ImageView>(R.id.iv_t_s_progress)?.let { iv ->
            val temp = maxWidth * current / Math.max(max, 1) - iv.measuredWidth / 2
            var limitStart = requireView().findViewById<CircleImageView>(R.id.civ_t_s_progress).measuredWidth / 2 - iv.measuredWidth / 2
            var limitEnd = maxWidth - iv.measuredWidth / 2 - requireView().findViewById<CircleImageView>(R.id.civ_t_s_progress).measuredWidth / 2
            // Clamped so the arrow stays within the circle's half-width of both screen edges:
            // 10..1030 in the example above.
            downMoveToX = Math.min(Math.max(limitStart, temp), limitEnd)
            ViewCompat.animate(iv)
                .setDuration(500)
                .setInterpolator(DecelerateInterpolator())
                .translationX(downMoveToX.toFloat())
                .start()
        }
        requireView().findViewById<CircleImageView>(R.id.civ_t_s_progress)?.let { civ ->
            val downTempWidth = maxWidth * current / Math.max(max, 1) - civ.measuredWidth / 2
            val widthLimitEnd = maxWidth - civ.measuredWidth
            val moveToX = Math.min(Math.max(0, downTempWidth), widthLimitEnd)
            ViewCompat.animate(civ)
                .setDuration(500)
                .setInterpolator(DecelerateInterpolator())
                .translationX(moveToX.toFloat())
                .start()
        }
        var topMoveToX = 0
        requireView().findViewById<XUIRelativeLayout>(R.id.xll_t_s_progress)?.let { ll ->
            val view = ll
            // The label's width may not be measured yet, so its placement waits for the next
            // layout pass when the observer is alive, and otherwise for a posted runnable.
            val vto = ll.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the placement runs only once, not on every later
                        // layout.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            val limitEnd = maxWidth - ll.measuredWidth
                            // Near the right edge the label is pinned to end at the screen edge;
                            // past half its width it is centred over the arrow; otherwise it stays
                            // at 0. Example: 304 > 100, so 304 - 100 = 204.
                            if (downMoveToX > limitEnd) {
                                topMoveToX = limitEnd
                            } else {
                                if (downMoveToX > ll.measuredWidth / 2) {
                                    topMoveToX = downMoveToX - ll.measuredWidth / 2
                                }
                            }
                            ViewCompat.animate(ll)
                                .setDuration(500)
                                .setInterpolator(DecelerateInterpolator())
                                .translationX(topMoveToX.toFloat())
                                .start()
                        }
                    }
                })
            } else {
                view.post {
                    uiThread {
                        val limitEnd = maxWidth - ll.measuredWidth
                        if (downMoveToX > limitEnd) {
                            topMoveToX = limitEnd
                        } else {
                            if (downMoveToX > ll.measuredWidth / 2) {
                                topMoveToX = downMoveToX - ll.measuredWidth / 2
                            }
                        }
                        ViewCompat.animate(ll)
                            .setDuration(500)
                            .setInterpolator(DecelerateInterpolator())
                            .translationX(topMoveToX.toFloat())
                            .start()
                    }
                }
            }
        }
        // Cancelling the old animator stops its updates; the new one starts from whatever progress
        // the bar shows now, so rapid calls continue smoothly.
        if (progressAnimator != null) {
            progressAnimator?.run {
                cancel()
            }
        }
        progressAnimator = ValueAnimator.ofInt(requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).progress, current * 100)
        progressAnimator?.run {
            duration = 500
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).progress = valueAnimator.animatedValue as Int
            }
            start()
        }
    }

    /**
     * Lets the view ask the presenter for a reload.
     */
    override fun postRefresh() {
        mPresenter.refresh()
    }

    /**
     * Both payment-success events reload the sheet so an unlocked or purchased state appears; the
     * night-mode event reapplies skin colours.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            //微信支付成功
            "wx_pay_success",
            "pay_sucess"
            //刷新
            -> {
                mPresenter.refresh()
            }
            "night_mode_change" -> {
                nightDayChange()
            }
        }
    }

    /**
     * Always returns true.
     */
    fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<ViewPager2>(R.id.view_pager)?.unregisterOnPageChangeCallback(pageChangeLis)
        requireView().findViewById<AppBarLayout>(R.id.app_bar)?.removeOnOffsetChangedListener(barStateChangeLis)
        if (progressAnimator != null && progressAnimator!!.isRunning) {
            progressAnimator?.cancel()
        }
    }

    /**
     * Lazy so the same callback object is registered in initViewPager and unregistered in
     * onDestroyView; a new instance would not be found for removal.
     */
    private val pageChangeLis by lazy { PageChangeLis(this) }

    private val barStateChangeLis by lazy { AppBarStateChangeLis(this) }

    /**
     * Forwards only page selection to the fragment; scroll callbacks are ignored.
     */
    private class PageChangeLis(frag: TestSheetDetailFragment) : ViewPager2.OnPageChangeCallback() {
        val f: TestSheetDetailFragment? = WeakReference(frag).get()

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            f?.pageSelected(position)
        }
        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Forwards app-bar state changes to the fragment's onStateChanged.
     */
    private class AppBarStateChangeLis(frag: TestSheetDetailFragment) : AppBarStateChangeListener() {
        val f: TestSheetDetailFragment? = WeakReference(frag).get()
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            f?.onStateChanged(state)
        }
    }

    /**
     * Maps the page index to a state, with the comment tab and any other index falling back to
     * STATE_ALL, restyles the tabs, then posts tabChange so observers react to the new tab.
     */
    private fun pageSelected(position: Int){
        when (position) {
            0 -> {
                currentState = ArouterParams.TestCenterFrom.STATE_ALL
            }
            1 -> {
                currentState = ArouterParams.TestCenterFrom.STATE_NEED_REVIEW
            }
            2 -> {
                currentState = ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN
            }
            else -> {
                currentState = ArouterParams.TestCenterFrom.STATE_ALL
            }
        }
        CommonUtils.setTCTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab), position)
        viewModel.tabChange.postValue(true)
    }

    /**
     * Expanded shows the right-side header actions and hides the toolbar title; collapsed does the
     * reverse. Other states leave visibility as it was.
     */
    private fun onStateChanged(state: AppBarStateChangeListener.State){
        if (state == AppBarStateChangeListener.State.EXPANDED) {
            requireView().findViewById<LinearLayout>(R.id.ll_title_right).visible()
            requireView().findViewById<TextView>(R.id.titleName).gone()
        } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
            requireView().findViewById<LinearLayout>(R.id.ll_title_right).gone()
            requireView().findViewById<TextView>(R.id.titleName).visible()
        }
    }

    //夜间模式
    private fun nightDayChange() {
        // Every colour and drawable here comes from SkinManager, so calling this again after a
        // night-mode event switches them to the active skin.
        requireView().findViewById<RoundButton>(R.id.rb_redo).setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
        requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).progressDrawable = SkinManager.get().getDrawable(R.drawable.progress_t_s_bg)
        requireView().findViewById<ImageView>(R.id.iv_t_s_progress).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_FFF7F6))
        // The scrim colours are what the collapsing toolbar and status bar show once the header
        // collapses.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)?.setContentScrimColor(SkinManager.get().getColor(R.color.color_c5e6fe))
        requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)?.setStatusBarScrimColor(SkinManager.get().getColor(R.color.color_c5e6fe))
    }

}
