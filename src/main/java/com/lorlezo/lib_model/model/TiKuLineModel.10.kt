package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.bean.tiku.RandomIdBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

// Network requests for random practice, error correction, rewards and cut-question handling.
// Each method calls the service and maps the base response through WebManager.
class TiKuLineModel{

    /**
     * Never assigned in this class. It must be set before any method here runs, or Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    private lateinit var mService: TiKuLineService

    /**
     * Every argument is passed to the service unchanged and in the same order. Nothing here
     * checks, trims or defaults a null, and counts such as num travel as strings.
     */
    fun getRandomQuestion(book_id: String?, tab_key: String?, years: String?, chapter_ids: String?, question_type: String?
                                   , type: String?, num: String?, source: String?, is_chop: String?, is_first: String?
                                   , app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getRandomQuestion(book_id,tab_key,years,chapter_ids,question_type,type,num,source,is_chop,is_first,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addRandomAnswer(book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                   , random_type: String?, answer: String?, app_id: String, app_type: String): Observable<Any> {
        return mService.addRandomAnswer(book_id,tab_key,random_title,answer_type,random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes the same eight arguments in the same order as addRandomAnswer and
     * clearRandomWrongAnswer. Only the service call differs, so picking the wrong method writes or
     * clears a different record with identical input.
     */
    fun addRandomWrongAnswer(book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                        , random_type: String?, answer: String?, app_id: String, app_type: String): Observable<Any> {
        return mService.addRandomWrongAnswer(book_id,tab_key,random_title,answer_type,random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * The only write call here whose result is typed: it yields a RandomIdBean rather than Any.
     */
    fun addRandomRecord(random_id: String?, book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                   , random_type: String?, right_num: String?, wrong_num: String?, undone_num: String?, sheet_random_type: String?
                                   , answer: String?, app_id: String, app_type: String): Observable<RandomIdBean> {
        return mService.addRandomRecord(random_id,book_id,tab_key,random_title,answer_type,random_type,right_num,wrong_num,undone_num,sheet_random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun clearRandomWrongAnswer(book_id: String?, tab_key: String?, random_title: String?, answer_type: String?
                                          , random_type: String?, answer: String?, app_id: String, app_type: String): Observable<Any> {
        return mService.clearRandomWrongAnswer(book_id,tab_key,random_title,answer_type,random_type,answer,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * page and pagesize are forwarded as given with no bounds check, so zero or negative values
     * reach the service.
     */
    fun getRandomList(book_id: String?, app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<List<RandomHistoryBean>> {
        return mService.getRandomList(book_id,app_id,app_type,page,pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getQuestionsByRandomId(random_id: String?, book_id: String?, tab_key: String?, app_id: String?, app_type: String?): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getQuestionsByRandomId(random_id,book_id,tab_key,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * content, type, question_id and sheet_id must be non-null, while app_id and app_type may be
     * null here, unlike most methods below.
     */
    fun addEnErrorCorrection(content: String, type: String, question_id: String, sheet_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.addEnErrorCorrection(content,type,question_id,sheet_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getRewardInfo(app_id: String?, app_type: String?): Observable<RewardInfoBean> {
        return mService.getRewardInfo(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getRewardList(app_id: String, app_type: String): Observable<RewardListBean> {
        return mService.getRewardList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun commitRandomConfig(app_id: String, app_type: String, config_json: String, book_id: String?): Observable<Any> {
        return mService.commitRandomConfig(app_id, app_type, config_json, book_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unlike every other call, this sends no app_id, app_type or book_id, only the status string.
     */
    fun commitRandomConfigStatus(range_status: String): Observable<Any> {
        return mService.commitRandomConfigStatus(range_status).flatMap { WebManager.flatResult(it) }
    }

    fun commitLectureErrorCorrection(content: String, lecture_id: String, sheet_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.commitLectureErrorCorrection(content, lecture_id, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun clearSheetChapterQ(sheet_id: String, chapter_ids: String, type: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearSheetChapterQ(sheet_id, chapter_ids, type, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * book_id is the only optional argument; the other seven are required.
     */
    fun clearTKChapterQ(chapter_ids: String, tab_key: String, level: String, type: String, user_id: String, app_id: String, app_type: String, book_id: String?): Observable<Any> {
        return mService.clearTKChapterQ(chapter_ids, tab_key, level, type, user_id, app_id, app_type, book_id).flatMap { WebManager.flatResult(it) }
    }

    fun cutQuestion(chapter_id: String, question_id: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.cutQuestion(chapter_id,question_id,tab_key,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun clearCutQuestionByChapter(chapter_ids: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearCutQuestionByChapter(chapter_ids,tab_key,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * chapter_ids may be null here but question_ids may not. clearCutQuestionByChapter instead
     * requires chapter_ids.
     */
    fun clearCutQuestions(chapter_ids: String?, question_ids: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearCutQuestions(chapter_ids,question_ids,tab_key,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getCutQuestionChapters(tab_key: String, app_id: String, app_type: String): Observable<List<OnLineChapterBean>> {
        return mService.getCutQuestionChapters(tab_key,app_id,app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Looks questions up by child_id rather than chapter_ids, and returns a single answer card,
     * not a list.
     */
    fun getCutQuestions(child_id: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getCutQuestions(child_id, tab_key, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getDayWQuestions(app_id: String, app_type: String, tab_key: String, question_ids: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getDayWQuestions(app_id,app_type,tab_key,question_ids)
            .flatMap { WebManager.flatResult(it) }
    }

}
