package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.en.EnSheetBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import java.util.ArrayList
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuEnService
import io.reactivex.Observable

/**
 * Requests of TiKuEnService; a reply wrapped in a DTO is unwrapped through WebManager.flatResult.
 */
class TiKuEnModel(private val mService: TiKuEnService) {

    fun getEnSearch(keywords: String, sheet_id: String, app_id: String, app_type: String, page: Int, page_size: Int = 20): Observable<List<EnWordBean>> =
        mService.getEnSearch(keywords, sheet_id, app_id, app_type, page, page_size).flatMap { WebManager.flatResult(it) }

    fun getEnSheetDetails(sheet_id: String, app_id: String, app_type: String, course_is_unlock: String): Observable<EnSheetBean> =
        mService.getEnSheetDetails(sheet_id, app_id, app_type, course_is_unlock).flatMap { WebManager.flatResult(it) }

    fun getEnChapter(sheet_id: String, is_wrong: String, app_id: String, app_type: String): Observable<MutableList<EnglishChapterBean>> =
        mService.getEnChapter(sheet_id, is_wrong, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { it.toMutableList() }

    fun getEnWordChapter(sheet_id: String, is_wrong: String, app_id: String, app_type: String): Observable<MutableList<EnglishChapterBean>> =
        mService.getEnWordChapter(sheet_id, is_wrong, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { it.toMutableList() }

    fun getEnNoteWordChapter(sheet_id: String, app_id: String, app_type: String): Observable<List<EnglishNoteChapterBean>> =
        mService.getEnNoteWordChapter(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getCollExample(sheet_id: String, app_id: String, app_type: String): Observable<List<EnExampleBean>> =
        mService.getCollExample(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getEnNoteChapter(sheet_id: String, app_id: String, app_type: String): Observable<List<EnglishNoteChapterBean>> =
        mService.getEnNoteChapter(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getEnTranslate(keyword: String, app_id: String, app_type: String): Observable<EnTranslateBean> =
        mService.getEnTranslate(keyword, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getEnQuestion(sheet_id: String, question_id: String, app_id: String, app_type: String): Observable<List<EnQuestionBean>> =
        mService.getEnQuestion(sheet_id, question_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getEnQuestions(sheet_id: String, is_wrong: String, order: String, app_id: String, app_type: String): Observable<MutableList<EnQuestionBean>> =
        mService.getEnQuestions(sheet_id, is_wrong, order, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { it.toMutableList() }

    fun changeEnColl(sheet_id: String, question_id: String, example_id: String, app_id: String, app_type: String): Observable<Any> =
        mService.changeEnColl(sheet_id, question_id, example_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun addEnQuestionAnswer(sheet_id: String, app_id: String, app_type: String, answer: String): Observable<Any> =
        mService.addEnQuestionAnswer(sheet_id, app_id, app_type, answer).flatMap { WebManager.flatResult(it) }

    fun addEnQuestionWrongAnswer(sheet_id: String, app_id: String, app_type: String, answer: String): Observable<Any> =
        mService.addEnQuestionWrongAnswer(sheet_id, app_id, app_type, answer).flatMap { WebManager.flatResult(it) }

    fun clearEnQuestionAnswer(sheet_id: String, app_id: String, app_type: String, question_ids: String): Observable<Any> =
        mService.clearEnQuestionAnswer(sheet_id, app_id, app_type, question_ids).flatMap { WebManager.flatResult(it) }

    fun clearEnSheetAnswer(sheet_id: String, app_id: String, app_type: String): Observable<Any> =
        mService.clearEnSheetAnswer(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun clearEnQuestionWrongAnswer(sheet_id: String, app_id: String, app_type: String, question_ids: String): Observable<Any> =
        mService.clearEnQuestionWrongAnswer(sheet_id, app_id, app_type, question_ids).flatMap { WebManager.flatResult(it) }

    fun getEnNoteList(sheet_id: String, chapter_az: String, chapter_id: String, question_id: String, app_id: String, app_type: String, page: Int, pagesize: Int): Observable<ArrayList<NoteListBean>> =
        mService.getEnNoteList(sheet_id, chapter_az, chapter_id, question_id, app_id, app_type, page, pagesize).flatMap { WebManager.flatResult(it) }

    fun addEnQuestionNote(content: String, note_img_url: String, question_id: String, sheet_id: String, app_id: String, app_type: String): Observable<Any> =
        mService.addEnQuestionNote(content, note_img_url, question_id, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun updateEnQuestionNote(content: String, note_img_url: String, question_id: String, sheet_id: String, note_id: String, app_id: String, app_type: String): Observable<Any> =
        mService.updateEnQuestionNote(content, note_img_url, question_id, sheet_id, note_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun deleteEnQuestionNote(sheet_id: String, note_id: String, app_id: String, app_type: String): Observable<Any> =
        mService.deleteEnQuestionNote(sheet_id, note_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
}
