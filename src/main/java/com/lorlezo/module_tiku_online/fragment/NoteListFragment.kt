package com.lorlezo.module_tiku_online.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.NoteListAdapter
import com.lorlezo.module_tiku_online.contract.NoteListContract
import com.lorlezo.module_tiku_online.presenter.NoteListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A list of the user's notes (of one chapter or all by time), searchable, with edit and delete,
 * and each note's question shown in place or opened.
 */
class NoteListFragment : BasePresenterFragment<String, NoteListContract.View, NoteListContract.Presenter>(),
        NoteListContract.View {

    private val mPresenter = NoteListPresenter()
    private val mAdapter = NoteListAdapter(true)

    override fun getPresenter(): NoteListContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_note_list

    private fun refreshLayout() = requireView().findViewById<SmartRefreshLayout>(R.id.srl_note)

    override fun initView() {
        super.initView()
        mAdapter.tabKey = mPresenter.tab_key
        mAdapter.tabType = mPresenter.tab_type
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_note)
        rv.layoutManager = LinearLayoutManager(mActivity)
        rv.adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView("暂无笔记"))
        mAdapter.setQuestionDetailListener(object : NoteListAdapter.QuestionDetailListener {
            override fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey: String, item: NoteListBean) {
                mPresenter.getQuestionDetail(type, questionId, position, tabKey, item)
            }

            override fun goToQuestionDetail(position: Int, tabKey: String) {
                mPresenter.goToQuestionDetail(position, tabKey)
            }

            override fun onEditClick(position: Int, item: NoteListBean) {
                NoteDialogHelper(mActivity).showAddNewNoteDialog(item.tab_key ?: mPresenter.tab_key, item.content, item.comment_content,
                        mPresenter.app_id, mPresenter.app_type, item.question_id ?: "", "", "", "", item.id ?: "", "",
                        item.note_img_url ?: "", result = { type, newContent, newImgUrl ->
                    when (type) {
                        1 -> {
                            item.content = newContent
                            item.note_img_url = newImgUrl
                            refreshAdapter(position, item)
                        }
                    }
                    hideDialog()
                }, proSendListener = { showWaitDialog("") })
            }

            override fun onDeleteClick(item: NoteListBean) {
                DialogHelper.showDialog(mActivity, "确定要删除该条笔记吗？", "取消", "删除") {
                    if (it) mPresenter.onDeleteNote(item)
                }
            }

            override fun setBottonVisibility(visible: Boolean) {
            }
        })
        refreshLayout().setOnRefreshListener { mPresenter.refresh() }
        refreshLayout().setOnLoadMoreListener { mPresenter.loadMore() }
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mAdapter.setKeyWord(getKeyWords())
                mPresenter.refresh()
                true
            } else false
        }
    }

    override fun getKeyWords(): String =
            view?.findViewById<EditText>(R.id.et_search)?.text?.toString()?.trim() ?: ""

    override fun showNoteData(mList: ArrayList<NoteListBean>) {
        mAdapter.setList(mList)
    }

    override fun showCommonTitle(bean: CaseTitlesBean) {
        mAdapter.setCommonTitle(bean)
        mAdapter.notifyDataSetChanged()
    }

    override fun deleteNoteSuccess(bean: NoteListBean) {
        val index = mAdapter.data.indexOf(bean)
        if (index >= 0) mAdapter.removeAt(index)
    }

    override fun refreshAdapter(position: Int, item: NoteListBean) {
        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
    }

    override fun refreshSuccess() {
        refreshLayout().finishRefresh()
    }

    override fun loadMoreSuccess() {
        refreshLayout().finishLoadMore()
    }

    override fun finishLoadMoreWithNoData() {
        refreshLayout().finishLoadMoreWithNoMoreData()
    }

    override fun setSearchVisibility(visible: Boolean) {
        requireView().findViewById<View>(R.id.et_search).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setRightTitle() {
        mActivity.title = mPresenter.title
    }
}
