/*
 * Shows the tab bar and pager for the cut-question pages and runs edit mode for them. It shares an
 * activity-scoped CutQuestionViewModel with each CutQuestionItemFragment page: it writes
 * editChange, checkAll and cutClick, and the pages react to them. The presenter supplies tab
 * titles and page fragments through setTabData. Pages report their checked count back through
 * changeCheckNum. Leaving edit mode, or switching pages, resets the select-all state.
 */
package com.lorlezo.module_tiku_online.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2

import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.CutQuestionContract
import com.lorlezo.module_tiku_online.presenter.CutQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.CutQuestionViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_cut_question.*

class CutQuestionFragment : RealVisibleHintBaseFragment<String, CutQuestionContract.View, CutQuestionContract.Presenter>(),CutQuestionContract.View{

    // Index of the selected pager page; cutClick sends it so only the page at that position acts
    // on the button.
    var currentPosition:Int = 0
    private val mPresenter = CutQuestionPresenter()
    private val viewModel:CutQuestionViewModel by lazy {
        // Scoped to the activity, not this fragment, so every child page gets the same instance
        // and sees the same LiveData.
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(CutQuestionViewModel::class.java)
    }
    private var mAdapter: ViewPager2FragmentAdapter? = null

    override fun getPresenter(): IPresenter<CutQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cut_question
    }

    override fun initView() {
        // Set before observing so the observer first runs with false, which hides the bottom bar
        // at start.
        viewModel.editChange.value = false
        viewModel.editChange.observe(this){
            changeEditStatus(it)
        }
        initViewPager()
        addListener()
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        view_pager.adapter = mAdapter
    }

    private fun addListener() {
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                currentPosition = position
                CommonUtils.setTabStyle(sliding_tabLayout,position)
                // Switching pages drops edit mode, so checks never carry over to the new page.
                if(viewModel.editChange.value == true){
                    viewModel.editChange.postValue(false)
                }
            }
        })
        (mActivity as BaseFragmentActivity).setDefaultRightText("编辑",R.color.color_333333) {
            // Toggles edit mode: false posts true and true posts false. A null value also posts
            // false.
            viewModel.editChange.postValue(viewModel.editChange.value == false)
        }
        rl_all.clickWithTrigger {
            // The tag holds the select-all state, 1 meaning all checked, so a tag of 0 posts true
            // and 1 posts false.
            viewModel.checkAll.postValue(!(rl_all.tag == 1))
        }
        tv_sure.clickWithTrigger {
            viewModel.cutClick.postValue(currentPosition)
        }
    }

    override fun setTabData(tabList:ArrayList<String>,mFragmentList:ArrayList<Fragment>) {
        // An empty tab list leaves the adapter and tab layout untouched; otherwise the pages are
        // set before the tab layout binds to the pager.
        if (tabList.size > 0) {
            mAdapter?.setData(mFragmentList)
            sliding_tabLayout.setViewPager(view_pager,tabList.toTypedArray())
            CommonUtils.setTabStyle(sliding_tabLayout, 0)
        }
    }

    // Runs for every editChange value and always clears the select-all tag and icon, so a new
    // session starts unchecked.
    private fun changeEditStatus(editStatus:Boolean){
        if(editStatus){
            (mActivity as BaseFragmentActivity).setDefaultRightText("取消")
            tv_sure.text = "移回题库"
            ll_cut_q_bottom.visible()
        }else{
            (mActivity as BaseFragmentActivity).setDefaultRightText("编辑")
            ll_cut_q_bottom.gone()
        }
        rl_all.tag = 0
        SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_no)
    }

    // Called by the child pages when their checked set changes; for example num = 3 puts the count
    // 3 in brackets on the button, while 0 shows the bare label.
    fun changeCheckNum(num:Int,isAllCheck:Boolean){
        if(num>0){
            tv_sure.text = "移回题库(${num})"
        }else{
            tv_sure.text = "移回题库"
        }
        if(isAllCheck){
            rl_all.tag = 1
            SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_yes)
        }else{
            rl_all.tag = 0
            SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_no)
        }
    }

}
