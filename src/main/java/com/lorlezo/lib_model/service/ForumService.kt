/*
 * Declares the Retrofit calls for the forum: category tabs and config, circle lists and search,
 * circle and comment edits, plus job notices, stations, cities and job collection. Each method
 * returns an RxJava Observable whose request runs on subscription; GETs send query parameters and
 * @FormUrlEncoded POSTs send form fields, and a null argument leaves its parameter out. Most paths
 * have no leading slash, so Retrofit appends them to the base URL's path, while the two paths that
 * start with a slash resolve from the host root.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.forum.AnnouncementDetailsBean
import com.lorlezo.lib_model.bean.forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumConfigBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.forum.RecruitAnnouncementListBean
import com.lorlezo.lib_model.bean.forum.RecruitOccupationListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ForumService {

    /**
     * All three arguments are nullable and each is omitted from the query when null.
     */
    @GET("forum/new_category")
    fun getForumChildTab(
            @Query("category_parent_id") category_parent_id: String?,
            @Query("app_id") app_id: String?,
            @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<List<ForumChildTabBean>>>

    @GET("forum/new_category_config")
    fun getForumConfig(
            @Query("app_id") app_id: String?,
            @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<ForumConfigBean>>

    /**
     * Filters that are null are dropped, while page and pagesize are non-null Ints and always
     * sent, e.g. page=1&pagesize=20 for the first page of 20.
     */
    @GET("forum/new_circle")
    fun getForumItemList(
            @Query("category_parent_id") category_parent_id: String?,
            @Query("category_id") category_id: String?,
            @Query("circle_type") circle_type: String?,
            @Query("big_user_id") big_user_id: String?,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<List<ForumItemDetailBean>>>

    /**
     * Unlike getForumChildTab, every argument here is non-null, so all three query keys are always
     * present.
     */
    @GET("forum/circle_hot_search")
    fun getCircleHotSearch(
            @Query("category_parent_id") category_parent_id: String,
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String
    ): Observable<BaseObjectDto<List<CircleSearchHotBean>>>

    /**
     * getCircleSearchCommentList below takes exactly the same arguments but decodes
     * ForumCommentBean instead of ForumItemDetailBean; is_night is the one filter that cannot be
     * null.
     */
    @GET("forum/search_circle")
    fun getCircleSearchList(
            @Query("category_parent_id") category_parent_id: String?,
            @Query("category_id") category_id: String?,
            @Query("keywords") keywords: String?,
            @Query("big_user_id") big_user_id: String?,
            @Query("is_night") is_night: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<List<ForumItemDetailBean>>>

    @GET("forum/search_comment_list")
    fun getCircleSearchCommentList(
            @Query("category_parent_id") category_parent_id: String?,
            @Query("category_id") category_id: String?,
            @Query("keywords") keywords: String?,
            @Query("big_user_id") big_user_id: String?,
            @Query("is_night") is_night: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<List<ForumCommentBean>>>

    /**
     * The leading slash makes Retrofit resolve this from the host root, unlike edit_circle and the
     * other relative forum paths.
     */
    @FormUrlEncoded
    @POST("/forum/del_circle")
    fun forumCircleDel(@Field("circle_id") circle_id: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("forum/edit_circle")
    fun editForumCircle(
            @Field("category_parent_id") category_parent_id: String?,
            @Field("category_id") category_id: String?,
            @Field("circle_id") circle_id: String?,
            @Field("title") title: String?,
            @Field("content") content: String?,
            @Field("img_url") img_url: String?
    ): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("forum/coll_comment")
    fun collForumComment(
            @Field("circle_id") circle_id: String?,
            @Field("comment_id") comment_id: String?,
            @Field("app_id") app_id: String,
            @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * digg_count is a String field carrying whatever value the caller computed; null drops it from
     * the form.
     */
    @FormUrlEncoded
    @POST("forum/edit_comment_digg")
    fun editCommentDiggCount(
            @Field("circle_id") circle_id: String?,
            @Field("comment_id") comment_id: String?,
            @Field("digg_count") digg_count: String?,
            @Field("app_id") app_id: String?,
            @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * editForumComment below posts the same six fields to edit_comment; here app_id and app_type
     * are non-null, unlike in editCommentDiggCount.
     */
    @FormUrlEncoded
    @POST("forum/add_comment")
    fun addForumComment(
            @Field("circle_id") circle_id: String?,
            @Field("comment_id") comment_id: String?,
            @Field("content") content: String?,
            @Field("img_url") img_url: String?,
            @Field("app_id") app_id: String,
            @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("forum/edit_comment")
    fun editForumComment(
            @Field("circle_id") circle_id: String?,
            @Field("comment_id") comment_id: String?,
            @Field("content") content: String?,
            @Field("img_url") img_url: String?,
            @Field("app_id") app_id: String,
            @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * Keyword text goes under the key keyworks; page is a String and pagesize a nullable Int, so a
     * null pagesize is omitted.
     */
    @GET("job/get_notice_list")
    fun getRecruitNoticeList(@Query("citycode") citycode: String?,
                             @Query("enroll_status") enroll_status: String?,
                             @Query("hospital_id") hospital_id: String?,
                             @Query("is_coll") is_coll: String?,
                             @Query("keyworks") keyworks: String?,
                             @Query("page") page: String?,
                             @Query("pagesize") pagesize: Int?
    ): Observable<BaseObjectDto<RecruitAnnouncementListBean>>

    @GET("job/get_notice_info")
    fun getNoticeInfo(@Query("notice_id") notice_id: String
    ): Observable<BaseObjectDto<AnnouncementDetailsBean>>

    @GET("job/get_city")
    fun getCityList(
    ): Observable<BaseObjectDto<List<Province>>>

    /**
     * Shares the notice-list filters and adds notice_id, but pagesize here is a non-null Int and
     * always sent.
     */
    @GET("job/get_station_list")
    fun getRecruitStationList(@Query("citycode") citycode: String?,
                              @Query("notice_id") notice_id: String?,
                              @Query("enroll_status") enroll_status: String?,
                              @Query("hospital_id") hospital_id: String?,
                              @Query("is_coll") is_coll: String?,
                              @Query("keyworks") keyworks: String?,
                              @Query("page") page: String?,
                              @Query("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<RecruitOccupationListBean>>

    /**
     * Station detail is decoded as Any, with no typed bean.
     */
    @GET("job/get_station_info")
    fun getStationInfo(@Query("station_id") station_id: String
    ): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("job/coll")
    fun jobColl(@Field("coll_id") coll_id: String?,
                @Field("coll_type") coll_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * content is a single String field, so any collection has to be encoded into one string by the
     * caller; this path also resolves from the host root.
     */
    @FormUrlEncoded
    @POST("/forum/add_choice_category")
    fun addChoiceCategoryList(@Field("content") content: String?, @Field("category_parent_id") category_parent_id: String?): Observable<BaseObjectDto<Any>>
}
