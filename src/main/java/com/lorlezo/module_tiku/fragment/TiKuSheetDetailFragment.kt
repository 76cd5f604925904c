/*
 * Fragment for a sheet's detail screen. initView pads the toolbar, gets the SheetDetailViewModel
 * scoped to the host activity, creates the export and unlock helpers, wires the click listeners
 * and attaches an empty ViewPager2 adapter. The presenter then fills the screen through the View
 * contract methods. showDetailData stores the sheet bean in the view model, and unlockSheet reads
 * it from there. Shortcut clicks need a login and an unlocked sheet, and unlocking ends in the
 * presenter's clearLock. An app-bar offset listener swaps the collapsed title and the header
 * buttons; it is added in addListener and removed in onDestroyView.
 */
package com.lorlezo.module_tiku.fragment

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.palette.graphics.Palette
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusActionBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.SheetExportHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract
import com.lorlezo.module_tiku.presenter.TiKuSheetDetailPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_tiku_sheet_detail.*
import java.lang.ref.WeakReference

class TiKuSheetDetailFragment : BasePresenterFragment<String, TiKuSheetDetailContract.View, TiKuSheetDetailContract.Presenter>(), TiKuSheetDetailContract.View {

    /**
     * getPresenter returns this same instance, so the base class and the click handlers work with
     * one presenter.
     */
    private val mPresenter = TiKuSheetDetailPresenter()
    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    /**
     * Set in initView, so reading it before then throws. Because it is scoped to the activity, the
     * sheet name and bean stored here live as long as the host activity.
     */
    lateinit var viewModel: SheetDetailViewModel
    var exportHelper: SheetExportHelper? = null
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_sheet_detail
    }

    private var unlockHelper: UnlockHelper? = null
    override fun initView() {
        toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        ll_header_1.topNewMarginStatusActionBarHeight(SizeUtils.dp2px(5f))
        viewModel = ViewModelProvider(mActivity).get(SheetDetailViewModel::class.java)
        exportHelper = SheetExportHelper(mActivity as AppCompatActivity)
        var mActivity = mActivity as TiKuSheetDetailsActivity
        mActivity.setHideDefaultayout()
        unlockHelper = UnlockHelper(mActivity)
        rb_redo.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
        addListener()
        initViewPager()
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            mActivity.finish()
        }
        // Redo only checks login. showDetailData shows this button only for unlocked, non-level
        // sheets.
        rb_redo.clickWithTrigger {
            if (UserUtils.isLogin()) {
                showDialog()
            }
        }

        ll_wrong.clickWithTrigger {
            // Because && short-circuits, checkSheetIsUnlock runs only for logged-in users. A
            // logged-out tap therefore opens no unlock dialog.
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToWrong()
            }
        }
        ll_note.clickWithTrigger {
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToNote()
            }
        }
        ll_collect.clickWithTrigger {
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToCollect()
            }
        }
        ll_comment.clickWithTrigger {
            if (UserUtils.isLogin() && checkSheetIsUnlock()) {
                mPresenter.goToComment()
            }
        }
        tv_print_papers.clickWithTrigger {
            // Does nothing until the presenter has loaded sheetInfo.
            mPresenter.sheetInfo?.let {
                exportHelper?.showExport(it, mPresenter.appId, mPresenter.appType)
            }
        }
        // onDestroyView removes the same lazy instance. Passing a fresh object would leave this
        // one registered.
        app_bar?.addOnOffsetChangedListener(barStateChangeLis) // 添加偏移监听

    }

    override fun updateView() {
        hideDialog()
    }


    /**
     * The lock flag comes from the presenter's sheetInfo, but unlockSheet reads
     * viewModel.sheetInfoNewBean. If that bean is still null, no dialog appears and false is still
     * returned.
     */
    private fun checkSheetIsUnlock(): Boolean {
        if (mPresenter.sheetInfo?.is_unlock == "1") {
            return true
        }
        unlockSheet()
        return false
    }

    /**
     * lazy gives one shared instance for both add and remove.
     */
    private val barStateChangeLis by lazy {
        AppBarStateChangeLis(this)
    }


    /**
     * Forwards each app-bar state change to the fragment's private onStateChanged.
     */
    private class AppBarStateChangeLis(frag: TiKuSheetDetailFragment) :
        AppBarStateChangeListener() {
        val f = WeakReference(frag).get()
        override fun onStateChanged(
            appBarLayout: AppBarLayout,
            state: State
        ) {
            f?.let {
                it.onStateChanged(state)
            }
        }
    }

    override fun showTitle(title: String) {
        viewModel.sheetName = title
        tv_title.text = title
        titleName.text = title
    }
    override fun showExport(isShow: Boolean) {
        if(isShow){
            tv_print_papers.visible()
        }else{
            tv_print_papers.gone()
        }
    }
    override fun showDesc(desc: String) {
        etv_des.setText(desc)
    }

    /**
     * Glide loads the resource into a custom target. The cast assumes the drawable is a
     * BitmapDrawable. Palette runs asynchronously and takes the dark vibrant colour, falling back
     * to gray, then uses it for the collapsing toolbar's content and status-bar scrims.
     */
    override fun showSheetBg(resId: Int) {
        var target = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                val bitmap = (resource as BitmapDrawable).bitmap
                iv_sheet_bg.setImageBitmap(bitmap)
                Palette.from(bitmap).generate { palette ->
                    val vibrant = palette?.getDarkVibrantColor(Color.GRAY)
                    if (vibrant != null) {
                        toolbar_layout?.setContentScrimColor(vibrant)
                        toolbar_layout?.setStatusBarScrimColor(vibrant)
                    }
                }
            }
        }
        GlideApp.with(mActivity).load(resId).into(target)
        iv_sheet_bg.applyNightMode()
    }

    override fun showHeaderImg(img: String) {
        GlideApp.with(mActivity).load(img).apply(GlideHelp.defaultOptions()).into(iv_pic)
        iv_pic.applyNightMode()
    }

    /**
     * Does nothing if showDetailData has not yet stored a bean. is_pay == "1" is passed to the
     * helper. A market success calls clearLock("40") and a share success calls clearLock("1").
     */
    override fun unlockSheet() {
        viewModel.sheetInfoNewBean?.let {
            unlockHelper?.init(it, it.is_pay == "1")?.listener(object : UnlockHelper.Callback {
                override fun onMarketSuccess() {
                    mPresenter.clearLock("40")
                }

                override fun onShareSuccess() {
                    mPresenter.clearLock("1")
                }
            })?.showUnlock()
        }
    }

    override fun getPresenter(): TiKuSheetDetailPresenter {
        return mPresenter
    }

    private fun initViewPager() {
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mViewPagerAdapter
    }

    /**
     * Opens the rework dialog with the wrong and note options off. The onlyCollect flag the dialog
     * returns is passed with sheetQuestionBean1, and nothing happens while that bean is null.
     */
    private fun showDialog() {
        DialogHelper.showQReworkDialog(mActivity, wrong = false, note = false, callBack = { onlyCollect ->
            viewModel.sheetQuestionBean1?.let {
                mPresenter.clearAnswerRecord(onlyCollect, it)
            }
        })
    }

    /**
     * A null info leaves the screen unchanged. Otherwise a single tab, "全部", holds one
     * SheetDetailItemFragment. The redo button shows only when is_level() is "0" and is_unlock is
     * "1". For example, is_level "1" with is_unlock "1" hides it.
     */
    override fun showDetailData(info: SheetInfoNewBean?) {
        info?.let {
            viewModel.sheetInfoNewBean = it
            ll_header_2.visible()
            var tabs = arrayListOf<String>("全部")
            val fragments = ArrayList<Fragment>()
            // The last argument is true only when is_test_see() returns "1".
            fragments.add(SheetDetailItemFragment.getInstance(it.sheet_id, it.sheet_type, it.is_unlock, it.is_level(), mPresenter.appId, mPresenter.appType, it.is_test_see() == "1"))
            mViewPagerAdapter?.setData(fragments)
            sl_tab.setViewPager(view_pager, tabs.toTypedArray())
            if ("0" == it.is_level() && "1" == it.is_unlock) {
                rb_redo.visible()
            } else {
                rb_redo.gone()
            }
        }
    }

    fun addSheetUserNum() {
        mPresenter.addSheetUserNum()
    }

    /**
     * Both payment-success events reload data through the presenter, so a purchased sheet's lock
     * state can update. A night-mode change is deferred to onEventResume through postEventResume.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "wx_pay_success","pay_sucess" -> {
                mPresenter.refresh()
            }
            "night_mode_change" -> {
                postEventResume()
            }
        }
    }

    override fun onEventResume() {
        iv_pic.applyNightMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        app_bar?.removeOnOffsetChangedListener(barStateChangeLis)
    }

    /**
     * Expanded shows the header's right-hand buttons and hides the toolbar title. Collapsed does
     * the reverse. Any other state leaves both views as they are.
     */
    private fun onStateChanged(state: AppBarStateChangeListener.State) {
        if (state === AppBarStateChangeListener.State.EXPANDED) {
            titleName.gone()
            ll_title_right.visible()
        } else if (state === AppBarStateChangeListener.State.COLLAPSED) {
            titleName.visible()
            ll_title_right.gone()
        }
    }
    /**
     * Returns true in every case without checking any state.
     */
    fun onBackPressed(): Boolean {
        return true
    }

}
