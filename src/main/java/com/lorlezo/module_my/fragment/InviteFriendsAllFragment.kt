/*
 * Lists invited people in a RecyclerView. initView sets the status-bar margin and the back button,
 * then installs a divider decoration and a linear BaseQuickAdapter on rv_i_f_a_person.
 * showInvitationList later swaps the adapter's items. It depends on initView having installed that
 * adapter, because it casts the RecyclerView's adapter to that type.
 */
package com.lorlezo.module_my.fragment

import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDNoLastHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.InviteFriendsAllContract
import com.lorlezo.module_my.presenter.InviteFriendsAllPresenter

class InviteFriendsAllFragment : BasePresenterFragment<String, InviteFriendsAllContract.View, InviteFriendsAllContract.Presenter>(), InviteFriendsAllContract.View {


    override fun initLayoutId(): Int {
        return R.layout.fragment_invite_friends_all
    }
    /**
     * Handed to the base class through getPresenter.
     */
    private var mPresenter = InviteFriendsAllPresenter()
    override fun getPresenter(): IPresenter<InviteFriendsAllContract.View> {
        return mPresenter
    }
    override fun initView() {
        val mTitleBar = requireView().findViewById<RelativeLayout>(R.id.rl_title)
        mTitleBar.topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finishActivity()
        }
        initPersonRecycler()
    }

    /**
     * The divider is built from the pixel size of dp_1 and the colour gray_eaeaea before the
     * layout manager and adapter are set.
     */
    private fun initPersonRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rv_i_f_a_person).addItemDecoration(
            RecyclerDNoLastHelper(
                resources.getDimensionPixelSize(R.dimen.dp_1),
                resources.getColor(R.color.gray_eaeaea)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rv_i_f_a_person).linear()
            .adapter(object : BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>(R.layout.adapter_invite_friends) {
                // Binds one row: avatar, nickname, time and an optional reward label.
                override fun convert(holder: BaseViewHolder, item: InvitationPersonChildBean) {
                    // The avatar loads with GlideHelp.userIconOptions into the row's icon view.
                    GlideApp.with(mActivity).load(item.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView<ImageView>(R.id.adapter_user_icon))
                    holder.setText(R.id.adapter_user_nick, item.nickname)
                    holder.setText(R.id.adapter_time, item.ctime)
                    // The label shows only when reward_num, passed through
                    // checkNullOrEmptyReturn0, is not "0". It uses the raw value, so "3" becomes
                    // "+3天". Otherwise the text is cleared, so a recycled row keeps no earlier
                    // reward.
                    if (item.reward_num.checkNullOrEmptyReturn0() != "0") {
                        holder.setText(R.id.adapter_add_day, "+" + item.reward_num.toString() + "天")
                    } else {
                        holder.setText(R.id.adapter_add_day, "")
                    }
                }
            })
    }

    /**
     * Replaces all rows with the given list through BaseQuickAdapter.setList.
     */
    override fun showInvitationList(list: List<InvitationPersonChildBean>) {
        (requireView().findViewById<RecyclerView>(R.id.rv_i_f_a_person).adapter as BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>).setList(list)
    }
}
