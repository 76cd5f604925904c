/*
 * Lists CSAdjustBean entries in a RecyclerView and turns taps on their child views into ARouter
 * navigation to a mock-exam screen or a ranking screen. The adapter is built once in initView and
 * later fed through showCSAdjustList, so initView must run first. Route extras come from the
 * presenter's configId, appId and appType. A string event "refresh_new_rank" asks the presenter to
 * reload.
 */
package com.lorlezo.module_fushi.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.ChuShiMaterialListAdapter
import com.lorlezo.module_fushi.contract.ChuShiMaterialListContract
import com.lorlezo.module_fushi.presenter.ChuShiMaterialListPresenter

class ChuShiMaterialListFragment : BasePresenterFragment<String, ChuShiMaterialListContract.View, ChuShiMaterialListContract.Presenter>(), ChuShiMaterialListContract.View {
    override fun initLayoutId(): Int = R.layout.fragment_chushi_material_list

    var mPresenter = ChuShiMaterialListPresenter()
    override fun getPresenter(): IPresenter<ChuShiMaterialListContract.View> = mPresenter

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.rv_c_s_m_l)
            .linear()
            .adapter(ChuShiMaterialListAdapter().apply {
            // Only two child ids are handled, and a click on any other child view is ignored.
            // Inside this lambda, view is the clicked child, not the fragment root.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ll_c_s_m_l_setting) {// 参加模考
                    ARouter.getInstance()
                        .build("/module_fushi/MocKaoMaterialActivity")
                        .withString("group_id", mPresenter.configId)
                        .withString("score_str", arguments?.getString("score_str"))
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
                } else if (view.id == R.id.rb_c_s_m_l_rank) {
                    // The clicked item's school, hospital and profession fields are copied into a
                    // NewRandBean and sent as JSON under the same score_str key, with rank_type
                    // fixed at 4.
                    val item = adapter.data[position] as CSAdjustBean
                    val rankBean = NewRandBean().apply {
                        hospital_id = item.hospital_id
                        profession_id = item.profession_id
                        school_name = item.school_name
                        hospital_name = item.hospital_name
                        profession_name = item.profession_name
                    }
                    ARouter.getInstance()
                        .build("/module_fushi/ChuShiRankActivity")
                        .withString("group_id", mPresenter.configId)
                        .withInt("rank_type", 4)
                        .withString("score_str", GsonUtils.toJson(rankBean))
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
                }
            }
            // Within this apply block, view names a new TextView: a 20 dp tall footer that leaves
            // blank space after the last row.
            val view = TextView(mActivity)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                SizeUtils.dp2px(20f)
            )
            addFooterView(view)
        })
    }

    /**
     * Replaces the whole list rather than appending to it, and relies on the cast adapter set in
     * initView.
     */
    override fun showCSAdjustList(list: List<CSAdjustBean>) {
        (view!!.findViewById<RecyclerView>(R.id.rv_c_s_m_l).adapter as ChuShiMaterialListAdapter).setNewData(list)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Any other event string is ignored.
        if (selectTagEvent == "refresh_new_rank") {
            mPresenter.refresh()
        }
    }
}
