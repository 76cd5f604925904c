/*
 * Declares a note list contract. The view gets note data, a common title, per-item refresh and
 * delete results, and refresh and load-more completion signals. The presenter handles deletion,
 * detail lookups by position and tab key, title requests and paging.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean

interface NoteListContract {

    interface View : IBaseView {

        fun showNoteData(mList: ArrayList<NoteListBean>)
        fun showCommonTitle(bean: CaseTitlesBean)
        fun deleteNoteSuccess(bean: NoteListBean)
        fun refreshAdapter(position: Int, item: NoteListBean)
        fun refreshSuccess()
        fun loadMoreSuccess()
        fun finishLoadMoreWithNoData()
        fun setSearchVisibility(visible: Boolean)
        fun setRightTitle()
        /**
         * The only view member that returns a value, letting the presenter pull the current search
         * text from the view.
         */
        fun getKeyWords(): String
    }

    interface Presenter : IPresenter<View> {
        fun onDeleteNote(item: NoteListBean)
        fun goToQuestionDetail(position: Int, tabKey: String)
        /**
         * Takes the note item together with its position and tab key, the same pair the view's
         * refreshAdapter uses.
         */
        fun getQuestionDetail(
            type: String, questionId: String,
            position: Int, tabKey: String, item: NoteListBean
        )

        fun requestCommonTitle(titleIds: String)
        fun loadMore()

    }
}
