/*
 * Exposes the question and idea calls of TiKuSCService as Observables of unwrapped results. Each
 * method forwards its arguments in the same order to the service method of the same name and
 * passes the response through WebManager.flatResult via flatMap. Nullable string arguments go
 * through as given. Only addErrorCorrection inserts an argument the caller did not pass.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionListBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuSCService

import io.reactivex.Observable

import java.util.ArrayList

/**
 * Holds no state besides the injected service, so its calls may be made in any order.
 */
class TiKuSCModel constructor(private val mService: TiKuSCService) {

    fun getSmallCopyQuestion(sheet_id: String?, chapter_id: String?, chapter_parent_id: String?, app_id: String?, app_type: String?): Observable<CSQuestionListBean> {
        return mService
                .getSmallCopyQuestion(sheet_id, chapter_id, chapter_parent_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * page and pagesize are non-null Int, unlike the other arguments. When omitted, order is sent
     * as an empty string and is_my as "0". For example, a call ending in page 1 and pagesize 20
     * requests page 1 of size 20 with those two defaults.
     */
    fun getSmallCopyIdeas(sheet_id: String?, chapter_id: String?, question_id: String?, idea_id: String?, type: String?, idea_type: String?, user_id: String?, app_id: String?, app_type: String?, page: Int, pagesize: Int, order: String? = "", is_my: String? = "0"): Observable<CommentData> {
        return mService
                .getSmallCopyIdeas(sheet_id, chapter_id, question_id, idea_id, type, idea_type, user_id, app_id, app_type, page, pagesize, order, is_my)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addSmallCopyIdeas(sheet_id: String?, chapter_id: String?, question_id: String?, idea_id: String?, content: String?, img_url: String?, is_scribe: String?, user_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService
                .addSmallCopyIdeas(sheet_id, chapter_id, question_id, idea_id, content, img_url, is_scribe, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun updateSmallCopyIdeas(sheet_id: String?, idea_id: String?, content: String?, img_url: String?, user_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService
                .updateSmallCopyIdeas(sheet_id, idea_id, content, img_url, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Digg and oppose take the same four identifiers. This one emits Any, while
     * opposSmallCopyIdeas is declared to emit ArrayList<Any>, so callers of the two handle
     * different result types.
     */
    fun diggSmallCopyIdeas(idea_id: String?, user_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService
                .diggSmallCopyIdeas(idea_id, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun opposSmallCopyIdeas(idea_id: String?, user_id: String?, app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService
                .opposSmallCopyIdeas(idea_id, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun deleteSmallCopyIdea(idea_id: String?, question_id: String?, user_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService
                .deleteSmallCopyIdea(idea_id, question_id, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * The fixed string "sheet" is inserted as the third service argument, between question_id and
     * content, so every correction sent through this model carries that value.
     */
    fun addErrorCorrection(sheet_id: String?, question_id: String?, content: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService
                .addErrorCorrection(sheet_id, question_id, "sheet", content, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * The digg count is passed through as the caller's String. The model does no counting or
     * arithmetic on it.
     */
    fun updateDiggNum(tab_key: String?, idea_id: String?, digg_count: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService
                .updateDiggNum(tab_key, idea_id, digg_count, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getSmallCopyRealQuestion(number: String?, tab_key: String?, app_id: String?, app_type: String?): Observable<TiKuOnlineAnswerCardBean> {
        return mService
                .getSmallCopyRealQuestion(number, tab_key, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Paged like getSmallCopyIdeas but with no defaults, so page and pagesize must always be
     * given.
     */
    fun searchQuestion(sheet_id: String?, content: String?, app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<CSQuestionListBean> {
        return mService
                .searchQuestion(sheet_id, content, app_id, app_type, page, pagesize)
                .flatMap { WebManager.flatResult(it) }
    }
}
