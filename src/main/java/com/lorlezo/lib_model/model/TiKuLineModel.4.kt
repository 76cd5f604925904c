package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.bean.linetiku.OnLineUserInfoBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.SpMMKVUtil

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.util.ArrayList

/**
 * Request methods for question records, sheets, chapters, search and rank data.
 * Most of them unwrap the service response through WebManager's flat result handling.
 */
class TiKuLineModel{

    private val mService: TiKuLineService

    fun getQuestionRecord(app_id:String, app_type:String, user_id:String, tab_key:String, type:String):Observable<QuestionRecordBean>{
        return mService.getQuestionRecord(app_id, app_type, user_id, tab_key, type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getRandomQuestionList(user_id: String, app_id: String, app_type: String, tab_key: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String):Observable<TiKuOnlineAnswerCardBean>{
        return mService.getRandomQuestionList(user_id, app_id, app_type, tab_key, year_id, chapter_id, question_type, type, num, source).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * book_id may be null and goes to the service unchanged.
     */
    fun getBookRandomQuestionList(book_id: String?, user_id: String, app_id: String, app_type: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String):Observable<TiKuOnlineAnswerCardBean>{
        return mService.getBookRandomQuestionList(book_id, user_id, app_id, app_type, year_id, chapter_id, question_type, type, num, source).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getHomeSheetList(user_id: String, app_id: String, app_type: String): Observable<ArrayList<TiKuQuestionSheetBean>> {
        return mService.getHomeSheetList(user_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getQuestionImg(app_id: String, app_type: String, tab_key: String?, user_id: String, question_id: String):Observable<QuestionImgBean>{
        // The service takes user_id first, while this method takes app_id first. Keep this
        // argument order when editing either signature.
        return mService.getQuestionImg(user_id, app_id, app_type, tab_key, question_id).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getSchoolList(user_id: String, app_id: String, app_type: String, time:String, type:String):Observable<OnLineSchoolListBean>{
        return mService.getSchoolList(user_id, app_id, app_type, time ,type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun addTiKuSearch(user_id: String, app_id: String, app_type: String, record:String):Observable<Any>{
        return mService.addTiKuSearch(user_id, app_id, app_type, record).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getTiKuSearch(user_id: String, app_id: String, app_type: String):Observable<OnLineTiKuSearchBean>{
        return mService.getTiKuSearch(user_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getWorkTime(user_id: String, app_id: String, app_type: String, time:String):Observable<OnLineUserInfoBean>{
        return mService.getWorkTime(user_id, app_id, app_type, time).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Fetches sheet info and, on a "200" response, records its study tab key as the current sheet
     * tab key before the result is unwrapped. A null study_tab_key is stored as an empty string.
     */
    fun getSheetListInfo(sheet_id: String, sheet_type: String, app_id:String?,app_type:String?, course_is_unlock:String? = "0"):Observable<SheetInfoNewBean>{
        return mService.getSheetListInfo(sheet_id, sheet_type, app_id, app_type, course_is_unlock).flatMap {
            // The tab key is only changed on a "200" code. The cast throws if data is null or not
            // a SheetInfoNewBean, and the observable then ends with that error instead of reaching
            // flatResult.
            if (it.code == "200"){
                val data = it.data as SheetInfoNewBean
                SpMMKVUtil.changeCurrentSheetTakKey(data.study_tab_key ?: "")
            }
            WebManager.flatResult(it)
        }
    }

    /**
     * The is_right and is_sheet_exam defaults are sent as empty strings, not left out of the
     * request.
     */
    fun getSheetQuestionList(sheet_id: String, app_id: String, app_type: String, is_coll: String, is_wrong: String, chapter_parent_id: String, chapter_id: String, sheet_type: String, is_right:String="",is_sheet_exam:String=""):Observable<SheetQuestionBean>{
        return mService.getSheetQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right, is_sheet_exam).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * is_right has a default but comes before the required app_id and app_type, so callers that
     * skip it must pass those two as named arguments.
     */
    fun getSheetChapter(sheet_id: String, is_coll: String, is_wrong: String, sheet_type: String, is_right:String="", app_id:String, app_type: String):Observable<SheetChapterData>{
        return mService.getSheetChapter(sheet_id, is_coll, is_wrong, sheet_type, is_right, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Same layout as getSheetChapter with an extra is_comment flag, and the same named-argument
     * rule applies after is_right.
     */
    fun getTCChapter(sheet_id: String, is_coll: String, is_wrong: String, is_comment: String, sheet_type: String, is_right:String="", app_id: String, app_type: String):Observable<SheetChapterData>{
        return mService.getTCChapter(sheet_id, is_coll, is_wrong, is_comment, sheet_type, is_right, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun clearLock(sheet_id: String, type: String, app_id: String?, app_type: String?):Observable<ArrayList<Any>>{
        return mService.clearLock(sheet_id, type, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun addSheetUserNum(sheet_id: String, app_id: String?, app_type: String?):Observable<ArrayList<Any>>{
        return mService.addSheetUserNum(sheet_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun addSheetCollection(sheet_id: String, is_coll: String, app_id: String?,app_type: String?):Observable<String>{
        return mService.addSheetCollection(sheet_id, is_coll, app_id,app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getUserRank(app_id: String, app_type: String,exam_id: String,  colleges_id: String , postgraduate_id:String, is_school:String):Observable<BaseObjectDto<UserRankData>>{
        // Unlike the other methods, this returns the raw response without flatResult, so callers
        // must check the code and data themselves.
        return mService.getUserRank(app_id, app_type,exam_id, colleges_id ,postgraduate_id, is_school)
    }
}
