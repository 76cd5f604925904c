package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.HomeSearchMsgBean
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Premium training class requests of TKClassModel. Reads are GET with query parameters, writes are form POSTs.
 */
interface TKClassService {

    @GET("tiku/highclass/get_high_class_info")
    fun getHighClassInfo(@Query("class_type_id") class_type_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<HighClassBean>>

    @FormUrlEncoded
    @POST("tiku/highclass/add_class_pan")
    fun addClassPan(@Field("class_id") class_id: String?, @Field("plan_id") plan_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/highclass/cancel_class_pan")
    fun cancelClassPan(@Field("plan_id") plan_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/highclass/get_test_list")
    fun getTestList(@Query("class_id") class_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<HighClassTestBean>>>

    @GET("tiku/highclass/get_assignment_list")
    fun getAssignmentList(@Query("class_id") class_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<HighClassAssignmentBean>>>

    @FormUrlEncoded
    @POST("tiku/highclass/commit_assignment")
    fun commitAssignment(@Field("class_id") class_id: String?, @Field("assignment_id") assignment_id: String?, @Field("assignment_answer") assignment_answer: String?, @Field("assignment_images") assignment_images: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/highclass/get_class_pan_list")
    fun getClassPanList(@Query("class_id") class_id: String?, @Query("year") year: Int?, @Query("month") month: Int?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<HighClassPanBean>>>
}
