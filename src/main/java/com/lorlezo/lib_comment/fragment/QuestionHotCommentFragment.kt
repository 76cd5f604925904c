/*
 * A screen listing the comments on a question as four swipeable tabs, each tab a
 * NewCommentFragment given the same arguments but a different sort value. initView runs the setup
 * in order: header styling, then the pager and tabs, then the click listeners. Every string used
 * here comes from the fragment's arguments, with missing ones turned into empty strings (app_type
 * and app_id stay nullable). Activity results reaching this fragment are passed on to its child
 * comment pages.
 */
package com.lorlezo.lib_comment.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.wind.me.xskinloader.SkinManager

class QuestionHotCommentFragment : BaseFragment(){

    override fun initLayoutId(): Int = R.layout.fragment_quesion_hot_comment

    var currentPosition = 0

    private var mAdapter: ViewPager2FragmentAdapter? = null

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_bar_layout).topNewMarginStatusBarHeight()
        // The header title embeds the total_num argument after it has gone through
        // checkNullOrEmptyReturn0.
        requireView().findViewById<TextView>(R.id.tv_c_title).text = "最热评论(${arguments?.getString("total_num").checkNullOrEmptyReturn0()})"
        // The colours come from SkinManager rather than plain resources, so the header icon and
        // tab text follow the active skin.
        requireView().findViewById<ImageView>(R.id.iv_c_des).imageTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.white_ffffff))
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).setTextUnselectColor(SkinManager.get().getColor(R.color.gray_333333))
        initViewPager()
        addListener()
    }

    private fun initViewPager() {
        val childFragmentManager = childFragmentManager
        val lifecycle = lifecycle
        // The adapter gets this fragment's child manager and lifecycle, so its pages are children
        // of this fragment; that is why onActivityResult can find them in childFragmentManager.
        mAdapter = com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        val view_pager = requireView().findViewById<ViewPager2>(R.id.view_pager)
        view_pager.adapter = mAdapter
        // The titles pair with the pages by index: the first title goes with sort "hot", then
        // "digg", "new" and "reply". Reordering one list without the other mislabels the tabs.
        val arrayList = arrayListOf("最高热度", "最多点赞", "最新发表", "最多回复")
        val fragmentList = ArrayList<Fragment>()
        // The four newInstance calls differ only in sort; each page reads the same arguments, so
        // every tab queries the same question and sheet.
        fragmentList.add(
            NewCommentFragment.newInstance(
                arguments?.getString("tab_key")?:"", "question_hot", arguments?.getString("question_id")?:"", tab_type = arguments?.getString("tab_type")?:"",
                sheet_id = arguments?.getString("sheet_id")?:"", sheet_type = arguments?.getString("sheet_type")?:"",
                app_type = arguments?.getString("app_type"), app_id = arguments?.getString("app_id"), sort = "hot"))
        fragmentList.add(
            NewCommentFragment.newInstance(
                arguments?.getString("tab_key")?:"", "question_hot", arguments?.getString("question_id")?:"", tab_type = arguments?.getString("tab_type")?:"",
                sheet_id = arguments?.getString("sheet_id")?:"", sheet_type = arguments?.getString("sheet_type")?:"",
                app_type = arguments?.getString("app_type"), app_id = arguments?.getString("app_id"), sort = "digg"))
        fragmentList.add(
            NewCommentFragment.newInstance(
                arguments?.getString("tab_key")?:"", "question_hot", arguments?.getString("question_id")?:"", tab_type = arguments?.getString("tab_type")?:"",
                sheet_id = arguments?.getString("sheet_id")?:"", sheet_type = arguments?.getString("sheet_type")?:"",
                app_type = arguments?.getString("app_type"), app_id = arguments?.getString("app_id"), sort = "new"))
        fragmentList.add(
            NewCommentFragment.newInstance(
                arguments?.getString("tab_key")?:"", "question_hot", arguments?.getString("question_id")?:"", tab_type = arguments?.getString("tab_type")?:"",
                sheet_id = arguments?.getString("sheet_id")?:"", sheet_type = arguments?.getString("sheet_type")?:"",
                app_type = arguments?.getString("app_type"), app_id = arguments?.getString("app_id"), sort = "reply"))
        // The pages are handed over before the tab strip is bound on the next line, so the tabs
        // attach to a pager that already holds all four pages.
        mAdapter?.setData(fragmentList)
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager), arrayList.toTypedArray())
    }

    private fun addListener() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back_ico).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<ImageView>(R.id.iv_c_des).clickWithTrigger {
            // The cast requires the host activity to be an AppCompatActivity and throws otherwise.
            // The dialog closes from its close button, and setCancelable(true) lets it be
            // cancelled as well.
            CustomDialog.build(mActivity as AppCompatActivity, R.layout.dialog_common_hot_desc) { dialog, view ->
                view.findViewById<ImageView>(R.id.iv_d_c_h_close).clickWithTrigger {
                    dialog.doDismiss()
                }
            }.setCustomDialogStyleId(R.style.reportDialog).setCancelable(true).show()
        }
    }

    /**
     * Results are forwarded only to NewCommentFragment instances currently in the child manager,
     * so a page the pager has not yet created gets nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments.forEach {
            if (it is NewCommentFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

}
