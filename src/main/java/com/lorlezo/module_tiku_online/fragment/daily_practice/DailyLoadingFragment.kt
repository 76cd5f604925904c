/*
 * Daily-practice loading screen that lets the user pick a question tab and then asks the presenter
 * for that tab's questions. The presenter drives the UI through the View callbacks: it sets the
 * description image, opens the tab chooser, shows unlock offers or the daily-limit dialog. Tapping
 * a locked tab goes to the presenter instead of selecting it. Unlock outcomes from UnlockHelper
 * come back through a listener that calls requestUnlock. Payment-success events reload the tabs.
 */
package com.lorlezo.module_tiku_online.fragment.daily_practice

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.DailyQuestionTab
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.AdapterDailyMoreTab
import com.lorlezo.module_tiku_online.contract.daily_practice.DailyLoadingContract
import com.lorlezo.module_tiku_online.presenter.daily_practice.DailyLoadingPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.activity_daily_loading.*

/**
 * 每日一练加载页
 */
class DailyLoadingFragment: BasePresenterFragment<String, DailyLoadingContract.View, DailyLoadingContract.Presenter>(),
    DailyLoadingContract.View {
    // The same instance is returned by getPresenter and called directly by the listeners below.
    private var mPresenter = DailyLoadingPresenter()
    val tabAdapter = AdapterDailyMoreTab()

    override fun getPresenter(): IPresenter<DailyLoadingContract.View> {
        return mPresenter
    }


    // Built on the first showUnlock call, so mActivity is read then rather than when the fragment
    // is constructed.
    private val unlockHelper: UnlockHelper by lazy { UnlockHelper(mActivity) }

    // Each success callback sends its own code to requestUnlock. A market failure does nothing, so
    // no unlock request is made.
    private val unlockListener = object: UnlockHelper.Callback{
        override fun onMarketSuccess() {
            mPresenter.requestUnlock("40")
        }

        override fun onShareSuccess() {
            mPresenter.requestUnlock("1")
        }

        override fun onMarketFailed() {
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_daily_loading
    }

    override fun initView() {

        rv_chapter.linear().adapter(tabAdapter)

        // A checkIndex of -1 means nothing is chosen. A null check bean shows the same toast. Only
        // on success is the chooser hidden before the questions load.
        xll_save.clickWithTrigger {
            if (tabAdapter.checkIndex == -1){
                ToastUtils.showShort("请选择tab")
            }else{
                val checkBean = tabAdapter.getCheckBean()
                if (checkBean != null) {
                    ll_chapter_layout.gone()
                    mPresenter.getQuestionByTabKey(checkBean.key)
                }else{
                    ToastUtils.showShort("请选择tab")
                }
            }
        }

        ll_top.clickWithTrigger {
            finishActivity()
        }

        // Locked tabs are never selected, so checkIndex only ever points at an unlocked tab.
        // Tapping the current tab again skips the full refresh.
        tabAdapter.setOnItemClickListener { _, _, position ->
            val tab: DailyQuestionTab = tabAdapter.data[position]
            if (tab.isLock){
                mPresenter.findUnlockData(tab)
            }else{
                if (tabAdapter.checkIndex != position){
                    tabAdapter.checkIndex = position
                    tabAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    // The drawable comes from SkinManager so the image follows the active skin.
    override fun showDes(isSyn: Boolean) {
        if (isSyn){
            iv_daily_des.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_daily_loading_2))
        }else{
            iv_daily_des.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_daily_loading_1))
        }
    }

    // Confirming the daily-limit dialog closes the whole activity.
    override fun showUnDoDialog() {
        DialogHelper.showDialog(mActivity, "今日的练习次数已达上限，请明天再试！", "","知道了", false) {
            finishActivity()
        }
    }

    // Shows the chooser and replaces the adapter data with the presenter's list.
    override fun showUnlockMoreDialog(tabList: List<DailyQuestionTab>) {
        ll_chapter_layout.visible()
        tabAdapter.setNewInstance(tabList)
    }

    override fun showUnlock(bean: UnlockBean) {
        unlockHelper.init(bean, null).listener(unlockListener).showUnlock()
    }

    // Only these two event strings trigger a tab reload. Every other event is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "wx_pay_success" || selectTagEvent == "pay_sucess"){
            mPresenter.getTabInfo()
        }
    }
}
