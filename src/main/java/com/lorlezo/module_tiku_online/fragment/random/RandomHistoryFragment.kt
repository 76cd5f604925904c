/*
 * Shows a paged, pull-to-refresh history of random papers and lets the user rename entries, open
 * one, or select several for deletion in an edit mode. Loading and changes go through the
 * presenter, which answers through the view callbacks that put data into the adapter. The
 * adapter's isShowEdit flag and each bean's is_check field are state shared between the click
 * handlers and those callbacks. After any change to selection or data, changeCheckNum must run so
 * the delete label and select-all icon match the adapter.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.content.res.Configuration

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.RandomHistoryAdapter
import com.lorlezo.module_tiku_online.contract.random.RandomHistoryContract
import com.lorlezo.module_tiku_online.presenter.random.RandomHistoryPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_random_history.*

class RandomHistoryFragment:RealVisibleHintBaseFragment<String, RandomHistoryContract.View, RandomHistoryContract.Presenter>(), RandomHistoryContract.View {
    // Created eagerly and returned from getPresenter, so the base fragment and this class use the
    // same presenter instance.
    var mPresenter: RandomHistoryPresenter = RandomHistoryPresenter()
    var mAdapter: RandomHistoryAdapter = RandomHistoryAdapter()

    override fun getPresenter(): IPresenter<RandomHistoryContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_random_history
    }

    override fun initView() {
        changeView()
        iv_history_back.clickWithTrigger {
            finishActivity()
        }
        tv_history_edit.clickWithTrigger {
            // Toggles edit mode. Leaving it unchecks every row, so a later return to edit mode
            // starts with nothing selected.
            mAdapter.isShowEdit = !mAdapter.isShowEdit
            if(mAdapter.isShowEdit){
                tv_history_edit.text = "取消"
                ll_history_bottom.visible()
                // Rebinds all rows so each one can redraw for the new edit-mode state.
                mAdapter.notifyDataSetChanged()
            }else{
                tv_history_edit.text = "编辑"
                ll_history_bottom.gone()
                mAdapter.cancelCheckAll()
                changeCheckNum()
            }

        }
        srl_history.setOnRefreshListener {
            mPresenter.refreshHistory()
        }

        srl_history.setOnLoadMoreListener {
            mPresenter.getMoreHistory()
        }
        rl_history_all.clickWithTrigger {
            // Uses List equality, so this is true only when the checked list holds exactly the
            // adapter's items in the same order. A fully selected list is then cleared; any
            // partial selection becomes select-all.
            if (mAdapter.data == mAdapter.getCheckedList()) {
                mAdapter.cancelCheckAll()
            } else {
                mAdapter.checkAll()
            }
            changeCheckNum()
        }
        tv_history_delete.clickWithTrigger {
            // With nothing selected, a toast is shown instead of the confirm dialog. The delete
            // request is sent only when the dialog callback reports true.
            if (mAdapter.getCheckSize() > 0) {
                DialogHelper.showDialog(mActivity, "确定要删除选中的试卷吗？", show_true = "删除") {
                    if (it) {
                        mPresenter.deleteRandoms(mAdapter.getCheckedList())
                    }
                }
            } else {
                ToastUtils.showShort("请勾选想要删除的试卷")
            }
        }
        rv_history.layoutManager = LinearLayoutManager(mActivity)
        rv_history.adapter = mAdapter
        // Shown by the adapter whenever its data is empty, including after a refresh returns null.
        mAdapter.setEmptyView(showNullTopDataView(R.drawable.ic_en_empty_2, "小主人，近100天您都没有组过题，快来组一套检验一下吧", R.color.black_000000, R.color.transparent))
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_history_select -> {
                    adapter.data[position].let {
                        if (it is RandomHistoryBean) {
                            it.is_check = !it.is_check
                            // Redraws only the toggled row rather than the whole list.
                            mAdapter.notifyItemChanged(position, false)
                            changeCheckNum()
                        }
                    }
                }
                R.id.rb_history_edit_name -> {
                    adapter.data[position].let {
                        if (it != null && it is RandomHistoryBean) {
                            // The callback captures position, so the presenter can report which
                            // row to redraw through updateRandomNameSuccess.
                            DialogHelper.showRandomChangeNameDialog(mActivity, it.random_title) { name ->
                                mPresenter.updateRandomName(it, name, position)
                            }

                        }
                    }
                }
                R.id.xll_history_bg -> {
                    adapter.data[position].let {
                        if (it != null && it is RandomHistoryBean) {
                            // Tapping a row's background toggles its check in edit mode. Outside
                            // edit mode it opens the details.
                            if (mAdapter.isShowEdit) {
                                it.is_check = !it.is_check
                                mAdapter.notifyItemChanged(position, false)
                                changeCheckNum()
                            } else {
                                mPresenter.goToDetails(it)
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first load waits until the fragment is really visible, not when the view is created.
        mPresenter.refreshHistory()
    }

    override fun showRefreshList(list: List<RandomHistoryBean>?, isHaveMore: Boolean) {
        // Replaces the whole list. A null list becomes a null instance, which leaves the empty
        // view showing.
        mAdapter.setNewInstance(list?.toMutableList())
        srl_history.finishRefresh()
        changeCheckNum()
        if(!isHaveMore){
            // When no further page exists, load-more is locked with the no-more-data footer.
            srl_history.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showMoreList(list: List<RandomHistoryBean>?, isHaveMore: Boolean) {
        // A null page appends nothing but still finishes the load-more state.
        mAdapter.addData(list ?: listOf())
        if(isHaveMore){
            srl_history.finishLoadMore()
        }else{
            srl_history.finishLoadMoreWithNoMoreData()
        }
        changeCheckNum()
    }

    override fun updateRandomNameSuccess(position: Int) {
        mAdapter.notifyItemChanged(position, false)
    }

    override fun deleteRandomsSuccess(list: List<RandomHistoryBean>) {
        // Each bean is removed from the adapter as an item, not by index, so its position in the
        // deleted list does not matter.
        for (index in list.indices.reversed()) {
            mAdapter.remove(list[index])
        }
        mAdapter.notifyDataSetChanged()
        // If the last visible items were deleted, the first page is reloaded so other saved papers
        // can appear.
        if (mAdapter.data.isNullOrEmpty()) {
            mPresenter.refreshHistory()
        }
        changeCheckNum()

    }



    private fun changeView() {
        rl_title_layout.topNewMarginStatusBarHeight()
    }

    private fun changeCheckNum() {
        val size = mAdapter.getCheckSize()
        if (size > 0) {
            tv_history_delete.text = "删除（" + size + "）"

        } else {
            tv_history_delete.text = "删除"
        }
        // The select-all icon shows only when every row is checked and at least one exists. For
        // example, 3 of 3 shows it, while 0 of 0 or 2 of 3 does not.
        if (size == mAdapter.data.size && size > 0) {
            SkinManager.get().setViewBackground(tv_history_all, R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(tv_history_all, R.drawable.icon_select_no)
        }
    }

    // Reloads the first page, which discards the current selection.
    override fun onEventResume() {
        mPresenter.refreshHistory()
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS" -> {
                // When a new user answer is saved, a resume event is posted; the base class is
                // expected to deliver it to onEventResume, which refreshes.
                postEventResume()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the status-bar top margin for the new configuration.
        changeView()
        // Setting the same adapter again makes the RecyclerView rebind its rows under the new
        // configuration.
        rv_history.adapter = mAdapter
    }

}
