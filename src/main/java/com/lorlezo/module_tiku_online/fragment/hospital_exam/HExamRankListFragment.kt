/*
 * Shows the ranking list for one exam together with a header row for the signed-in user. initView
 * sets up the RecyclerView, its empty view and pull-to-refresh. initData and every refresh call
 * the presenter's getAllRank, and the contract callbacks setRankData and setUserRank fill the
 * screen. The full list is set in one call and load-more is switched off, so an end-of-list footer
 * takes the place of paging.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.os.Bundle
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.hospital.ItemHospitalExamRankBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.hospital_exam.HExamRankAdapter
import com.lorlezo.module_tiku_online.contract.hospital_exam.HExamRankContract
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HExamRankPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HExamRankListFragment : BasePresenterFragment<String, HExamRankContract.View, HExamRankContract.Presenter>(), HExamRankContract.View {
    override fun getPresenter(): IPresenter<HExamRankContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_h_exam_rank_list
    }

    var mAdapter = HExamRankAdapter()
    var mPresenter = HExamRankPresenter()

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rank_list_recycle_view).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rank_list_recycle_view).adapter = mAdapter
        // The adapter shows this view whenever it holds no rows, for example after an empty
        // result.
        mAdapter.setEmptyView(showNullDataView())
        // A pull reloads the whole ranking; the spinner stops only when setRankData calls
        // finishRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mPresenter.getAllRank()
        }
        // There is no paging, so load-more is marked as finished up front and the layout never
        // asks for a further page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        mPresenter.getAllRank()
    }

    /**
     * Fills the user's own row with the stored user icon, the fixed name "我", and the score and
     * rank. userRank may be null, so the nullable score and rank are passed through
     * checkNullOrEmptyReturn0 before they are shown.
     */
    override fun setUserRank(userRank: ItemHospitalExamRankBean?) {
        GlideApp.with(mActivity)
                .load(UserUtils.Static.getUserIcon())
                .apply(GlideHelp.defaultOptions())
                .into(requireView().findViewById<CircleImageView>(R.id.adapter_rank_user_icon))
        requireView().findViewById<CircleImageView>(R.id.adapter_rank_user_icon).applyNightMode()
        requireView().findViewById<TextView>(R.id.tv_my).visible()
        requireView().findViewById<TextView>(R.id.adapter_rank_user_name).text = "我"
        requireView().findViewById<TextView>(R.id.adapter_rank_user_mark).text = userRank?.score.checkNullOrEmptyReturn0()
        requireView().findViewById<TextView>(R.id.adapter_rank_user_position).text = userRank?.rank.checkNullOrEmptyReturn0()
    }

    override fun setRankData(rankDataList: List<ItemHospitalExamRankBean>) {
        // The footer is rebuilt on every call, and removeAllFooterView inside it stops repeated
        // refreshes from stacking footers.
        setAdapterFootText("已经到底了~")
        mAdapter.setNewData(rankDataList.toMutableList())
        // Ends the spinner started by the refresh listener in initView.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    /**
     * Replaces any existing footer with a full-width, centred text view padded 20dp above and
     * below.
     */
    private fun setAdapterFootText(text: String) {
        mAdapter.removeAllFooterView()
        val footView = TextView(mActivity)
        val relativeParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        footView.layoutParams = relativeParams
        footView.setPadding(0, SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f))
        footView.gravity = Gravity.CENTER
        footView.text = text
        mAdapter.addFooterView(footView)
    }
    companion object{
        /**
         * 获取实例
         */
        fun getInstance(examId:String,appId:String,appType:String): HExamRankListFragment {
            // The values go into the arguments Bundle, so the system can restore them if it
            // recreates the fragment.
            val fragment = HExamRankListFragment()
            val args = Bundle();
            args.putString("EXAM_ID", examId)
            args.putString("app_id", appId)
            args.putString("app_type", appType)
            fragment.arguments = args
            return fragment
        }
    }
}
