/*
 * Declares the Retrofit calls for hospital exam sheets: listing, review, detail, ranking,
 * questions and answer submission, plus a login-code lookup. All exam calls carry a non-null
 * hospital_id and exam_token, so a caller must have both before any of them can be made. Paths
 * have no leading slash and are appended to the base URL's path.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.hospital.HospitalExamDetailVo
import com.lorlezo.lib_model.bean.hospital.HospitalExamListBean
import com.lorlezo.lib_model.bean.hospital.HospitalExamRankBean
import com.lorlezo.lib_model.bean.hospital.HospitalExaminationReviewVo
import com.lorlezo.lib_model.bean.hospital.HospitalQuestionsBean
import com.lorlezo.lib_model.bean.hospital.UserLoginCodeBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HospitalService {

    /**
     * status, page and pagesize are all nullable and dropped when null, while hospital_id and
     * exam_token are always sent.
     */
    @GET("api/sheet/sheet_list")
    fun getHospitalList(@Query("status") status: String?, @Query("page") page: Int?, @Query("pagesize") pagesize: Int?,
                        @Query("hospital_id") hospitalId: String, @Query("exam_token") examToken: String): Observable<BaseObjectDto<List<HospitalExamListBean>>>

    @GET("api/classify/get_sheet_explain")
    fun getHospitalExaminationReview(@Query("sheet_id") sheetId: String?, @Query("hospital_id") hospitalId: String, @Query("exam_token") examToken: String): Observable<BaseObjectDto<HospitalExaminationReviewVo>>

    @GET("api/sheet/sheet_detail")
    fun getHospitalExamDetail(@Query("sheet_id") sheetId: String?, @Query("hospital_id") hospitalId: String, @Query("exam_token") examToken: String): Observable<BaseObjectDto<HospitalExamDetailVo>>

    /**
     * Ranking sits under statistics/ rather than api/, so it resolves to a different path below
     * the base URL.
     */
    @GET("statistics/get_sheet_ranking_list")
    fun getHospitalExamRank(@Query("sheet_id") sheetId: String?, @Query("hospital_id") hospital_id: String, @Query("exam_token") exam_token: String): Observable<BaseObjectDto<HospitalExamRankBean>>

    /**
     * No typed bean here: the data decodes as Any.
     */
    @GET("api/sheet/start_sheet_answer")
    fun getHospitalExamPreTestVerification(@Query("sheet_id") sheetId: String?, @Query("hospital_id") hospitalId: String, @Query("exam_token") examToken: String): Observable<BaseObjectDto<Any>>

    @GET("api/classify/sheetquestionlist")
    fun getExamQuestions(@Query("sheet_id") sheet_id: String?, @Query("hospital_id") hospitalId: String, @Query("exam_token") examToken: String): Observable<BaseObjectDto<HospitalQuestionsBean>>

    /**
     * Counts and score travel as Strings, so the caller formats them; from_device, hospital_id and
     * exam_token are the only non-null fields.
     */
    @FormUrlEncoded
    @POST("api/sheet/add_sheet_answer")
    fun commitExamAnswer(
        @Field("sheet_id") sheet_id: String?,
        @Field("right_count") right_count: String?,
        @Field("wrong_count") wrong_count: String?,
        @Field("score") score: String?,
        @Field("answer_text") answer_text: String?,
        @Field("from_device") from_device: String,
        @Field("cheat") cheat: String?,
        @Field("hospital_id") hospital_id: String,
        @Field("exam_token") exam_token: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * The only call here without hospital_id and exam_token; it takes mob and ljycode instead.
     */
    @GET("user/user_login_code")
    fun getUserLoginCode(@Query("mob") mob: String, @Query("ljycode") ljycode: String): Observable<BaseObjectDto<UserLoginCodeBean>>
}
