/*
 * Hosts a two-page pager. The first page holds the user's own comments (MyCommentFragment) and the
 * second holds collected comments (CommentCollChapterFragment). Each page change restyles the tab
 * strip and switches the host activity's right-hand action. Page 0 hides that action, while any
 * other page shows an "按时间" text whose click calls the collection page's toCommentByTime. Activity
 * results are passed on only to the first page.
 */
package com.lorlezo.lib_comment.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.CommonUtils
import kotlinx.android.synthetic.main.fragment_comment_total.*

class CommentTotalFragment : BaseFragment() {

    private var commentFragment: MyCommentFragment? = null
    private var commentCollFragment: CommentCollChapterFragment? = null
    // The order of these titles must match the order in which the fragments are added to
    // mFragments.
    private var titleList = arrayOf(
        "我发布的评论",
        "我收藏的评论"
    )
    private lateinit var mAdapter: CommonPagerAdapter
    private var mFragments = ArrayList<Fragment>()

    private var appId = ""
    private var appType = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_comment_total
    }

    override fun initView() {
        // Called with empty strings because this fragment reads no arguments of its own.
        appId = detailAppId("")
        appType = detailAppType("")
        commentFragment = MyCommentFragment()
        commentFragment?.let { mFragments.add(it) }
        commentCollFragment = CommentCollChapterFragment.newInstance(appId,appType)
        commentCollFragment?.let { mFragments.add(it) }
        mAdapter = CommonPagerAdapter(childFragmentManager, titleList, mFragments)
        my_viewpager.adapter = mAdapter
        my_tab.setViewPager(my_viewpager, titleList)
        // Styles tab 0, which matches the page the pager starts on.
        CommonUtils.setTabStyle(my_tab,0)
        addListener()
        initData()
    }


    private fun addListener() {
        my_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(my_tab,position)
                // The cast requires the host activity to be a BaseFragmentActivity; any other host
                // fails here.
                if(position==0){
                    (mActivity as BaseFragmentActivity).setHideRightIcon()
                }else{
                    (mActivity as BaseFragmentActivity).setDefaultRightText("按时间",R.color.blue_3982f7){
                        // The fragment is looked up through the field when the click happens, and
                        // the safe call means a null field does nothing.
                        commentCollFragment?.toCommentByTime()
                    }
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only MyCommentFragment receives activity results; the collection page never sees them.
        commentFragment?.onActivityResult(requestCode, resultCode, data)
    }


}
