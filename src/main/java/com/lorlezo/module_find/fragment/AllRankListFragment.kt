package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterRank
import com.lorlezo.module_find.contract.RankContract
import com.lorlezo.module_find.presenter.RankPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The "全部考生" page of the rank screen: every examinee's rank for the exam, and the user's own row
 * when the user has answered. Same layout as the target-college page, without its school picker.
 */
class AllRankListFragment : RealVisibleHintBaseFragment<String, RankContract.View, RankContract.Presenter>(), RankContract.View {

    companion object {
        fun getInstance(examId: String, appId: String, appType: String, isAnswer: Boolean): AllRankListFragment {
            val fragment = AllRankListFragment()
            fragment.arguments = Bundle().apply {
                putString("find_exam_id", examId)
                putString("app_id", appId)
                putString("app_type", appType)
                putBoolean("exam_score", isAnswer)
            }
            return fragment
        }
    }

    private val mAdapter = AdapterRank()
    private val mPresenter = RankPresenter()

    override fun getPresenter(): IPresenter<RankContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_rank_list

    override fun initView() {
        mAdapter.setEmptyView(showNullDataView())
        requireView().findViewById<RecyclerView>(R.id.rank_list_recycle_view).linear().adapter(mAdapter)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { loadRank() }
    }

    override fun onFragmentFirstVisible() {
        loadRank()
    }

    private fun loadRank() {
        mPresenter.getAllRank()
        if (mPresenter.isAnswer) mPresenter.getUserRank("0", "0", "1")
    }

    override fun setRankData(rankDataList: ArrayList<RankItemData>) {
        hideDialog()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        mAdapter.setNewData(rankDataList)
    }

    override fun setUserRank(userRank: UserRankData) {
        requireView().findViewById<RelativeLayout>(R.id.rl_user_rank).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_my).visible()
        GlideApp.with(mActivity).load(UserUtils.userIcon).apply(GlideHelp.defaultOptions())
                .into(requireView().findViewById<CircleImageView>(R.id.adapter_rank_user_icon))
        requireView().findViewById<TextView>(R.id.adapter_rank_user_name).text = "我"
        // a1 empty or "0": the user is not ranked yet
        val ranked = !userRank.a1.isNullOrEmpty() && userRank.a1 != "0"
        requireView().findViewById<TextView>(R.id.adapter_rank_user_mark).text = if (ranked) userRank.score else "--"
        requireView().findViewById<TextView>(R.id.adapter_rank_user_position).text =
                if (ranked) "${userRank.a1}/${userRank.total_ranking}" else "0/${userRank.total_ranking}"
    }

    override fun showNeedEditUserInfo() {}
}
