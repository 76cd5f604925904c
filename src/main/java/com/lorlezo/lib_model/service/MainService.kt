/*
 * Declares Retrofit endpoints, and Retrofit generates their implementation from the annotations.
 * Each call returns an RxJava Observable that performs the HTTP request when subscribed. Most
 * responses are wrapped in BaseObjectDto or BaseListObjectDto, while checkMobile returns
 * Observable<Any>. Every path here starts with "/", so each one resolves from the host root of the
 * base URL and ignores any path segment in it.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.DaKaBean

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MainService {
    @GET("/index.php/home/index/startNew")
    fun getStartData(): Observable<BaseObjectDto<AppStartDataBean>>

    @GET("/index.php/user/index/sendVerifyImgs")
    fun getVerifyCode(@Query("uuid") uuid: String): Observable<BaseObjectDto<VerifyCodeData>>

    /**
     * The Kotlin parameter mobile is sent as the form field "mobile_desc"; only the annotation
     * string names the field on the wire, so renaming parameters never changes the request.
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/reg")
    fun register(
        @Field("avatar") avatar: String,
        @Field("password") password: String,
        @Field("mobile_desc") mobile: String,
        @Field("nickname") nickname: String,
        @Field("moblieinfo") moblieinfo: String,
        @Field("sex") sex: String,
        @Field("channel") channel: String,
        @Field("code") code: String,
        @Field("uuid") uuid: String
    ): Observable<BaseObjectDto<RegisterResponseData?>>

    @FormUrlEncoded
    @POST("/index.php/user/index/checkMobile")
    fun checkMobile(@Field("mobile_desc") mobile: String): Observable<Any>

    /**
     * A null appID or appType is left out of the form body by Retrofit rather than sent as an
     * empty field.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/index/addSheetQuestionShare")
    fun clearLock(
        @Field("sheet_id") sheetID: String,
        @Field("type") type: String,
        @Field("app_id") appID: String?,
        @Field("app_type") appType: String?
    ): Observable<BaseListObjectDto<Any>>

    /**
     * aid and uid come from activitiesId and userID; commitDaKa sends the same pair plus a time
     * parameter.
     */
    @GET("/activities/index")
    fun getDaKaData(
        @Query("aid") activitiesId: String,
        @Query("uid") userID: String
    ): Observable<BaseObjectDto<DaKaBean?>>

    @GET("/activities/add")
    fun commitDaKa(
        @Query("aid") activitiesId: String,
        @Query("uid") userID: String,
        @Query("time") time: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Each map entry becomes one form field, so the caller decides which keys are sent.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/Index/addCircle")
    fun postCircleQuestion(
        @FieldMap map : HashMap<String,String>
    ):Observable<BaseObjectDto<Any>>

    /**
     * All four filters are non-null strings, so every request carries all four query parameters.
     */
    @GET("/index.php/TestCenter/TestCenter/getPointListInfo")
    fun getTikuExamPointCollection(
        @Query("chapter_id") chapterId: String,
        @Query("type") type: String,
        @Query("is_night") isNight: String,
        @Query("difficulty") difficulty: String
    ): Observable<BaseListObjectDto<ExamPointChapterListData>>

    @GET("/index.php/tiku/collection/get_batch")
    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>>

    @GET("/index.php/testCenter/testCenter/getTestCenterCateChapterList")
    fun getTikuExamPointList(@Query("type") type: String): Observable<BaseListObjectDto<ExamPointChapterListData>>

    @GET("/index.php/home/index/get_exam_time")
    fun getExamTime(): Observable<BaseObjectDto<TimeDownData>>
}
