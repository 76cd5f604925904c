/*
 * Shows every member of a group buy in a list from a JSON string passed in the fragment arguments.
 * getInstance stores that string under "group_all_member", and showMemberList, run from initView,
 * parses it with Gson into GroupInfoOfMember items. Each row shows the member's nickname, avatar
 * and join time with a role label. The presenter is only handed to the base class through
 * getPresenter.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GroupInfoOfMember
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.AllGroupMemberContract
import com.lorlezo.module_find.presenter.AllGroupMemberPresenter
import kotlinx.android.synthetic.main.fragment_all_group_member.*

class AllGroupMemberFragment :
    BasePresenterFragment<String, AllGroupMemberContract.View, AllGroupMemberContract.Presenter>(),
    AllGroupMemberContract.View {

    val mPresenter = AllGroupMemberPresenter()

    override fun getPresenter(): IPresenter<AllGroupMemberContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_all_group_member
    }

    override fun initView() {
        rv_member.linear()
        showMemberList()
    }

    private fun showMemberList() {
        val memberAdapter = object : BaseQuickAdapter<GroupInfoOfMember, BaseViewHolder>(R.layout.adapter_all_member) {
            override fun convert(helper: BaseViewHolder, item: GroupInfoOfMember) {
                helper.setText(R.id.tv_user_name, item.nickname)
                GlideApp.with(helper.itemView).load(item.avatar)
                    .apply(GlideHelp.appLabelOptions())
                    .into(helper.getView<ImageView>(R.id.riv_user_icon))
                // setGone shows the owner badge when the value is true, so it appears only for
                // rows whose is_chief equals "1".
                helper.setGone(R.id.rb_group_owner, item.is_chief == "1")
                // For example, is_chief "1" shows succ_time followed by "开团", and any other value
                // shows succ_time followed by "参团".
                helper.setText(
                    R.id.tv_join_time,
                    "${item.succ_time} ${if (item.is_chief == "1") "开团" else "参团"}"
                )
            }
        }
        val membersStr = arguments?.getString("group_all_member")
        // A missing or empty argument gives an empty list instead of a Gson parse.
        if (membersStr.checkNotEmpty()) {
            val allUsers = Gson().fromJson<MutableList<GroupInfoOfMember>>(
                membersStr,
                object : TypeToken<MutableList<GroupInfoOfMember>>() {}.type
            )
            memberAdapter.setNewData(allUsers)
        } else {
            memberAdapter.setNewData(mutableListOf<GroupInfoOfMember>())
        }
        rv_member.adapter(memberAdapter)
    }

    companion object {
        fun getInstance(membersStr: String?): AllGroupMemberFragment {
            val fragment = AllGroupMemberFragment()
            val bundle = Bundle()
            // A null string leaves the key out of the bundle, so showMemberList later reads null
            // and shows an empty list.
            membersStr?.let { bundle.putString("group_all_member", it) }
            fragment.arguments = bundle
            return fragment
        }
    }
}
