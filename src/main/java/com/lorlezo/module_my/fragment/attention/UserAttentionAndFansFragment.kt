/*
 * Hosts two tabs in a ViewPager2, the follow list and the fans list, each a child fragment given
 * the target user id through a Bundle under "to_big_user_id". initView reads the id and the
 * "from_type_" argument before building the pager, since both are used there. A from type of "2"
 * opens on the second tab, any other value on the first.
 */
package com.lorlezo.module_my.fragment.attention

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_attention_and_fans.*

class UserAttentionAndFansFragment : BaseFragment() {

    private var attentionFragment: AttentionFragment? = null
    private var fansFragment: FansFragment? = null
    private var mAdapter : ViewPager2FragmentAdapter? = null
    private var fromType : String? = null
    override fun initLayoutId(): Int = R.layout.fragment_attention_and_fans

    private var toBigUserId = ""
    override fun initView() {
        // Falls back to "0" when there are no arguments or no id.
        toBigUserId = arguments?.getString("to_big_user_id") ?: "0"
        fromType = arguments?.getString("from_type_") ?:null

        user_home_page_back_icon.clickWithTrigger {
            mActivity.finish()
        }
        initViewPager()
        initData()

    }

    private fun initViewPager() {
        // Built on childFragmentManager and this fragment's lifecycle, so the pages live inside
        // this host.
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        my_viewpager.adapter = mAdapter
        var tabs = arrayListOf("关注" ,"粉丝")
        var fragments = arrayListOf<Fragment>()
        attentionFragment = AttentionFragment()
        var bundle = Bundle()
        bundle.putString("to_big_user_id" , toBigUserId)
        attentionFragment?.arguments = bundle
        attentionFragment?.let { fragments.add(it) }

        fansFragment = FansFragment()
        var bundle1 = Bundle()
        bundle1.putString("to_big_user_id" , toBigUserId)
        fansFragment?.arguments = bundle

        fansFragment?.let { fragments.add(it) }
        // Pages are added in the same order as the tab titles, so each title lines up with its
        // page.
        mAdapter?.setData(fragments)
        my_tab.setViewPager(my_viewpager ,tabs.toTypedArray())
        // Index 1 is the fans page and 0 the follow page; a null or any other fromType opens the
        // follow page, and the second argument asks for the switch to happen at once.
        my_tab.setCurrentTab(if(fromType=="2") 1 else 0, true)
        my_tab.setTextBold(18)
        my_tab.setTextsize(SizeUtils.dp2px(14f).toFloat(), SizeUtils.dp2px(16f).toFloat())

    }
}
