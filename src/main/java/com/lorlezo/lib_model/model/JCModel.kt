/*
 * Wraps the error-correction calls of JCService, with one method per endpoint. Each method passes
 * its arguments unchanged and in the same order to the service, then flat-maps the response
 * through WebManager.flatResult. The return type of each method (Any, ErrorCBean or a list of
 * ErrorCBean) is what subscribers receive after that step, so callers never handle the raw service
 * response. The class keeps no state beyond the injected service, and no method needs another to
 * have run first.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.JCService

import io.reactivex.Observable

class JCModel {

    /**
     * Assigned once in the constructor, and every method here delegates to it.
     */
    private val mService: JCService

    constructor(mService: JCService) {
        this.mService = mService
    }

    /**
     * Only question_id is non-null. Every other field may be null and is forwarded without any
     * check in this class.
     */
    fun addNewErrorCorrection(
        sheet_id: String?,
        question_id: String,
        tab_key: String?,
        type: String?,
        content_type: String?,
        content: String?,
        img_url: String?,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.addNewErrorCorrection(
            sheet_id,
            question_id,
            tab_key,
            type,
            content_type,
            content,
            img_url,
            app_id,
            app_type
        ).flatMap {
            // flatResult alone decides what the subscriber receives from the service response,
            // because nothing is inspected or validated here first.
            WebManager.flatResult(it)
        }
    }

    /**
     * Targets an existing entry through question_feedback_id together with question_id. Unlike
     * addNewErrorCorrection, it sends no sheet_id or tab_key.
     */
    fun updateErrorCorrection(
        question_id: String,
        question_feedback_id: String,
        type: String?,
        content_type: String?,
        content: String?,
        img_url: String?,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.updateErrorCorrection(
            question_id,
            question_feedback_id,
            type,
            content_type,
            content,
            img_url,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Takes the same three arguments as correctionOppos, and the two differ only in which service
     * method they call.
     */
    fun correctionDigg(
        question_feedback_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.correctionDigg(
            question_feedback_id,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun correctionOppos(
        question_feedback_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.correctionOppos(
            question_feedback_id,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Loads one page of entries, with page forwarded as given. Only sheet_id is nullable here,
     * unlike most other methods in this class.
     */
    fun getErrorCList(
        sheet_id: String?,
        question_feedback_id: String,
        question_id: String,
        tab_key: String,
        app_id: String,
        app_type: String,
        page: Int
    ): Observable<List<ErrorCBean>> {
        // The service gets one argument more than this method: a constant 20 after page, which
        // callers cannot change.
        return mService.getErrorCList(
            sheet_id,
            question_feedback_id,
            question_id,
            tab_key,
            app_id,
            app_type,
            page,20
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun deleteErrorC(
        question_feedback_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any>{
        return mService.deleteErrorC(
            question_feedback_id,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun addErrorCReport(
        question_feedback_id: String,
        tags_id: String?,
        content: String,
        tags_content: String,
        type: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any>{
        return mService.addErrorCReport(
            question_feedback_id,
            tags_id,
            content,
            tags_content,
            type,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * coll_num and digg_count are sent as strings exactly as the caller formats them. No numeric
     * conversion or range check is done here.
     */
    fun editErrorCCollAndOppo(question_feedback_id: String, tab_key: String, coll_num: String,digg_count: String, app_id: String?
                              , app_type: String?): Observable<Any> {
        return mService.editErrorCCollAndOppo(
            question_feedback_id, tab_key, coll_num,digg_count,app_id, app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Sends the same fields as addNewErrorCorrection plus question_feedback_id, which ties the new
     * comment to an existing entry. content_type is not part of this call.
     */
    fun addErrorComment(
        sheet_id: String?,
        question_id: String,
        question_feedback_id: String,
        tab_key: String?,
        type: String?,
        content: String?,
        img_url: String?,
        app_id: String?,
        app_type: String?): Observable<Any> {
        return mService.addErrorComment(
            sheet_id, question_id, question_feedback_id, tab_key, type, content, img_url, app_id, app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Returns a single ErrorCBean, the same type as the items in the list that getErrorCList
     * emits.
     */
    fun getErrorInfo(
        question_feedback_id: String,
        app_id: String,
        app_type: String
    ): Observable<ErrorCBean> {
        return mService.getErrorInfo(
            question_feedback_id, app_id, app_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }
}
