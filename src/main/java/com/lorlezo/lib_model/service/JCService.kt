/*
 * Declares the Retrofit calls for error-correction entries on questions: reporting, listing,
 * reading, adding, updating and deleting them, the digg and oppos actions, and count updates. Most
 * calls are keyed by question_feedback_id and carry an app_id/app_type pair; nullable arguments
 * are left out of the query or form when null. Every path is relative, so Retrofit appends it to
 * the base URL's path, and each Observable sends its request when subscribed.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.ErrorCBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JCService {
    /**
     * tags_id may be null and is then dropped, but tags_content, content and type are always sent.
     */
    @FormUrlEncoded
    @POST("correction/add_report")
    fun addErrorCReport(@Field("question_feedback_id") question_feedback_id: String
                        , @Field("tags_id") tags_id: String?
                        , @Field("content") content: String
                        , @Field("tags_content") tags_content: String
                        , @Field("type") type: String
                        , @Field("app_id") app_id: String?
                        , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * sheet_id is the only nullable argument; page and pagesize are Ints converted with toString,
     * so page 3 becomes page=3.
     */
    @GET("correction/error_list")
    fun getErrorCList(@Query("sheet_id") sheet_id: String?
                      , @Query("question_feedback_id") question_feedback_id: String
                      , @Query("question_id") question_id: String
                      , @Query("tab_key") tab_key: String
                      , @Query("app_id") app_id: String
                      , @Query("app_type") app_type: String
                      , @Query("page") page: Int
                      , @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<List<ErrorCBean>>>

    /**
     * Returns one ErrorCBean, the same type the list call returns its items as.
     */
    @GET("correction/error_info")
    fun getErrorInfo(@Query("question_feedback_id") question_feedback_id: String
                      , @Query("app_id") app_id: String
                      , @Query("app_type") app_type: String): Observable<BaseObjectDto<ErrorCBean>>

    /**
     * Everything except question_id and question_feedback_id is nullable, so an update can send
     * only the fields that are non-null.
     */
    @FormUrlEncoded
    @POST("correction/update_error")
    fun updateErrorCorrection(@Field("question_id") question_id: String
                        , @Field("question_feedback_id") question_feedback_id: String
                        , @Field("type") type: String?
                        , @Field("content_type") content_type: String?
                        , @Field("content") content: String?
                        , @Field("img_url") img_url: String?
                        , @Field("app_id") app_id: String?
                        , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Both this and addNewErrorCorrection post to correction/add_error; this one includes
     * question_feedback_id and the other sends content_type instead, so the endpoint receives one
     * of two field sets.
     */
    @FormUrlEncoded
    @POST("correction/add_error")
    fun addErrorComment(@Field("sheet_id") sheet_id: String?
                        , @Field("question_id") question_id: String
                        , @Field("question_feedback_id") question_feedback_id: String
                        , @Field("tab_key") tab_key: String?
                        , @Field("type") type: String?
                        , @Field("content") content: String?
                        , @Field("img_url") img_url: String?
                        , @Field("app_id") app_id: String?
                        , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Unlike addErrorComment, no question_feedback_id is sent here; content_type may be null and
     * is then omitted.
     */
    @FormUrlEncoded
    @POST("correction/add_error")
    fun addNewErrorCorrection(@Field("sheet_id") sheet_id: String?
                        , @Field("question_id") question_id: String
                        , @Field("tab_key") tab_key: String?
                        , @Field("type") type: String?
                        , @Field("content_type") content_type: String?
                        , @Field("content") content: String?
                        , @Field("img_url") img_url: String?
                        , @Field("app_id") app_id: String?
                        , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * deleteErrorC, correctionDigg and correctionOppos share one shape: a required
     * question_feedback_id plus optional app_id and app_type.
     */
    @FormUrlEncoded
    @POST("correction/del_error")
    fun deleteErrorC(@Field("question_feedback_id") question_feedback_id: String
                        , @Field("app_id") app_id: String?
                        , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("correction/digg")
    fun correctionDigg(@Field("question_feedback_id") question_feedback_id: String
                        , @Field("app_id") app_id: String?
                        , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("correction/oppos")
    fun correctionOppos(@Field("question_feedback_id") question_feedback_id: String
                        , @Field("app_id") app_id: String?
                        , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>
    /**
     * coll_num and digg_count are Strings holding values the caller has already worked out; the
     * first four fields are all required.
     */
    @FormUrlEncoded
    @POST("correction/upcommentnum")
    fun editErrorCCollAndOppo(@Field("question_feedback_id") question_feedback_id: String
                      , @Field("tab_key") tab_key: String
                      , @Field("coll_num") coll_num: String
                      , @Field("digg_count") digg_count: String
                      , @Field("app_id") app_id: String?
                      , @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>
}
