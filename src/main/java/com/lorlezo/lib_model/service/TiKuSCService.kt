package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.linetiku.HomeSearchMsgBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionListBean
import java.util.ArrayList
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Cheat sheet (small copy) requests of TiKuSCModel. Reads are GET with query parameters, writes are form POSTs.
 */
interface TiKuSCService {

    @GET("tiku/small_copy/get_small_copy_question")
    fun getSmallCopyQuestion(@Query("sheet_id") sheet_id: String?, @Query("chapter_id") chapter_id: String?, @Query("chapter_parent_id") chapter_parent_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<CSQuestionListBean>>

    @GET("tiku/small_copy/get_small_copy_ideas")
    fun getSmallCopyIdeas(@Query("sheet_id") sheet_id: String?, @Query("chapter_id") chapter_id: String?, @Query("question_id") question_id: String?, @Query("idea_id") idea_id: String?, @Query("type") type: String?, @Query("idea_type") idea_type: String?, @Query("user_id") user_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("order") order: String?, @Query("is_my") is_my: String?): Observable<BaseObjectDto<CommentData>>

    @FormUrlEncoded
    @POST("tiku/small_copy/add_small_copy_ideas")
    fun addSmallCopyIdeas(@Field("sheet_id") sheet_id: String?, @Field("chapter_id") chapter_id: String?, @Field("question_id") question_id: String?, @Field("idea_id") idea_id: String?, @Field("content") content: String?, @Field("img_url") img_url: String?, @Field("is_scribe") is_scribe: String?, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/small_copy/update_small_copy_ideas")
    fun updateSmallCopyIdeas(@Field("sheet_id") sheet_id: String?, @Field("idea_id") idea_id: String?, @Field("content") content: String?, @Field("img_url") img_url: String?, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/small_copy/digg_small_copy_ideas")
    fun diggSmallCopyIdeas(@Field("idea_id") idea_id: String?, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/small_copy/oppos_small_copy_ideas")
    fun opposSmallCopyIdeas(@Field("idea_id") idea_id: String?, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/small_copy/delete_small_copy_idea")
    fun deleteSmallCopyIdea(@Field("idea_id") idea_id: String?, @Field("question_id") question_id: String?, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/small_copy/add_error_correction")
    fun addErrorCorrection(@Field("sheet_id") sheet_id: String?, @Field("question_id") question_id: String?, @Field("type") type: String, @Field("content") content: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("tiku/small_copy/update_digg_num")
    fun updateDiggNum(@Field("tab_key") tab_key: String?, @Field("idea_id") idea_id: String?, @Field("digg_count") digg_count: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("tiku/small_copy/get_small_copy_real_question")
    fun getSmallCopyRealQuestion(@Query("number") number: String?, @Query("tab_key") tab_key: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    @GET("tiku/small_copy/search_question")
    fun searchQuestion(@Query("sheet_id") sheet_id: String?, @Query("content") content: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CSQuestionListBean>>
}
