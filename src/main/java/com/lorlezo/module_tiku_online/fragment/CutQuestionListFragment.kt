/*
 * Shows a list of questions and lets the user switch into an edit mode where items can be checked
 * and handed to the presenter's clearQuestions. Outside edit mode, a tap stores the presenter's
 * source questions and materials in QuestionConstants and opens the detail route at the tapped
 * question's position in the flattened list. The toolbar's right-hand text calls changeEditStatus,
 * and the "取消" label marks the edit state. rl_all.tag holds 1 while every item is checked and 0
 * otherwise, and the select-all click reads it. showQuestions always resets the screen to non-edit
 * mode with fresh data.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.CutQListAdapter
import com.lorlezo.module_tiku_online.contract.CutQuestionListContract
import com.lorlezo.module_tiku_online.presenter.CutQuestionListPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_cut_question_list.*

class CutQuestionListFragment : BasePresenterFragment<String, CutQuestionListContract.View, CutQuestionListContract.Presenter>(), CutQuestionListContract.View {

    private val mPresenter = CutQuestionListPresenter()
    private val mAdapter = CutQListAdapter()

    override fun getPresenter(): CutQuestionListPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cut_question_list
    }

    override fun initView() {
        super.initView()
        (mActivity as BaseFragmentActivity).setDefaultRightText("编辑", R.color.color_333333) {
            changeEditStatus()
        }
        addListener()
        initRecycleView()
    }


    private fun addListener() {
        rl_all.clickWithTrigger {
            // A tag of 1 means everything is already checked, so this click unchecks all; any
            // other tag value checks all.
            mAdapter.setCheckAll(rl_all.tag != 1)
            // Each row is rebound with payload false so its checkbox redraws without a full data
            // reload; the bound check re-reads itemCount on every pass.
            repeat(mAdapter.itemCount) {
                if (mAdapter.itemCount > it) {
                    mAdapter.notifyItemChanged(it, false)
                }
            }
        }

        // The adapter reports the checked count and whether all rows are checked, which drive the
        // button label and the select-all icon.
        mAdapter.setCheckChangeLis { all, isAllCheck ->
            changeCheckNum(all, isAllCheck)
        }

        mAdapter.itemClick = { index, childIndex ->
            if (mAdapter.isEdit) {
                mAdapter.setItemSelect(index, childIndex)
            } else {
                QuestionConstants.setQuestionList(mPresenter.sourceQuestionList)
                QuestionConstants.setMaterial(mPresenter.materialList)
                // Items before the clicked one; a material item (type 2) counts all of its questions
                var defaultPosition = 0
                // Example: data [single, material with 3 questions, single], tapping index 2 sums
                // 1 + 3 = 4.
                if (index > 0) {
                    mAdapter.data.subList(0, index).forEach {
                        if (it.itemQType == 2) {
                            defaultPosition = defaultPosition + (it.questionList?.size ?: 0)
                        } else {
                            ++defaultPosition
                        }

                    }
                }
                // A childIndex of zero or less adds nothing; tapping child 2 of a material at
                // index 1 after one single item gives 1 + 2 = 3.
                defaultPosition = if (childIndex > 0) {
                    defaultPosition + childIndex
                } else {
                    defaultPosition
                }
                // The title comes from this fragment's arguments and may be null when no arguments
                // were set.
                val args = this.arguments
                ARouterUtils.getDetailRoute(
                    args?.getString("title"),
                    app_id = mPresenter.appID,
                    app_type = mPresenter.appType,
                    position = defaultPosition,
                    chapter_id = mPresenter.chapterID,
                    tab_type = mPresenter.tabType,
                    tab_key = mPresenter.tabKey,
                    sheet_id = "",
                    wrong_type = "default",
                    exam_type = "default"
                ).navigation(mActivity)
            }
        }

        tv_sure.clickWithTrigger {
            val checkedList = mAdapter.getCheckedList()
            // An empty selection only shows a toast, so the presenter is never asked to clear
            // nothing.
            if (checkedList.size > 0) {
                mPresenter.clearQuestions(checkedList)
            } else {
                ToastUtils.showShort("请勾选想要移回题库的题目")
            }
        }
    }

    // caseTitleList is assigned before setNewData so rows bound from the new list can already use
    // it.
    override fun showQuestions(list: MutableList<QuestionAdapterBean>) {
        mAdapter.caseTitleList = mPresenter.caseTitleList
        mAdapter.isEdit = false
        mAdapter.setNewData(list)
        (mActivity as BaseFragmentActivity).setDefaultRightText("编辑")
        // The bottom bar and the select-all state are reset to match the non-edit mode forced
        // above.
        ll_cut_q_bottom.gone()
        rl_all.tag = 0
        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
    }

    // The empty view is attached before the adapter is installed on the RecyclerView.
    private fun initRecycleView() {
        recycleView.linear().adapter(mAdapter.apply {
            setEmptyView(showLogoNullDataView(""))
        })
    }

    // Success and failure both toggle the edit mode through the same path.
    override fun clearSuccess(list: MutableList<QuestionBean>) {
        changeEditStatus()
    }

    override fun clearFail() {
       changeEditStatus()
    }

    // The branch reads the old isEdit value, and the flag only flips at the end. Reordering these
    // steps would show the labels for the wrong mode.
    private fun changeEditStatus() {
        if (mAdapter.isEdit) {
            (mActivity as BaseFragmentActivity).setDefaultRightText("编辑")
            ll_cut_q_bottom.gone()
        } else {
            (mActivity as BaseFragmentActivity).setDefaultRightText("取消")
            tv_sure.text = "移回题库"
            ll_cut_q_bottom.visible()
        }
        // Entering or leaving edit mode always starts with select-all cleared.
        rl_all.tag = 0
        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
        mAdapter.changeEditStatus(!mAdapter.isEdit)
    }

    // Example: num 3 shows "移回题库(3)", and num 0 shows the bare label. isAllCheck true sets tag 1,
    // so the next select-all click unchecks everything.
    fun changeCheckNum(num: Int, isAllCheck: Boolean) {
        if (num > 0) {
            tv_sure.text = "移回题库(" + num + ")"
        } else {
            tv_sure.text = "移回题库"
        }
        if (isAllCheck) {
            rl_all.tag = 1
            SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_yes)
        } else {
            rl_all.tag = 0
            SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_no)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so item layouts pick up the new configuration.
        mAdapter.notifyDataSetChanged()
    }
}
