/*
 * Declares the view and presenter contract for a screen that shows a question detail page from a
 * URL. The presenter drives collecting, error correction, comment navigation and counts, and user
 * answers, and pushes results back through the view callbacks.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean

interface TiKuWebQuestionDetailsContract {

    interface View : IBaseView {
        fun showWebContent(url: String)
        fun showTitle(title: String)
        /**
         * Takes the collected state together with a separate isRefresh flag, so an implementation
         * can treat a reload differently from a user toggle.
         */
        fun showColl(isColl: Boolean, isRefresh: Boolean)
        fun isComment(isComment: String)
        fun showCommentCount(commentCount: String)
        fun updateComment(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun collClick()
        fun toErrorCorrection()
        fun goAllComment()
        fun goMyComment()
        /**
         * Returns null when there is no answer for the given question id.
         */
        fun getUserAnswerRandom(question_id: String): UserAnswerBean?
        fun getUserAnswerListRandom(): MutableSet<UserAnswerBean>
        fun toQuestion(questionId: String)
        fun getCommentCount(isAdd: Boolean)
    }
}
