/*
 * Builds a tab pager of comment-subject pages for one app, one page per question tab returned by
 * TiKuOnLineHelper.getQuestionTab for the app type. initView reads the app id and type from the
 * arguments that newInstance set. It filters the tabs, then wires the pager and the tab strip.
 * toCommentByTime passes the call on to whichever page is currently selected.
 */
package com.lorlezo.lib_comment.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import kotlinx.android.synthetic.main.fragment_my_comment_coll_child.*

class CommentCollChapterFragment : BaseFragment() {

    private lateinit var mAdapter: CommonPagerAdapter
    // Kept parallel to the title list, so a tab index is also an index into this list.
    // toCommentByTime depends on that match.
    private var mFragmentList = ArrayList<Fragment>()

    private var appId = ""
    private var appType = ""
    companion object {
        fun newInstance(appId: String, appType: String) = CommentCollChapterFragment().apply {
            arguments = Bundle().apply {
                putString("app_id", appId)
                putString("app_type", appType)
            }
        }
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_coll_child
    }

    override fun initView() {
        appId = detailAppId(arguments?.getString("app_id"))
        appType = detailAppType(arguments?.getString("app_type"))
        var questionTab = TiKuOnLineHelper.getQuestionTab(appType)
        var titleList = ArrayList<String>()
        // The field outlives the view, so a second initView call would otherwise append duplicate
        // pages.
        mFragmentList.clear()
        questionTab?.question_tab?.forEach {
            // A tab gets a page only if is_show is "1" and its type is not "1", "8" or "2". For
            // example, a shown tab of type "3" is added, while a shown tab of type "2" is skipped.
            if(it.is_show=="1"&&it.type!="1"&&it.type!="8"&&it.type!="2"){
                titleList.add(it.value ?: "")
                mFragmentList.add(CommentSubjectFragment.newInstance(appId,appType,it.type,it.key))
            }
        }
        var tab = titleList.toTypedArray()
        mAdapter = CommonPagerAdapter(childFragmentManager, tab, mFragmentList)
        my_comment_viewpager.adapter = mAdapter
        // With no qualifying tabs the pager stays empty and the strip is never bound to it.
        if (tab.isNotEmpty()) my_comment_coll_child_tab.setViewPager(my_comment_viewpager,tab)
    }

    fun toCommentByTime() {
        // getOrNull returns null when the current tab index has no page, such as when the list is
        // empty. In that case, or when the page is some other fragment type, nothing happens.
        val baseFragment = mFragmentList.getOrNull(my_comment_coll_child_tab.currentTab)
        if (baseFragment != null && baseFragment is CommentSubjectFragment) {
            baseFragment.toCommentByTime()
        }
    }

}
