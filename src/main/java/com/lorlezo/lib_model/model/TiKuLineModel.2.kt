package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

// Each method forwards its arguments to mService and maps the response through WebManager.flatResult.
class TiKuLineModel{

    /**
     * The service proxy is built once per TiKuLineModel instance and shared by every method. The
     * Observables returned below are cold, so no request is sent until they are subscribed.
     */
    private val mService: TiKuLineService = WebManager.WEB_SERVER_API.create(TiKuLineService::class.java)

    /**
     * The nullable filters, from max_min_year through q_type, are forwarded unchanged, so null
     * reaches the service as null.
     */
    fun getWrongChapterList(user_id: String, app_id: String, app_type: String, tab_key: String, child_id: String, year: String, is_vod: String, is_case_vod: String, max_min_year: String?, is_chop: String?, wrong_count: String?, question_type: String?, q_type: String?): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getWrongChapterList(user_id, app_id, app_type, tab_key, child_id, year, is_vod, is_case_vod, max_min_year, is_chop, wrong_count, question_type, q_type).flatMap { WebManager.flatResult(it) }
    }

    fun getNoteChapterList(user_id: String, app_id: String, app_type: String, tab_key: String, year: String, is_vod: String, is_case_vod: String): Observable<ArrayList<OnLineChapterBean>> {
        return mService.getNoteChapterList(user_id, app_id, app_type, tab_key, year, is_vod, is_case_vod).flatMap { WebManager.flatResult(it) }
    }

    /**
     * book_id defaults to null, so callers without a book can omit it.
     */
    fun reformQuestion(user_id: String, app_id: String, app_type: String, child_id: String, tab_key: String, type: String,question_ids: String, book_id: String? = null): Observable<ArrayList<Any>> {
        return mService.reformQuestion(user_id, app_id, app_type, child_id, tab_key, type,question_ids,book_id).flatMap { WebManager.flatResult(it) }
    }

    fun getNoteListByTime(user_id: String, app_id: String, app_type: String,keyword: String,page: Int, pageSize: Int): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByTime(user_id, app_id, app_type,keyword,page,pageSize).flatMap { WebManager.flatResult(it) }
    }

    fun getQuestionDetail(user_id: String, app_id: String, app_type: String, question_id: String, type: String,tab_key: String): Observable<QuestionDetailBean> {
        return mService.getQuestionDetail(user_id, app_id, app_type, question_id, type, tab_key).flatMap { WebManager.flatResult(it) }
    }

    /**
     * No user id is sent here either, unlike getQuestionDetail. The nullable app_id and app_type
     * are forwarded as they are, including null.
     */
    fun getSheetQuestionDetail(sheet_type: String, question_id: String,app_id: String?, app_type: String?): Observable<QuestionDetailBean> {
        return mService.getSheetQuestionDetail(sheet_type, question_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getNoteListByChapter(user_id: String, app_id: String, app_type: String, child_id: String, tab_key: String,  page: Int, pageSize: Int, keyword: String): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByChapter(user_id, app_id, app_type, child_id, tab_key, page, pageSize, keyword).flatMap { WebManager.flatResult(it) }
    }

    fun addNote(user_id: String, app_id: String, app_type: String,tab_key: String, content: String, note_img_url: String, comment_id: String, question_id: String, type: String?): Observable<Any> {
        return mService.addNote(user_id, app_id, app_type,tab_key, content, note_img_url, comment_id, question_id, type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The parameter order differs from addNote: sheet fields come first and app_id and app_type
     * come last. Callers must match this order, because every parameter is a String and a swap
     * would still compile.
     */
    fun addSheetNote(user_id: String, sheet_id: String, sheet_type: String, question_id: String,
                     type: String?, comment_id: String, content: String, note_img_url: String,
                     app_id: String?, app_type: String?): Observable<Any> {
        return mService.addSheetNote(user_id, sheet_id, sheet_type, question_id, type, comment_id, content, note_img_url,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    fun updateNote(user_id: String, app_id: String, app_type: String, tab_key: String, content: String, note_img_url: String, comment_id: String, question_id: String, type: String?, note_id: String): Observable<Any> {
        return mService.updateNote(user_id, app_id, app_type, tab_key,content, note_img_url, comment_id, question_id, type, note_id).flatMap { WebManager.flatResult(it) }
    }

    fun updateSheetNote(sheet_id: String, sheet_type: String, note_id: String, content: String,
                        note_img_url: String, app_id: String, app_type: String?): Observable<Any> {
        // Unlike updateNote, this takes no user_id argument. The user id is looked up from app_id
        // through UserUtils.getUserIDByAppId each time the method is called. That lookup is also
        // why app_id is non-null here, while the other sheet methods accept a nullable app_id.
        return mService.updateSheetNote(UserUtils.getUserIDByAppId(app_id),sheet_id, sheet_type, note_id, content, note_img_url,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    fun deleteNote(user_id: String, app_id: String, app_type: String,tab_key: String,note_id: String): Observable<Any> {
        return mService.deleteNote(user_id, app_id, app_type, tab_key,note_id).flatMap { WebManager.flatResult(it) }
    }

    fun deleteSheetNote(sheet_id: String, sheet_type: String, note_id: String, app_id: String?,
                        app_type: String?): Observable<Any> {
        // No user id is sent for this call. The request carries only the sheet, note and app
        // fields.
        return mService.deleteSheetNote(sheet_id, sheet_type, note_id,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }
    
    /**
     * The order is app_id first and user_id fourth, which differs from most methods here. Because
     * all parameters are Strings, a mix-up would not be caught at compile time.
     */
    fun getYearIntroData(app_id: String,app_type: String,tab_key: String,user_id: String,
                         chapter_id: String,chapter_parent_id: String):Observable<YearIntroResult>{
        return mService.getYearIntroData(app_id,app_type,tab_key,user_id,chapter_id,chapter_parent_id)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getDetailTag(app_id: String,app_type: String,tab_key: String?,user_id: String,
                     question_id: String
    ): Observable<List<TiKuQuestionTagBean>> {
        return mService.getDetailTag(app_id,app_type,tab_key,user_id,question_id)
            .flatMap {
                WebManager.flatResult(
                    it
                )
            }
    }

    fun getSheetDetailTag(app_id: String,app_type: String,user_id: String,question_id: String,
                                sheet_type: String): Observable<List<TiKuQuestionTagBean>> {
        return mService.getSheetDetailTag(app_id,app_type,user_id,question_id,sheet_type)
            .flatMap {
                WebManager.flatResult(
                    it
                )
            }
    }

    fun getNoteListByQuestionID(user_id: String, app_id: String, app_type: String, tab_key: String, question_id: String,type: String,page: Int, pagesize: Int): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByQuestionID(user_id, app_id, app_type, tab_key, question_id,type,page, pagesize).flatMap { WebManager.flatResult(it) }
    }

}
