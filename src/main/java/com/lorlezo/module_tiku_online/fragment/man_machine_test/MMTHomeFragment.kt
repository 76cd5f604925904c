/*
 * Shows the man-machine test item types for one app in a RecyclerView on a lazily loaded
 * ViewPager2 page. When the page first becomes visible, the presenter is asked for the list using
 * tabKey, appId, appType and the user id for that app. The presenter answers through
 * showMMTTypeList, which rebuilds an optional review header and replaces the adapter's rows. A
 * tapped row opens a screen chosen by its type. The "commit_mmt_success" event reloads the list
 * through onEventResume, and "night_mode_change" only redraws it.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTHomeAdapter
import com.lorlezo.module_tiku_online.contract.MMTHomeContract
import com.lorlezo.module_tiku_online.presenter.MMTHomePresenter

class MMTHomeFragment : LazyBaseFragmentForVp2<String, MMTHomeContract.View, MMTHomeContract.Presenter>()
        , MMTHomeContract.View {
    override fun getPresenter(): IPresenter<MMTHomeContract.View> {
        return mPresenter
    }

    override fun initLayoutId()= R.layout.fragment_m_m_t_home
    /**
     * These four fields stay empty until initView fills them, so the presenter call and the header
     * click both depend on initView having run first.
     */
    var tabType = ""
    var tabKey = ""
    var appId = ""
    var appType = ""
    /**
     * Created together with the fragment and returned from getPresenter, so the base class and the
     * load calls share this one instance.
     */
    var mPresenter = MMTHomePresenter()
    private var headerView: View? = null

    companion object {
        /**
         * The keys "app_id" and "app_type" must match the ones initView reads back. Without them,
         * arguments stays null and null reaches detailAppId and detailAppType.
         */
        fun newInstance(appId: String, appType: String): MMTHomeFragment {
            val fragment = MMTHomeFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        tabType = "8"
        tabKey = "man_machine"
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        // The adapter is attached only here. showMMTTypeList later casts rv.adapter back to
        // MMTHomeAdapter, so that cast relies on this having run.
        requireView().findViewById<RecyclerView>(R.id.rv_mmt_home).linear().adapter(MMTHomeAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val manMachineItemBean = adapter.data[position] as ManMachineItemBean
                when(manMachineItemBean.type){
                    "1"->{
                        ARouterUtils.goToMMTypeOnePreActivity(mActivity, appId, appType)
                    }
                    "2"->{
                        ARouterUtils.goToMMTypeTwoActivity(mActivity, appId, appType)
                    }
                    else->{
                        // Any type other than "1" or "2", null included, opens the web view. A
                        // null url is passed on as an empty string.
                        ARouter.getInstance()
                                .build("/module_model/WebViewActivity")
                                .withString("web_view_url",manMachineItemBean.url
                                        ?: "")
                                .withString("web_view_title","\u7535\u8111\u7aef\u4eba\u673a\u5bf9\u8bdd")
                                .navigation(context)
                    }
                }
            }
        })
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The user id is looked up from appId, which initView must already have set.
        mPresenter.getMMTTypeList(tabKey,appId,appType,UserUtils.getUserIDByAppId(appId))
    }

    override fun showMMTTypeList(list: List<ManMachineItemBean>) {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_mmt_home)
        val adapter = rv.adapter as MMTHomeAdapter
        // Clearing first means repeated loads never stack more than one header.
        adapter.removeAllHeaderView()
        // The header is shown only when an item of type 1 or 2 has been answered
        val type1List = ArrayList<ManMachineItemBean>()
        list.forEach {
            if (it.type=="1"||it.type=="2"){
                // is_answer is compared as a string. For example, [type "1" with is_answer "0",
                // type "2" with is_answer "1"] collects one item, so the header is shown.
                if ("1" == it.is_answer){
                    type1List.add(it)
                }
            }
        }
        if (type1List.isNotEmpty()){
            headerView = layoutInflater.inflate(R.layout.header_m_m_t_home, requireView().findViewById<RecyclerView>(R.id.rv_mmt_home), false)
            headerView?.let { header ->
                header.clickWithTrigger {
                    // While logged out the header click does nothing.
                    if (UserUtils.isLogin()) {
                        ARouter.getInstance()
                                .build("/online/ReviewPapersActivity")
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .withString("tab_type", tabType)
                                .navigation(mActivity)
                    }
                }
                adapter.addHeaderView(header)
            }
        }
        // The full list is shown whether or not a header was added. The collected items only
        // decide the header.
        adapter.setNewInstance(list)
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent== "commit_mmt_success"){
            // After a commit, the same load as first visibility runs again so the answered state
            // refreshes.
            postEventResume()
        }else if (selectTagEvent=="night_mode_change"){
            // Night mode only rebinds the existing rows and fetches nothing.
            requireView().findViewById<RecyclerView>(R.id.rv_mmt_home).adapter?.notifyDataSetChanged()
        }
    }

    override fun onEventResume() {
        onFragmentFirstVisible()
    }
}
