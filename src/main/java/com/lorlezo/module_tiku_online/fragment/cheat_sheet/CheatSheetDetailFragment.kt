/*
 * Shows one cheat sheet's detail screen: a header image, title and description, a pager with three
 * pages (all chapters, my underlines, my thoughts), and a learning-progress bar with markers that
 * slide along it. The presenter pushes data in through the contract's View callbacks. The fragment
 * copies the presenter's ids and the received sheet info into an activity-scoped
 * CheatSheetViewModel. It then signals other observers through that model's refresh and tabChange
 * LiveData. While the sheet's is_unlock is not "1", search and the two note tabs route to
 * unlockSheet. On a successful unlock, the presenter is asked to clear the lock and can reload.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetDetailContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.CheatSheetViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_cheat_sheet_detail.*

import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class CheatSheetDetailFragment : BasePresenterFragment<String, CheatSheetDetailContract.View, CheatSheetDetailContract.Presenter>(), CheatSheetDetailContract.View {
    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null

    /**
     * Kept as a field so that each changeProgress call cancels the previous bar animation before
     * starting a new one from the bar's current value; onDestroyView also cancels it.
     */
    private var progressAnimator: ValueAnimator? = null


    /**
     * Created in initView with the host activity; stays null until then, so unlockSheet does
     * nothing before initView has run.
     */
    private var unlockHelper:UnlockHelper? = null

    private val mPresenter = CheatSheetDetailPresenter()

    override fun getPresenter() = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_cheat_sheet_detail
    }

    /**
     * unlockHelper is assigned before addListener, so the search and tab handlers always find a
     * helper when they call unlockSheet.
     */
    override fun initView() {
        layout_title.topNewMarginStatusBarHeight()
        unlockHelper = UnlockHelper(mActivity)
        nightDayChange()
        addListener()
        initViewPager()
    }

    /**
     * Copies whatever ids the presenter holds at this moment into the shared view model, where
     * other observers of that model can read them.
     */
    override fun initData() {
        viewModel.appId = mPresenter.appId
        viewModel.appType = mPresenter.appType
        viewModel.sheetId = mPresenter.mSheetId
        viewModel.sheetTypeId = mPresenter.sheetTypeId
    }

    /**
     * Scoped to the activity, so every fragment that asks the same activity for
     * CheatSheetViewModel shares this one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity).get(CheatSheetViewModel::class.java)
    }

    /**
     * Lazy, so one instance is registered in initViewPager and the same instance is unregistered
     * in onDestroyView.
     */
    private val pageChangeLis by lazy {
        PageChangeLis(this)
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            mActivity.finish()
        }
        ll_title_search.clickWithTrigger {
            // A null sheetInfoNewBean (details not yet loaded) counts as locked here, and
            // unlockSheet then does nothing because it needs the bean.
            if (viewModel.sheetInfoNewBean?.is_unlock == "1"){
                ARouter.getInstance().build("/online/CheatSheetSearchActivity")
                        .withString("sheet_id",mPresenter.mSheetId)
                        .withString("sheet_type",viewModel.sheetTypeId)
                        .withString("sheet_name", viewModel.sheetName)
                        .withString("sheet_img",viewModel.sheetInfoNewBean?.img_url)
                        .withString("share_url",viewModel.sheetInfoNewBean?.share_smallcopy_url)
                        .withString("real_tab_key",viewModel.sheetInfoNewBean?.tab_key)
                        .withString("real_tab_type",viewModel.sheetInfoNewBean?.tab_type)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
            }else{
                unlockSheet()
            }
        }
    }

    override fun updateView() {
        hideDialog()
    }

    /**
     * The name is stored so the search route can pass it on as sheet_name.
     */
    override fun showTitle(title: String) {
        viewModel.sheetName = title
        tv_sheet_name.text = title
    }

    override fun showDesc(desc: String) {
        // An empty description hides the view instead of showing blank space.
        if (desc.isEmpty()){
            etv_des.gone()
        }else{
            etv_des.visible()
            etv_des.text = desc
        }
    }

    override fun showHeaderImg(img: String) {
        GlideApp.with(mActivity).load(img).apply(RequestOptions().placeholder(R.drawable.ico_default_img).error(R.drawable.ico_default_img)).into(iv_top_center)
        iv_top_center.applyNightMode()
    }


    /**
     * Does nothing until showDetailData has stored a bean. is_pay == "1" is passed to the helper.
     * A market unlock reports "40" to clearLock and a share unlock reports "1".
     */
    override fun unlockSheet() {
        viewModel.sheetInfoNewBean?.let {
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

    private fun initViewPager() {
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mViewPagerAdapter
        view_pager.registerOnPageChangeCallback(pageChangeLis)
        // Titles are matched to fragmentLis by index: chapters at 0, CheatSheetNoteFragment with
        // true at 1, and with false at 2.
        val mTitles = arrayListOf(
                "全部章节", "我的划线", "我的想法"
        )
        val fragmentLis: ArrayList<Fragment> = arrayListOf()
        fragmentLis.add(CheatSheetChapterFragment())
        fragmentLis.add(CheatSheetNoteFragment.getInstance(true))
        fragmentLis.add(CheatSheetNoteFragment.getInstance(false))
        mViewPagerAdapter?.setData(fragmentLis)
        // With three pages and a limit of 3, every page stays created once loaded, so switching
        // tabs does not recreate the note pages.
        view_pager.offscreenPageLimit = 3
        sl_tab.setViewPager(view_pager, mTitles.toTypedArray())
        sl_tab.visible()
        sl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Pages 1 and 2 are the two note pages; choosing either while the sheet is not
                // unlocked opens the unlock prompt.
                if (position == 1 || position == 2){
                    if (viewModel.sheetInfoNewBean?.is_unlock != "1"){
                        unlockSheet()
                    }
                }
            }
            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * On null info, refresh is posted as false and the previously stored bean is kept. Otherwise
     * swiping and tab changes are enabled only for unlocked sheets. The bean is stored before
     * refresh posts true, so observers read the new info.
     */
    override fun showDetailData(info: SheetInfoNewBean?) {
        if (info == null){
            viewModel.refresh.postValue(false)
            return
        }
        view_pager.isUserInputEnabled = info.is_unlock == "1"
        sl_tab.setTagCanChange(info.is_unlock == "1")
        viewModel.sheetInfoNewBean = info
        viewModel.refresh.postValue(true)
    }
    /**
     * Positions three progress views by the bar's measured width (pw). Math.max(max, 1) avoids
     * division by zero when max is 0. The bar's max is scaled by 100 so the animator below moves
     * in finer steps. Example: pw=1000, progress=3, max=10, iv width 20, civ width 40 gives
     * temp1=290, temp2=10, temp3=970, so ref=290.
     */
    fun changeProgress(progress: Int, max: Int, anim: Boolean) {
        var ref = 0
        tv_t_s_progress.text = "学习进度：${progress} /${max} 小节"
        pb_t_s_progress.max = max * 100
        val pw = pb_t_s_progress.measuredWidth
        iv_t_s_progress?.let {
            val temp1 = pw * progress / Math.max(max, 1) - it.measuredWidth / 2
            val temp2 = civ_t_s_progress.measuredWidth / 2 - it.measuredWidth / 2
            val temp3 = pw - it.measuredWidth / 2 - civ_t_s_progress.measuredWidth / 2
            // Clamps ref between temp2 and temp3, so iv's centre can never move past the centre of
            // a civ-sized span at either end of the bar.
            ref = min(max(temp2, temp1), temp3)
            if (anim) {
                ViewCompat.animate(iv_t_s_progress)
                        .setDuration(500)
                        .setInterpolator(DecelerateInterpolator())
                        .translationX(ref.toFloat())
                        .start()
            } else {
                // Without animation, the translation waits for the next layout pass, or a post if
                // the observer is dead. Both paths use the ref computed now.
                val observer = iv_t_s_progress.viewTreeObserver
                if (observer.isAlive) {
                    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            iv_t_s_progress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            uiThread {
                                iv_t_s_progress.translationX = ref.toFloat()
                            }
                        }
                    })
                } else {
                    iv_t_s_progress.post(object : Runnable {
                        override fun run() {
                            uiThread {
                                iv_t_s_progress.translationX = ref.toFloat()
                            }
                        }
                    })
                }
            }
        }

        // Keeps civ wholly on the bar. With the example numbers, x=300-20=280 and maxX=960, so
        // xx=280; it always animates, whatever anim says.
        civ_t_s_progress?.let {
            val x = pw * progress / Math.max(max, 1) - it.measuredWidth / 2
            val maxX = pw - it.measuredWidth
            val xx = min(max(0, x), maxX)
            ViewCompat.animate(civ_t_s_progress)
                    .setDuration(500)
                    .setInterpolator(DecelerateInterpolator())
                    .translationX(xx.toFloat())
                    .start()
        }
        // Offsets the xll box so it follows ref. Its width is read only after layout, while pw is
        // the value captured above. Example: pw=1000, width 200, ref 290. max is 800, and 290 is
        // above half the width, so temp=190. A ref of 50 or less gives 0, and a ref above 800
        // gives 800.
        xll_t_s_progress?.let {
            val observer = it.viewTreeObserver
            var temp = 0
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            val max = pw - xll_t_s_progress.measuredWidth
                            temp = if (ref > max) {
                                max
                            }else if (ref > xll_t_s_progress.measuredWidth / 2){
                                ref - xll_t_s_progress.measuredWidth / 2
                            }else{
                                0
                            }
                            if (anim) {
                                ViewCompat.animate(xll_t_s_progress)
                                        .setDuration(500)
                                        .setInterpolator(DecelerateInterpolator())
                                        .translationX(temp.toFloat())
                                        .start()
                            } else {
                                xll_t_s_progress.translationX = temp.toFloat()
                            }
                        }
                    }
                })
            } else {
                it.post(object : Runnable {
                    override fun run() {
                        uiThread {
                            val max = pw - xll_t_s_progress.measuredWidth
                            temp = if (ref > max) {
                                max
                            }else if (ref > xll_t_s_progress.measuredWidth / 2){
                                ref - xll_t_s_progress.measuredWidth / 2
                            }else{
                                0
                            }
                            if (anim) {
                                ViewCompat.animate(xll_t_s_progress)
                                        .setDuration(500)
                                        .setInterpolator(DecelerateInterpolator())
                                        .translationX(temp.toFloat())
                                        .start()
                            } else {
                                xll_t_s_progress.translationX = temp.toFloat()
                            }
                        }
                    }
                })
            }
        }
        // Animates from the bar's current value to progress*100 over 500 ms; progress 3 of 10 ends
        // at 300 of 1000.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(pb_t_s_progress.progress, progress * 100)
        progressAnimator?.duration = 500
        progressAnimator?.interpolator = DecelerateInterpolator()
        progressAnimator?.addUpdateListener {
            pb_t_s_progress.progress = it.animatedValue as Int
        }
        progressAnimator?.start()
    }

    override fun postRefresh() {
        mPresenter.refresh()
    }
    /**
     * Both payment event strings reload through the presenter. A night-mode change re-applies the
     * skinned drawable and tint.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "wx_pay_success" -> {
                mPresenter.refresh()
            }
            "night_mode_change" -> {
                nightDayChange()
            }
            "pay_sucess" -> {
                mPresenter.refresh()
            }
        }
    }

    /**
     * Unregisters the same lazy callback and stops a running bar animation so it no longer updates
     * the bar after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view_pager?.unregisterOnPageChangeCallback(pageChangeLis)
        progressAnimator?.let {
            if (it.isRunning){
                it.cancel()
            }
        }

    }

    /**
     * Restyles the tabs for the selected page and posts tabChange so observers of the shared model
     * can react.
     */
    private fun pageSelected(position: Int) {
        CommonUtils.setTCTabStyle(sl_tab, position)
        viewModel.tabChange.postValue(true)
    }

    /**
     * Forwards only onPageSelected to the fragment; scroll callbacks are ignored.
     */
    private class PageChangeLis constructor(frag: CheatSheetDetailFragment) : ViewPager2.OnPageChangeCallback() {
        val f: CheatSheetDetailFragment? = WeakReference(frag).get()
        override fun onPageScrollStateChanged(state: Int) {
        }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
        override fun onPageSelected(position: Int) {
            f?.pageSelected(position)
        }
    }

    private fun nightDayChange() {
        // Reads the drawable and colour through SkinManager so the current skin applies; runs at
        // startup and on each night_mode_change event.
        pb_t_s_progress.progressDrawable = SkinManager.get().getDrawable(R.drawable.progress_c_s_bg)
        iv_t_s_progress.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_53bc8c))
    }

    /**
     * Passes the result only to the page under the current tab, and only when that page is a
     * CheatSheetNoteFragment; the chapter page receives nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mViewPagerAdapter?.let {
            val fragment = it.getFragment(sl_tab.currentTab)
            if (fragment != null && fragment is CheatSheetNoteFragment){
                fragment.onActivityForResult(requestCode,resultCode,data)
            }
        }
    }

    /**
     * Always returns true, whatever the screen's state.
     */
    fun onBackPressed(): Boolean {
        return true
    }
}
