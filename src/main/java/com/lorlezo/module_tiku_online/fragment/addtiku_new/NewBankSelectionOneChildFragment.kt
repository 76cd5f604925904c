/*
 * Shows one level of a nested question-bank group tree and lets the user open a deeper level,
 * toggle a whole group or toggle a single bank. Each instance gets its level's groups as JSON in
 * its arguments. initData passes them through changeChideData of the first fragment in the parent
 * FragmentManager. Selection changes go to that same fragment, and the activity-scoped
 * TiKuOnlineChooseViewModel.selectList is then used to recompute isCheck and select_count across
 * the tree before the list redraws. The save button unwinds the back stack to before its first
 * entry.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku_new

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.TiKuSectionRightAdapter
import com.lorlezo.module_tiku_online.activity.NewItemBankSelectionActivity
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel

class NewBankSelectionOneChildFragment : BaseFragment() {
    companion object {
        /**
         * Stores the list as a Gson JSON string, which initData parses back with a TypeToken.
         * childPosition is the depth of the new level.
         */
        fun getInstance(
            list: List<TiKuOnLineGroupBean>,
            childPosition: Int,
            name: String
        ): NewBankSelectionOneChildFragment {
            val fragment = NewBankSelectionOneChildFragment()
            val bundle = Bundle()
            bundle.putString("list", Gson().toJson(list))
            bundle.putString("name", name)
            bundle.putInt("childPosition", childPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var rl_back: RelativeLayout
    /**
     * Depth of this level. Each drill-down creates the next level with childPosition + 1.
     */
    var childPosition: Int = 0
    /**
     * Empty until initData replaces it with the parsed list.
     */
    var dataList: List<TiKuOnLineGroupBean> = ArrayList()
    lateinit var mAdapter: TiKuSectionRightAdapter
    /**
     * Obtained from mActivity, so it is shared with the other selection fragments of the same
     * activity.
     */
    var tiKuOnlineChooseViewModel: TiKuOnlineChooseViewModel? = null


    override fun initLayoutId(): Int {
        return R.layout.fragment_bank_selection_one_new
    }

    override fun initView() {
        val bundle = arguments
        if (bundle != null) {
            mView.findViewById<TextView>(R.id.tv_title).text = bundle.getString("name")
            childPosition = bundle.getInt("childPosition")
        }
        rl_back = mView.findViewById<View>(R.id.rl_back) as RelativeLayout
        // The cast requires bar_layout's parent to be a LinearLayout. The top margin moves the bar
        // below the status bar.
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.bar_layout).layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.bar_layout).layoutParams = layoutParams
        tiKuOnlineChooseViewModel =
            ViewModelProvider(mActivity).get(TiKuOnlineChooseViewModel::class.java)
        // Redraws this level whenever a selection change is reported through the shared view
        // model.
        tiKuOnlineChooseViewModel?.tikuSelectChange?.observe(this, Observer<Boolean> {
            mAdapter.notifyDataSetChanged()
            changeBtnStatus()
        })

        rl_back.setOnClickListener {
            mActivity.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tv_save_select).clickWithTrigger {
            // Pops by the name of the bottom entry, inclusively, so every pushed level is removed
            // in one step.
            if (parentFragmentManager.backStackEntryCount > 0) {
                val entry = parentFragmentManager.getBackStackEntryAt(
                    0
                )
                parentFragmentManager.popBackStackImmediate(
                    entry.name,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
        initData()
    }

    override fun initData() {

        val bundle = arguments
        if (bundle != null) {
            // Requires the parent manager's first fragment to be NewItemBankSelectionFragment, or
            // the cast throws. The list that changeChideData returns becomes what this level
            // shows.
            val fragment=parentFragmentManager.fragments[0] as NewItemBankSelectionFragment
            dataList = fragment.changeChideData(Gson().fromJson(
                bundle.getString("list"),
                object : TypeToken<MutableList<TiKuOnLineGroupBean>>() {}.type
            ))
        }
        changeBtnStatus()
        mAdapter = TiKuSectionRightAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_group).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_group).adapter = mAdapter
        val headerView = TextView(mActivity)
        headerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(14f)
        )

        // The 14dp empty TextView is added as a footer and only adds blank space below the last
        // row.
        mAdapter.addFooterView(headerView)
        mAdapter.setNewInstance(dataList)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val list=adapter.data as MutableList<TiKuOnLineGroupBean>
            val item = list[position]
            // A row with no children and no app_type can't be opened or selected, so only a toast
            // is shown.
            if (item.list.isNullOrEmpty() && TextUtils.isEmpty(item.app_type) ) {
                ToastUtils.showShort("此分类下暂无题库")
            } else {
                if(item.list.size>0){
                    // For a group row: if it is group-selectable and all its children are checked,
                    // the whole group is removed. If it is group-selectable and none are selected,
                    // the whole group is added. In every other case, such as partial selection,
                    // the next level opens.
                    if (item.is_all_check_group && mAdapter.childIsAllCheck(item)) {
                        val fragment=parentFragmentManager.fragments[0] as NewItemBankSelectionFragment
                        fragment.removeGroupTiKu(item)
                    }else if(mAdapter.getChildrenSelectNum(item)<=0 && item.is_all_check_group){
                        val fragment=parentFragmentManager.fragments[0] as NewItemBankSelectionFragment
                        fragment.selectGroupTiKu(item)
                    }else{
                        // The tag holds the next depth. A tap at depth 0 pushes
                        // "BankSelectionOneChildFragment1".
                        val fragment = getInstance(item.list,childPosition+1,item.title)
                        (mActivity as NewItemBankSelectionActivity).skipToFragment(
                            this, fragment,"BankSelectionOneChildFragment${childPosition + 1}"
                        )
                    }
                }else{
                    // A leaf bank toggles on its current isCheck flag.
                    if (item.isCheck) {
                        val fragment=parentFragmentManager.fragments[0] as NewItemBankSelectionFragment
                        fragment.removeTiKu(item)
                    }else{
                        val fragment=parentFragmentManager.fragments[0] as NewItemBankSelectionFragment
                        fragment.selectTiKu(item)
                    }
                }
                // Once selection has changed, the flags and counts of this level's tree are
                // rebuilt in place from selectList. The return value of changeData is not needed.
                tiKuOnlineChooseViewModel?.selectList?.let { my ->
                    changeData(my, dataList)
                    mAdapter.notifyDataSetChanged()
                }

            }

        }
    }

    private fun changeBtnStatus(){
    }


    /**
     * Resets each top-level group's count and walks its subtree. It mutates the same beans the
     * adapter holds and returns the same list.
     */
    private fun changeData(
        my: List<TiKuOnLineGroupBean>,
        dataList: List<TiKuOnLineGroupBean>
    ): List<TiKuOnLineGroupBean> {
        for (item in dataList) {
            item.select_count = 0
            calculateCount(my, item,item)
        }
        return dataList
    }


    // Marks leaf banks found in the selected list and counts them toward their top-level group
    private fun calculateCount(
        my: List<TiKuOnLineGroupBean>,
        parent: TiKuOnLineGroupBean,
        parentGroup: TiKuOnLineGroupBean
    ) {
        // A leaf is a row with no children and a non-empty app_type. Its check state is rebuilt
        // from scratch. Example: group A holds leaves x and y, and selectList contains only y.
        // Then y.isCheck becomes true, y.select_count becomes 1 and A.select_count becomes 1,
        // while x stays unchecked.
        if (parent.list.size <= 0 && !TextUtils.isEmpty(parent.app_type)) {
            parent.isCheck=false
            for (selected in my) {
                if (selected.id == parent.id) {
                    parent.select_count=parent.select_count+1
                    parentGroup.select_count=parentGroup.select_count+1
                    parent.isCheck=true
                    return
                }
            }
            return
        }
        for (item in parent.list) {
            // Intermediate groups are reset to 0 and stay there, because only the top-level
            // parentGroup receives the increments.
            item.select_count=0
            calculateCount(my,item,parentGroup)
        }

    }


}
