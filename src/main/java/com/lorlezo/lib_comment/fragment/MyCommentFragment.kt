package com.lorlezo.lib_comment.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import kotlinx.android.synthetic.main.fragment_my_comment_coll_child.*

/**
 * The question-bank comments a user published ("我发布的评论", or another user's "题库评论" with
 * look_user_id and look_big_user_id): one page per shown question tab, each a NewCommentFragment of source "my".
 */
class MyCommentFragment : BaseFragment() {

    private val mFragmentList = ArrayList<Fragment>()

    override fun initLayoutId(): Int = R.layout.fragment_my_comment_coll_child

    override fun initView() {
        val appId = detailAppId(arguments?.getString("app_id"))
        val appType = detailAppType(arguments?.getString("app_type"))
        val titleList = ArrayList<String>()
        TiKuOnLineHelper.getQuestionTab(appType)?.question_tab?.forEach {
            if (it.is_show == "1") {
                titleList.add(it.value ?: "")
                // The user's own papers (type 8) are commented as sheets of type 100, as goToCommentListActivity
                // does; /sheet/my_sheet_comment has no user field, so a looked-at user's papers go as the other tabs.
                val mySheet = it.type == "8" && arguments?.getString("look_user_id").isNullOrEmpty()
                mFragmentList.add(NewCommentFragment().apply {
                    arguments = Bundle().apply {
                        putString("tab_key", if (mySheet) "sheet" else it.key)
                        putString("tab_type", if (mySheet) "100" else it.type)
                        putString("comment_source", "my")
                        putString("app_id", appId)
                        putString("app_type", appType)
                        putString("look_user_id", this@MyCommentFragment.arguments?.getString("look_user_id") ?: "")
                        putString("look_big_user_id", this@MyCommentFragment.arguments?.getString("look_big_user_id"))
                    }
                })
            }
        }
        val tab = titleList.toTypedArray()
        my_comment_viewpager.adapter = CommonPagerAdapter(childFragmentManager, tab, mFragmentList)
        // With no question tab stored, the pager stays empty and the tab bar is left as it is.
        if (tab.isNotEmpty()) my_comment_coll_child_tab.setViewPager(my_comment_viewpager, tab)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragmentList.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
