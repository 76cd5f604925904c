/*
 * Shows a user's rewards as two lists, the current rewards and a collapsible list of old rewards,
 * each in its own recycler view. initView sets up the title bar, the back button and the footer
 * toggle, then calls initRecyclerView to attach the two adapters. The presenter calls
 * showRewardList through the contract view, which chooses one of four layouts and then refills
 * both adapters. The arrow icon's tag is shared state between the footer click handler and
 * showRewardList: 1 means the old list is expanded, anything else means it is collapsed.
 */
package com.lorlezo.module_my.fragment

import android.content.res.ColorStateList

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.RewardCenterListAdapter
import com.lorlezo.module_my.contract.RewardCenterListContract
import com.lorlezo.module_my.presenter.RewardCenterListPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_custom_reward_list.*

class RewardCenterListFragment : BasePresenterFragment<String, RewardCenterListContract.View, RewardCenterListContract.Presenter>(),
    RewardCenterListContract.View {

    // Returned by getPresenter; its appType picks the title and its appId and appType go into
    // every item navigation.
    var mPresenter = RewardCenterListPresenter()
    var mAdapter = RewardCenterListAdapter()
    // Backs rv_r_c_l_old, the old-rewards list that the footer shows and hides.
    var mOldAdapter = RewardCenterListAdapter()
    override fun getPresenter(): IPresenter<RewardCenterListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_custom_reward_list
    }


    override fun initView() {
        rl_title_layout.topMarginStatusBarHeight()
        iv_footer_more.backgroundTintList =
            ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_999999))
        tv_r_c_back.clickWithTrigger {
            finishActivity()
        }
        // Tag 1 means the old list is expanded
        xll_footer_more.clickWithTrigger {
            // On a fresh view the tag is null, so the first click falls through to the else branch
            // and expands the list.
            if (iv_footer_more.tag == 1) {
                iv_footer_more.tag = 0
                iv_footer_more.rotation = 0f
                rv_r_c_l_old.gone()
            } else {
                iv_footer_more.tag = 1
                iv_footer_more.rotation = 180f
                rv_r_c_l_old.visible()
            }
        }
        // If no entry matches appType, tk is null and tv_tk_name keeps the text from the layout.
        val tk = TiKuOnLineHelper.getTKByAppType(mPresenter.appType)
        tk?.let {
            tv_tk_name.text = it.short_title
        }
        initRecyclerView()
    }


    private fun initRecyclerView() {
        rv_r_c_l.linear().adapter(mAdapter)
        rv_r_c_l_old.linear().adapter(mOldAdapter)
        // Both listeners send the same fields to the reward center, so a tap on a current or an
        // old reward opens the same screen.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val reward =  adapter.data[position] as ItemRewardCenterList
            ARouterUtils.goToRewardCenter(
                mActivity, reward.id,
                reward.reward_type, reward.status, reward.service_id,
                mPresenter.appId,mPresenter.appType
            )

        }
        mOldAdapter.setOnItemClickListener { adapter, _, position ->
            val reward =  adapter.data[position] as ItemRewardCenterList
            ARouterUtils.goToRewardCenter(
                mActivity, reward.id,
                reward.reward_type, reward.status, reward.service_id,
                mPresenter.appId,mPresenter.appType
            )

        }
    }

    override fun showRewardList(
        list: List<ItemRewardCenterList>,
        oldList: List<ItemRewardCenterList>
    ) {
        // There are four cases: both lists empty shows only the empty view; no old rewards shows
        // the current list with no footer; no current rewards shows the old list already expanded;
        // both non-empty shows the old list collapsed behind the footer.
        if (list.isEmpty() && oldList.isEmpty()) {
            rv_r_c_l.gone()
            rv_r_c_l_old.gone()
            xll_footer_more.gone()
            ll_r_c_l_empty.visible()
        } else if (oldList.isEmpty()) {
            rv_r_c_l.visible()
            rv_r_c_l_old.gone()
            xll_footer_more.gone()
            ll_r_c_l_empty.gone()
        } else if (list.isEmpty()) {
            // Tag 1 matches the expanded state, so the next footer click collapses the list
            // instead of expanding it again.
            iv_footer_more.tag = 1
            iv_footer_more.rotation = 180f
            rv_r_c_l.gone()
            rv_r_c_l_old.visible()
            xll_footer_more.visible()
            ll_r_c_l_empty.gone()
        } else {
            // Tag 0 makes the next footer click expand the old list.
            iv_footer_more.tag = 0
            rv_r_c_l.visible()
            rv_r_c_l_old.gone()
            xll_footer_more.visible()
            ll_r_c_l_empty.gone()
        }
        // Both adapters are refilled on every call, including the empty case, so rows from an
        // earlier load never stay on screen.
        mAdapter.setNewInstance(list as MutableList<ItemRewardCenterList>)
        mOldAdapter.setNewInstance(oldList as MutableList<ItemRewardCenterList>)

    }

}
