/*
 * Captures the query values, paging state and views once, then hands them to
 * NoteDialogHelper.loadMoreNotes on every load-more event. The page counter and note list sit in
 * Refs, so any change loadMoreNotes makes to them carries over to the next event and to other
 * holders of the same Refs.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.AdapterDialogNoteList
import com.lorlezo.lib_model.model.TiKuLineModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlin.jvm.internal.Ref

/**
 * 笔记列表的加载更多监听，委托给 [NoteDialogHelper.loadMoreNotes]。
 */
class NoteDialogHelperLambda3(
    private val keyword: String,
    private val noteList: Ref.ObjectRef<*>,
    private val lineModel: TiKuLineModel,
    private val lineId: String,
    private val userId: String,
    private val tikuId: String,
    private val paperId: String,
    private val questionId: String,
    private val page: Ref.IntRef,
    private val pageSize: Int,
    private val type: String,
    private val helper: NoteDialogHelper,
    private val adapter: AdapterDialogNoteList,
    private val refreshLayout: SmartRefreshLayout
) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Both layouts go to the helper: the one captured at construction and the one supplied by
        // the event, which need not be the same object.
        NoteDialogHelper.loadMoreNotes(
            keyword, noteList, lineModel, lineId, userId, tikuId, paperId, questionId,
            page, pageSize, type, helper, adapter, this.refreshLayout, refreshLayout
        )
    }
}
