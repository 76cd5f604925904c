/*
 * Shows one page of a ranking list inside a SmartRefreshLayout. Pull-to-refresh calls the
 * presenter's refresh, and pull-up calls loadMoreRanking. The presenter answers through
 * showRankingList, showMoreList or noMoreData, which update the shared adapter and end the
 * matching refresh state. getInstance packs the page's inputs into arguments, and initData shows
 * or hides a description banner based on the presenter's index and rankType.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.ChuShiRankingAdapter
import com.lorlezo.module_fushi.contract.ChuShiRankItemContract
import com.lorlezo.module_fushi.presenter.ChuShiRankItemPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ChuShiRankItemFragment : BasePresenterFragment<String, ChuShiRankItemContract.View,
        ChuShiRankItemContract.Presenter>(), ChuShiRankItemContract.View {

    var mPresenter = ChuShiRankItemPresenter()
    /**
     * A single adapter lives for the fragment's lifetime: first-page results replace its data and
     * later pages append to it.
     */
    var mAdapter = ChuShiRankingAdapter()

    override fun getPresenter(): IPresenter<ChuShiRankItemContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_chushi_rank_item
    }

    override fun initView() {
        // linear() returns the RecyclerView itself, which allows the adapter to be assigned in the
        // same chain.
        view!!.findViewById<RecyclerView>(R.id.rv_rank).linear().adapter = mAdapter
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_rank).setOnRefreshListener {
            mPresenter.refresh()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_rank).setOnLoadMoreListener {
            mPresenter.loadMoreRanking()
        }
    }

    /**
     * The checks run in order, and the first match wins. Index 1 shows the hospital banner and
     * index 2 the profession banner. Any other index shows the three-part banner only when
     * rankType is 4, and otherwise hides the banner. For example, index 0 with rankType 4 shows
     * three parts, and index -1 with rankType 3 hides it. Bean fields are read with ?., so a
     * missing bean does not throw.
     */
    override fun initData() {
        if (mPresenter.index == 1){
            view!!.findViewById<TextView>(R.id.tv_top_des).text =
                    "当前报考医院为：${mPresenter.newRankBean?.school_name}·${mPresenter.newRankBean?.hospital_name}"
            view!!.findViewById<XUIRelativeLayout>(R.id.xrl_top_des).visible()
        }else if (mPresenter.index == 2){
            view!!.findViewById<TextView>(R.id.tv_top_des).text =
                    "当前报考专业为：${mPresenter.newRankBean?.hospital_name}·${mPresenter.newRankBean?.profession_name}"
            view!!.findViewById<XUIRelativeLayout>(R.id.xrl_top_des).visible()
        }else if (mPresenter.rankType == 4){
            view!!.findViewById<TextView>(R.id.tv_top_des).text =
                    "当前调剂意向专业为：${mPresenter.newRankBean?.school_name}·${mPresenter.newRankBean?.hospital_name}·${mPresenter.newRankBean?.profession_name}"
            view!!.findViewById<XUIRelativeLayout>(R.id.xrl_top_des).visible()
        }else {
            view!!.findViewById<XUIRelativeLayout>(R.id.xrl_top_des).gone()
        }
    }

    companion object{
        /**
         * The string values may be null and are stored as given.
         */
        fun getInstance(configId: String?, type:Int, index:Int, scoreStr:String?,
                        appId: String?, appType:String?): ChuShiRankItemFragment {
            val fragment = ChuShiRankItemFragment()
            val bundle = Bundle()
            bundle.putString("group_id", configId)
            bundle.putInt("rank_type", type)
            // The page index is stored under the key "position".
            bundle.putInt("position", index)
            bundle.putString("score_str", scoreStr)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This replaces all rows and stops the pull-to-refresh animation.
     */
    override fun showRankingList(list: List<UserRankingBean>) {
        mAdapter.setNewInstance(list)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_rank).finishRefresh()
    }

    /**
     * New rows are appended after the existing ones before the load-more footer is closed.
     */
    override fun showMoreList(list: List<UserRankingBean>) {
        mAdapter.addData(list)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_rank).finishLoadMore()
    }

    override fun noMoreData() {
        // This ends load-more and puts the footer into the library's no-more-data state.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_rank).finishLoadMoreWithNoMoreData()
    }
}
