package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

// Requests for notes, tags, collections, answers, wrong-question records,
// video info, search and answer records, each unwrapped through WebManager.flatResult.
class TiKuLineModel private constructor() {

    /**
     * Fetched once when the singleton is built, so every request below goes through this same
     * service object.
     */
    private val mService: TiKuLineService = TiKuLineService.getIndexService()

    private object Holder {// 静态内部类，JVM本身就会保证线程安全
        val INSTANCE = TiKuLineModel()
    }
    companion object {
        /**
         * by lazy synchronizes its first read, and Holder.INSTANCE is itself created only when
         * Holder is first touched, so the single model and its service are built on the first use
         * of instance, not at class load.
         */
        val instance: TiKuLineModel by lazy { Holder.INSTANCE }
    }

    /**
     * page and pagesize are forwarded unchanged. Zero or negative values are not checked here.
     */
    fun getSheetNoteList(sheet_id: String, sheet_type: String, page: Int, pagesize: Int, app_id: String?, app_type: String?): Observable<ArrayList<NoteListBean>> {
        return mService.getSheetNoteList(sheet_id, sheet_type, page, pagesize, app_id, app_type).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun setDetailTag(app_id: String,app_type: String,tab_key: String,user_id: String,question_id: String,tag_ids: String): Observable<Any> {
        return mService.setDetailTag(app_id,app_type,tab_key,user_id,question_id,tag_ids).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Unlike setDetailTag, this takes no tab_key and passes sheet_type last. Arguments must follow
     * this order, not the order of the tab variant.
     */
    fun setSheetDetailTag(app_id: String,app_type: String,user_id: String,question_id: String,tag_ids: String,sheet_type: String): Observable<Any> {
        return mService.setSheetDetailTag(app_id,app_type,user_id,question_id,tag_ids,sheet_type).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun addQuestionCollect(app_id: String,app_type: String,user_id: String,question_id: String,tab_key: String): Observable<Any> {
        return mService.addQuestionCollect(app_id,app_type,user_id,question_id,tab_key).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * All three values may be null. book_id defaults to null, so callers without a book can leave
     * it out.
     */
    fun delOtherWrongQuestion(tab_key: String?,question_id: String?,book_id: String? = null):Observable<Any>{
        return mService.delOtherWrongQuestion(tab_key,question_id,book_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun delSheetWrongQuestion(sheet_id: String?,sheet_type: String?,question_id: String?):Observable<Any>{
        return mService.delSheetWrongQuestion(sheet_id,sheet_type,question_id).flatMap { return@flatMap WebManager.flatResult(it) }
    }

    /**
     * book_id defaults to null, which lets callers without a book keep the shorter call.
     */
    fun addUserAnswer(app_id: String?,app_type: String?,user_id: String?,tab_key: String,answer: String,book_id: String? = null):Observable<Any>{
        return mService.addUserAnswer(app_id,app_type,user_id,tab_key,answer,book_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun addSheetUserAnswer(app_id: String,app_type: String,user_id: String,sheet_id: String,sheet_type: String,answer: String):Observable<Any>{
        return mService.addSheetUserAnswer(app_id,app_type,user_id,sheet_id,sheet_type,answer).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * chapter_id and chapter_parent_id are both required, alongside the nullable app and user
     * fields.
     */
    fun addUserWrong(app_id: String?,app_type: String?,user_id: String?,chapter_id: String,chapter_parent_id: String,tab_key: String,answer: String,book_id: String? = null):Observable<Any>{
        return mService.addUserWrong(app_id,app_type,user_id,chapter_id,chapter_parent_id,tab_key,answer,book_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun addSheetUserWrong(app_id: String,app_type: String,user_id: String,sheet_id: String,sheet_type: String,answer: String):Observable<Any>{
        return mService.addSheetUserWrong(app_id,app_type,user_id,sheet_id,sheet_type,answer).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * media_id may be null and is forwarded as null.
     */
    fun getVideoInfo(app_id: String,app_type: String,tab_key: String,user_id: String,question_id: String,media_id: String?):Observable<TiKuMediaBean>{
        return mService.getVideoInfo(app_id,app_type,tab_key,user_id,question_id,media_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun getOneQuestion(app_id: String,app_type: String,tab_key: String,user_id: String,question_id: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getOneQuestion(app_id,app_type,tab_key,user_id,question_id).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun getTestCenterQuestions(app_id: String,app_type: String,user_id: String,sheet_id: String,chapter_id: String,point_ids: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getTestCenterQuestions(app_id,app_type,user_id,sheet_id,chapter_id,point_ids).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun homeSearch(user_id: String,app_id: String,app_type: String,keyWords: String,page: Int,pageSize: Int): Observable<TiKuOnlineAnswerCardBean> {
        return mService.homeSearch(user_id,app_id,app_type,keyWords,page,pageSize).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun getExamShare(user_id: String,app_id: String,app_type: String,tab_key: String): Observable<ExamShareInfo> {
        return mService.getExamShare(user_id,app_id,app_type,tab_key).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Sends through the service's addExamAnswerRecord. All eleven arguments are Strings passed by
     * position, so swapping two of them here still compiles but changes which field the service
     * receives.
     */
    fun addYearAnswerRecord(user_id: String,app_id: String,app_type: String,tab_key: String,type: String,chapter_parent_id: String,chapter_id: String,record_str: String,answer_time: String,answer: String,score: String): Observable<Any> {
        return mService.addExamAnswerRecord(user_id,app_id,app_type,tab_key,type,chapter_parent_id,chapter_id,record_str,answer_time,answer,score).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    fun addSheetAnswerRecord(user_id: String,app_id: String,app_type: String,sheet_id: String,sheet_type: String,answer: String,score: String): Observable<Any> {
        return mService.addSheetAnswerRecord(user_id,app_id,app_type,sheet_id,sheet_type,answer,score).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

    /**
     * Same fields as addSheetAnswerRecord, plus exam_type, which is passed last.
     */
    fun addNormalMKAnswerRecord(user_id: String,app_id: String,app_type: String,sheet_id: String,sheet_type: String,answer: String,score: String,exam_type: String): Observable<Any> {
        return mService.addNormalMKAnswerRecord(user_id,app_id,app_type,sheet_id,sheet_type,answer,score,exam_type).flatMap {
            return@flatMap WebManager.flatResult(it)
        }
    }

}
