/*
 * Pairs an assess-points question page with its presenter. The presenter loads the questions,
 * sheet ads, further comment pages and guess-right details, submits answers and likes comments,
 * and the view receives each result through its matching method.
 */
package com.lorlezo.module_fushi.contract

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.tiku.SheetADBean

interface AssessPointsQuestionContract {

    interface View : IBaseView {
        fun commentCount(count: String)

        fun showAccessPointsList(multiItemEntity: MutableList<MultiItemEntity>)

        fun showMoreComment(
            commentListItemBeans: MutableList<CommentListItemBean>?,
            isHaveMore: Boolean
        )


        fun showSheetAD(sheetADBean: List<SheetADBean>)

        fun showGuessRightDialog(guessRightList: MutableList<AssessPointsDetails>)
    }

    interface Presenter : IPresenter<View> {

        /**
         * 获取评论下一页
         */
        fun getMoreComment()

        fun getAccessPointsList()

        fun getSheetAD()

        /**
         * Takes the same MultiItemEntity list type that the view receives in showAccessPointsList.
         */
        fun commit(answerList: MutableList<MultiItemEntity>)
        fun getGuessRightDetails(questionId: String)
        fun diggComment(commentID: String?)

    }
}
