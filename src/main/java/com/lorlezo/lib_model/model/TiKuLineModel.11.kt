package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.linetiku.ItemHomeSearchMsgBean
import com.lorlezo.lib_model.bean.linetiku.MKRecordBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.ItemTKExamDetailsBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.bean.tiku.TKExamBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

// Wraps TiKuLineService calls; most responses are unwrapped with WebManager.flatResult.
class TiKuLineModel(private val mService: TiKuLineService) {
    /**
     * chapter_ids, disorder_chapter_ids and year_ids may be null and are passed to the service
     * unchanged.
     */
    fun requestTiKuExport(tab: String, export_type: String,
                          chapter_ids: String?, disorder_chapter_ids: String?,
                          year_ids: String?, pdf_type: String,
                          font_size: String, columns: String,
                          file_type: String, spacing: String, year: String,
                          max_min_year: String, is_chop: String, wrong_count: String,
                          question_type: String, q_type: String, app_id: String, app_type: String): Observable<String> {
        // Maps the font size to the code the export API expects
        val fTypte = when(font_size) {
            "12" -> {"1"}
            "14" -> {"2"}
            "16" -> {"3"}
            else -> {""}
        }
        // fTypte is sent in the font_size slot. Only "12", "14" and "16" map to "1", "2" and "3";
        // any other size, such as "18", is sent as an empty string.
        return mService.requestTiKuExport(tab, export_type,
                chapter_ids, disorder_chapter_ids, year_ids,
                pdf_type, fTypte, columns, file_type, spacing,
                year, max_min_year, is_chop, wrong_count, question_type,
                q_type, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Uses the same font size codes as requestTiKuExport. Changing one table without the other
     * would make book and question bank exports encode the same size differently.
     */
    fun requestBookExport(book_id: String,
                          chapter_ids: String,
                          pdf_type: String,
                          font_size: String, columns: String,
                          file_type: String, spacing: String, year: String,
                          max_min_year: String, is_chop: String, wrong_count: String,
                          question_type: String, q_type: String, app_id: String, app_type: String): Observable<String> {
        // Maps the font size to the code the export API expects
        val fTypte = when(font_size) {
            "12" -> {"1"}
            "14" -> {"2"}
            "16" -> {"3"}
            else -> {""}
        }
        return mService.requestBookExport(
                book_id, chapter_ids,
                pdf_type, fTypte, columns, file_type, spacing,
                year, max_min_year, is_chop, wrong_count, question_type,
                q_type, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getUserToken(): Observable<Any> {
        return mService.getUserToken().flatMap { WebManager.flatResult(it) }
    }

    fun getNewManMachineTabList(app_id: String, app_type: String): Observable<List<ManMachineTabBean>> {
        return mService.getNewManMachineTabList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getManMachineList(user_id: String, app_id: String,
                          app_type: String, tab_key: String): Observable<List<ManMachineItemBean>> {
        return mService.getManMachineList(user_id, app_id, app_type, tab_key).flatMap { WebManager.flatResult(it) }
    }

    fun getSheetAd(sheet_id: String, app_id: String,
                          app_type: String): Observable<List<SheetADBean>> {
        return mService.getSheetAd(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun commitAPQAnswer(sheet_id: String, score: String, answer_json: String,
                        app_id: String, app_type: String): Observable<Any> {
        return mService.commitAPQAnswer(sheet_id, score, answer_json, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun updateRandomName(random_title: String?, random_id: String?,
                          app_id: String?, app_type: String?): Observable<Any> {
        return mService.updateRandomName(random_title, random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun deleteRandomHistory(random_id: String?, app_id: String?,
                            app_type: String?): Observable<Any> {
        return mService.deleteRandomHistory(random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun enterQuestionAnswer(question_id: String?, sheet_id: String?, book_id: String?, chapter_id: String?,
                            tab_key: String?, answer_text: String?, answer_file: String?, app_id: String?, app_type: String?) : Observable<Any> {
        return mService.enterQuestionAnswer(question_id, sheet_id, book_id, chapter_id, tab_key,answer_text,
                answer_file, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getEnterQuestionAnswers(question_ids: String?, sheet_id: String?, chapter_id: String?, book_id: String?,
                                tab_key: String?, app_id: String?, app_type: String?): Observable<List<QuestionEnterAnswerBean>> {
        return mService.getEnterQuestionAnswers(question_ids, sheet_id, chapter_id, book_id, tab_key,app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * page and page_size are nullable and are passed through as given, with no default applied
     * here.
     */
    fun getCouponList(amount: String?, goods_id: String?, type: String?,
                      page: Int?,
                      page_size: Int?): Observable<List<CouponItemBean>> {
        return mService.getCouponList(amount, goods_id, type, page, page_size).flatMap { WebManager.flatResult(it) }
    }

    fun getTKSearchExams(app_id: String?, app_type: String?): Observable<TKExamBean> {
        return mService.getTKSearchExams(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unlike the other calls, this returns the raw BaseObjectDto without flatResult, so callers
     * must check its code and message themselves.
     */
    fun getTKExamProcess(exam_id: String?, app_id: String?, app_type: String?): Observable<BaseObjectDto<List<ItemTKExamDetailsBean>>> {
        return mService.getTKExamProcess(exam_id, app_id, app_type)
    }

    fun getTKSearchKeyword(app_id: String?, app_type: String?): Observable<List<String>> {
        return mService.getTKSearchKeyword(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }


    /**
     * Builds one flat list for a mixed-type display. A type 1 search header comes first, then each
     * message as type 2, then exam_time as type 3. Two messages plus an exam time give four items
     * in that order.
     */
    fun getHomeSearchData(app_id: String, app_type: String): Observable<List<ItemHomeSearchMsgBean>> {
        return mService.getHomeSearchData(app_id, app_type).flatMap {
            // The header is added unconditionally, so a response with no message and no exam_time
            // still yields a one-item list.
            val list = ArrayList<ItemHomeSearchMsgBean>()
            val head = ItemHomeSearchMsgBean()
            head.type = 1
            head.title = "搜索题目"
            list.add(head)
            // A null message list adds nothing. Otherwise the server's order is kept, and each
            // item is stamped with the response's server_time.
            it.data.message?.let { message ->
                message.forEach { item ->
                    item.type = 2
                    item.service_time = it.server_time
                    list.add(item)
                }
            }
            // exam_time is added only when present, and always after all messages, so it stays
            // last.
            it.data.exam_time?.let { examTime ->
                examTime.service_time = it.server_time
                examTime.type = 3
                list.add(examTime)
            }
            // The rebuilt list is wrapped with the original code, message and server_time, so
            // flatResult receives the server's status unchanged. The list is built before that
            // status is checked.
            val dto = BaseObjectDto(it.code, list, it.message, it.server_time)
            WebManager.flatResult(dto)
        }
    }

    fun addNormalMKRecord(sheet_id: String, record_str: String, answer_time: String,
                      app_id: String,
                      app_type: String): Observable<Any> {
        return mService.addNormalMKRecord(sheet_id, record_str, answer_time, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getNormalMKRecord(sheet_id: String, app_id: String,
                          app_type: String): Observable<MKRecordBean> {
        return mService.getNormalMKRecord(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getCaseCommonTitles(app_id: String, app_type: String, title_ids: String?): Observable<List<CaseTitlesBean>> {
        return mService.getCaseCommonTitles(app_id, app_type, title_ids).flatMap { WebManager.flatResult(it) }
    }
    fun getTKCourseUnlockStatus(app_id: String, app_type: String, tk_classify_id: String?): Observable<List<QuestionTab>> {
        return mService.getTKCourseUnlockStatus(app_id, app_type, tk_classify_id).flatMap { WebManager.flatResult(it) }
    }
}
