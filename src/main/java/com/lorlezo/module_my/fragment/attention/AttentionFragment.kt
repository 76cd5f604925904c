/*
 * Shows one follow-relation list in a pull-to-refresh RecyclerView, driven by a
 * UserAttentionAndFansPresenter set to follow type 1. The presenter is asked for data on onResume,
 * on pull-down and on load-more, and reports back through setFollowData with the new list, then
 * refreshSuccess or loadMoreSuccess to stop the refresh layout's indicators. Item clicks hand both
 * ids straight to the presenter's changeFollowStatus. initView sets the type and wires the adapter
 * that the callbacks update, so it must run before those callbacks arrive.
 */
package com.lorlezo.module_my.fragment.attention

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.AttentionAndFansVo
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyAttentionAndFansAdapter
import com.lorlezo.module_my.contract.UserAttentionAndFansContract
import com.lorlezo.module_my.presenter.UserAttentionAndFansPresenter
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_user_attention_layout.*

class AttentionFragment() :
    RealVisibleHintBaseFragment<String, UserAttentionAndFansContract.View, UserAttentionAndFansContract.Presenter>(),
    UserAttentionAndFansContract.View {

    private var mPresenter = UserAttentionAndFansPresenter()
    var mAdapter = MyAttentionAndFansAdapter()

    override fun getPresenter(): IPresenter<UserAttentionAndFansContract.View> {
        return mPresenter
    }
    override fun initLayoutId(): Int = R.layout.fragment_user_attention_layout

    override fun initView() {
        // Set before the refresh and load-more listeners are wired, so no gesture reaches the
        // presenter before its type is set.
        mPresenter.setFollowType(followType = 1)
        my_attention_recycleview.layoutManager = LinearLayoutManager(mActivity)
        my_attention_recycleview.adapter = mAdapter
        // Tells the RecyclerView that adapter changes do not change its own size.
        my_attention_recycleview.setHasFixedSize(true)

        // The layout is inflated with no parent and shown by the adapter in place of rows when the
        // list is empty; its text is set for this tab.
        mAdapter.setEmptyView(LayoutInflater.from(mActivity)
            .inflate(R.layout.null_data_error_attention_and_fans, null).apply {
                findViewById<TextView>(com.lorlezo.module_tiku.R.id.tv_content).text = "您还没有关注他人哦~"

            })

        mAdapter.getFromType(fromType = 1)//关注列表的区分

        my_attention_refresh_layout.setOnRefreshListener(OnRefreshListener {
            mPresenter.refreshData()
        })
        my_attention_refresh_layout.setOnLoadMoreListener(OnLoadMoreListener {
            mPresenter.loadMoreData()
        })
        // Each click passes the item's bigUserId and followId unchanged to the presenter.
        mAdapter.setOnItemClickListener { bigUserId, followId ->
            mPresenter.changeFollowStatus(bigUserId,followId)
        }
    }

    override fun setFollowData(followList: MutableList<AttentionAndFansVo>) {
        // The whole list is replaced, then every row is redrawn.
        mAdapter.setNewData(followList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, not only on first display.
        mPresenter.refreshData()
    }

    override fun refreshSuccess() {
        my_attention_refresh_layout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        my_attention_refresh_layout.finishLoadMore()
    }
}
