/*
 * Shows a checkable list of chapters and lets the user pick some to redo. The presenter delivers
 * chapters to showChapterList, which loads them into the adapter and resets the button label and
 * the select-all icon. After that, the adapter's check callback and the select-all row keep the
 * label count and the icon in step with the user's choices. Confirming goes through a dialog and
 * then hands the adapter's checked list to the presenter's clearChapters.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.ReworkChaptersAdapter
import com.lorlezo.module_tiku_online.contract.ReworkChaptersContract
import com.lorlezo.module_tiku_online.presenter.ReworkChaptersPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_random_chapters.*
import java.util.ArrayList
import java.util.HashMap

class ReworkChaptersFragment : RealVisibleHintBaseFragment<String, ReworkChaptersContract.View, ReworkChaptersContract.Presenter>(), ReworkChaptersContract.View {


    /**
     * Public presenter instance; getPresenter hands it to the base class, and the confirm dialog
     * calls clearChapters on it directly.
     */
    var mPresenter = ReworkChaptersPresenter()

    override fun getPresenter(): IPresenter<ReworkChaptersContract.View> {
        return mPresenter
    }

    /**
     * Starts with an empty list and map, so the list shows the empty view until showChapterList
     * replaces the data through setNewData.
     */
    var mAdapter = ReworkChaptersAdapter(ArrayList(), HashMap())

    override fun initLayoutId(): Int {
        return R.layout.fragment_random_chapters
    }

    override fun initView() {
        rl_r_c_bar_layout.topNewMarginStatusBarHeight()
        // Falls back to the default prompt when no usable title argument is passed in.
        tv_r_c_title.text = arguments?.getString("title").emptyWithDefault("请选择章节")
        tv_sure.text = "重做"
        SkinManager.get().setViewBackground(tv_sure,R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(tv_sure, R.color.white_ffffff)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        val emptyView = showLogoNullDataView("没有可选择章节")
        mAdapter.setEmptyView(emptyView)
        iv_r_c_back.clickWithTrigger {
            mActivity.onBackPressed()
        }
    }

    override fun initData() {
        super.initData()
        // The adapter reports how many rows are checked and whether all are, so each single-row
        // toggle updates the confirm label and the select-all icon.
        mAdapter.setCheckChangeLis { num, isCheckAll ->
            changeCheckNum(num, isCheckAll)
        }
        rl_all.clickWithTrigger {
            // The icon below is chosen from isSelectAll read after setCheckAll, so it reflects the
            // state the adapter has just switched to.
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll) {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
            }
        }
        tv_sure.clickWithTrigger {
            // With nothing checked, only a toast is shown and no dialog opens.
            if (mAdapter.getCheckSize() <= 0) {
                ToastUtils.showShort("请勾选章节")
            } else {
                DialogHelper.showDialog(mActivity, " 当前选中章节的全部题目，确定要重做吗？",
                        rightText = "重做") {
                    // The dialog callback gets a boolean, and the chapters are cleared only when
                    // it is true.
                    if (it) {
                        mPresenter.clearChapters(mAdapter.getCheckedList())
                    }
                }
            }
        }
    }


    override fun showChapterList(list: List<ReworkChapter>) {
        mAdapter.setNewData(list)
        // New data starts unchecked, so the label loses its count and the select-all icon shows
        // the unselected state.
        changeCheckNum(0, false)
        hideDialog()
    }

    /**
     * Example: num 3 gives the label with "(3)" appended; num 0 or less gives the plain label.
     * isCheckAll alone picks the icon.
     */
    private fun changeCheckNum(num: Int, isCheckAll: Boolean) {
        if (num > 0) {
            tv_sure.text = "重做($num)"
        } else {
            tv_sure.text = "重做"
        }
        if (isCheckAll){
            SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
        }else{
            SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the same adapter again makes the RecyclerView rebind its rows after a
        // configuration change.
        recyclerView.adapter = mAdapter
    }
}
