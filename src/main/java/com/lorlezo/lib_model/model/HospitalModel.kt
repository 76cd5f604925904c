/*
 * Wraps HospitalService requests for hospital exams: login code, question sheets, exam lists,
 * details, pre-test check, review, answer submission and ranking. Apart from the login-code call,
 * every request appends Static.examHospitalId and Static.examToken. These are read when the method
 * runs, so whatever they hold at that moment is what gets sent. Each response goes through
 * WebManager.flatResult inside flatMap. Only the exam detail call changes the response before that
 * step.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.hospital.HospitalExamDetailVo
import com.lorlezo.lib_model.bean.hospital.HospitalExamListBean
import com.lorlezo.lib_model.bean.hospital.HospitalExamRankBean
import com.lorlezo.lib_model.bean.hospital.HospitalExaminationReviewVo
import com.lorlezo.lib_model.bean.hospital.HospitalQuestionsBean
import com.lorlezo.lib_model.bean.hospital.UserLoginCodeBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.HospitalService
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UserUtils.Static
import io.reactivex.Observable

class HospitalModel(private val mService: HospitalService) {

    fun getShowHospital(): Observable<UserLoginCodeBean> {
        // Prefers the cached Static.userPhoneDesc. Only when it is empty is a description built
        // from Static.userPhone by MobileUtils.
        val deviceInfo:String = if (Static.userPhoneDesc.isNotEmpty()) Static.userPhoneDesc else MobileUtils.getMobileDesc(Static.userPhone)
        // The phone is sent as Static.userPhoneAes, not as the plain Static.userPhone used for the
        // description.
        return mService.getUserLoginCode(Static.userPhoneAes,deviceInfo).flatMap { WebManager.flatResult(it) }
    }

    fun getExamQuestions(sheet_id:String?): Observable<HospitalQuestionsBean> {
        return mService.getExamQuestions(sheet_id,Static.examHospitalId,Static.examToken).flatMap { WebManager.flatResult(it) }
    }

    fun getHospitalList(status:String?,page:Int?,pagesize:Int?): Observable<List<HospitalExamListBean>> {
        return mService.getHospitalList(status,page,pagesize,Static.examHospitalId,Static.examToken).flatMap { WebManager.flatResult(it) }
    }

    fun getHospitalExamDetail(sheetId:String?): Observable<HospitalExamDetailVo> {
        return mService.getHospitalExamDetail(sheetId,Static.examHospitalId,Static.examToken)
                .flatMap {
                    // Only a response whose code is exactly the string "200" gets server_time
                    // copied into data.service_time. Other codes pass to flatResult unchanged, so
                    // their data is never dereferenced here.
                    if (it.code == "200"){
                        it.data.service_time = it.server_time
                    }
                    return@flatMap WebManager.flatResult(it)
                }
    }

    fun getHospitalExamPreTestVerification(sheetId:String?): Observable<Any> {
        return mService.getHospitalExamPreTestVerification(sheetId,Static.examHospitalId,Static.examToken)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    fun getHospitalExaminationReview(sheetId:String?): Observable<HospitalExaminationReviewVo> {
        return mService.getHospitalExaminationReview(sheetId,Static.examHospitalId,Static.examToken).flatMap { WebManager.flatResult(it) }
    }

    fun commitExamAnswer(sheet_id:String?,right_count:String?,wrong_count:String?
                         ,score:String?,answer_text:String?,cheat:String?): Observable<Any> {
        // The sixth service argument is the fixed string "2", not a caller value. cheat comes
        // right after it.
        return mService.commitExamAnswer(sheet_id,right_count, wrong_count,
                score,answer_text,"2",cheat,Static.examHospitalId,Static.examToken).flatMap {  WebManager.flatResult(it) }
    }

    fun getHospitalExamRank(sheet_id:String?): Observable<HospitalExamRankBean> {
        return mService.getHospitalExamRank(sheet_id,Static.examHospitalId,Static.examToken).flatMap {  WebManager.flatResult(it) }
    }
}
