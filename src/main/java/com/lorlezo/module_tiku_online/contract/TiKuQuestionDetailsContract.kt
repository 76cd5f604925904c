/*
 * Declares the view and presenter pair for online answer details. The view exposes read-only state
 * (current question id, year unit, history flag) that the presenter can read. The presenter
 * handles collections, comment-status checks, adding comments with or without images, count lists,
 * wrong-answer clearing and history commits, and reports back through position-indexed updates.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean

/**
 * Description:在线题库,在线答题详情
 */
interface TiKuQuestionDetailsContract {
    interface View : IBaseView {
        /**
         * These read-only properties let the presenter query the screen's current context without
         * extra parameters.
         */
        val currentQuestionId : String
        val yearUnit:String
        val isFromHistoryCase: Boolean
        fun getIsQuestionComment(bean: QuestionCommentNoteBean)
        fun updateCollectionView( bean: CollectionQuestionBean)
        fun updateCountList()
        /**
         * Position identifies which item the view must update after a delete.
         */
        fun updateDelView(position:Int)
        fun updateComment(position:Int)

    }

    interface Presenter : IPresenter<View> {
        fun commitQuestionHistory(sourceType: Int)
        fun setCollection(collectionQuestionBean:CollectionQuestionBean)
        fun getIsQuestionComment(question_id:String)
        /**
         * There are three lookups of comment status: one for all questions in a list, one for a
         * single question and a general one by id.
         */
        fun getAllIsQuestionComment(questions: List<QuestionBean>)
        fun getSingleIsQuestionComment(question_id:String)
        /**
         * Takes the same parameters as uploadImg, in the same order, with the item position first.
         */
        fun addComment(position:Int,question_id:String, comment_id:String, to_user_id:String, content:String, img_url:String, province:String, city:String, xian:String, user_id:String)
        /**
         * The list is passed as a mutable ArrayList together with the chapter, year and like
         * filters.
         */
        fun getCountList(chapter_id:String, year:String, like:String,list: ArrayList<QuestionBean>)
        fun uploadImg(position:Int,question_id:String, comment_id:String, to_user_id:String, content:String, img_url:String, province:String, city:String, xian:String, user_id:String)
        /**
         * Takes both the question and its position, so the view can be updated at that index
         * afterwards.
         */
        fun clearWrongAnswerRecord(questionBean: QuestionBean,position: Int)
        /**
         * Returns a set, so the answers it holds follow UserAnswerBean equality and contain no
         * duplicates.
         */
        fun getUserAnswerListRandom():MutableSet<UserAnswerBean>
    }
}
