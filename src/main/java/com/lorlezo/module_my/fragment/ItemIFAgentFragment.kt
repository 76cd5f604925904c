/*
 * Shows a paged list of invited people, each row with an avatar, nickname, time and an optional
 * reward-days label. Loading is driven by the presenter. The first page is requested when the
 * fragment first becomes visible, and again on pull-to-refresh. Load-more asks for the next page.
 * The presenter then calls back into showList to replace the rows or showMoreList to append them,
 * and each callback also settles the refresh layout's state.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDNoLastHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.ItemIFAgentContract
import com.lorlezo.module_my.presenter.ItemIFAgentPresenter
import kotlinx.android.synthetic.main.fragment_item_i_f_agent.*

class ItemIFAgentFragment : RealVisibleHintBaseFragment<String, ItemIFAgentContract.View, ItemIFAgentContract.Presenter>(), ItemIFAgentContract.View{

    override fun initLayoutId(): Int {
        return R.layout.fragment_item_i_f_agent
    }

    companion object {
        /**
         * Creates the fragment with its arguments bundle. A null app_id or app_type is simply not
         * stored, so reading that key back yields null. The position is always stored.
         */
        fun getInstance(app_id: String?, app_type: String?, position: Int): ItemIFAgentFragment {
            val fragment = ItemIFAgentFragment()
            val bundle = Bundle()
            if (app_id != null) {
                bundle.putString("app_id", app_id)
            }
            if (app_type != null) {
                bundle.putString("app_type", app_type)
            }
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView() {
        initPersonRecycler()
        // The flag passed to refreshList is false for pull-to-refresh and true for load-more.
        refreshLayout.setOnRefreshListener {
            mPresenter.refreshList(false)
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.refreshList(true)
        }
    }

    private fun initPersonRecycler() {
        // Adds a 1dp divider in the gray_eaeaea color between rows.
        recyclerView.addItemDecoration(RecyclerDNoLastHelper(resources.getDimensionPixelSize(R.dimen.dp_1), resources.getColor(R.color.gray_eaeaea)))
        recyclerView.linear().adapter(object : BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>(R.layout.adapter_invite_friends) {
            override fun convert(holder: BaseViewHolder, item: InvitationPersonChildBean) {
                GlideApp.with(mActivity).load(item.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView<ImageView>(R.id.adapter_user_icon))
                holder.setText(R.id.adapter_user_nick, item.nickname)
                holder.setText(R.id.adapter_time, item.ctime)
                // Show the reward days only when there is a non-zero reward
                if (checkNullOrEmptyReturn0(item.reward_num) != "0"){
                    holder.setText(R.id.adapter_add_day,"+${item.reward_num}天")
                }else{
                    // Rows are recycled, so the label must be cleared explicitly. Otherwise a row
                    // with no reward would keep an earlier row's "+N天" text.
                    holder.setText(R.id.adapter_add_day,"")
                }
            }
        })
    }

    override fun getPresenter(): ItemIFAgentPresenter {
        return mPresenter
    }

    // Created together with the fragment, and getPresenter hands back this same instance.
    private var mPresenter = ItemIFAgentPresenter()

    // The first page is requested here rather than in initView, so nothing loads until the
    // fragment is actually shown.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.refreshList(false)
    }

    // Replaces all rows with the new page and ends the refresh animation. When there is no further
    // page, load-more switches to its no-more-data state.
    override fun showList(list: List<InvitationPersonChildBean>, haveMore: Boolean) {
        (recyclerView.adapter as BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>).setList(list)
        refreshLayout.finishRefresh()
        if (!haveMore){
           refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    // Appends the page to the existing rows. Load-more is then either finished normally or marked
    // as having no more data.
    override fun showMoreList(list: List<InvitationPersonChildBean>, haveMore: Boolean) {
        (recyclerView.adapter as BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>).addData(list)
        if (haveMore){
            refreshLayout.finishLoadMore()
        }else{
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
