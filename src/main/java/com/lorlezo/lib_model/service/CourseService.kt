/*
 * Declares the Retrofit calls for the course area: course and class lists, video, note and
 * screenshot lists, playback auth, in-video questions, notes, screenshots, play history and
 * exports. Each method returns an RxJava Observable, and with Retrofit's RxJava adapter the HTTP
 * request runs once per subscription, so a caller that subscribes twice sends the request twice.
 * GET methods carry arguments as query parameters and @FormUrlEncoded POST methods as form fields;
 * when a nullable argument is null, Retrofit leaves that parameter out of the request. Every path
 * starts with a slash, so Retrofit resolves it from the host root and ignores any path segment in
 * the base URL.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.CourseQuestionBean
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.find.GoodsClassIdBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CourseService {

    /**
     * Takes no arguments and wraps a plain List in BaseObjectDto, whereas getClassList and
     * getCourseCateList use BaseListObjectDto, so the two kinds of result are unwrapped
     * differently.
     */
    @GET("/course/my_vod")
    fun getMyClassList(): Observable<BaseObjectDto<List<CourseClassBean>>>

    /**
     * Passing null for apptypes sends the request with no apptypes parameter at all.
     */
    @GET("/course/cate_list")
    fun getCourseCateList(@Query("apptypes") apptypes: String?): Observable<BaseListObjectDto<CourseHomeTabBean>>

    /**
     * Paging values are Strings here but Ints in getCourseGroupList; Retrofit converts both with
     * toString, so page "2" and page 2 both produce page=2.
     */
    @GET("/course/class_list")
    fun getClassList(@Query("classify_id") classify_id: String, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseListObjectDto<CourseClassBean>>

    @GET("/course/get_course_info")
    fun getCourseInfo(@Query("course_id") course_id: String, @Query("is_exam") is_exam: String): Observable<BaseObjectDto<CourseClassBean>>

    @GET("/course/get_cate_vod_list")
    fun getVideoList(@Query("course_id") course_id: String?): Observable<BaseObjectDto<List<ItemVideoBean>>>

    /**
     * getScreenShotList and getShopTrySee below take the same arguments and also decode into
     * List<ItemVideoBean>, so one item type serves several lists.
     */
    @GET("/course/get_cate_note_list")
    fun getClassNoteList(@Query("course_id") course_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<ItemVideoBean>>>

    @GET("/course/get_live_list")
    fun getLiveList(@Query("course_id") course_id: String): Observable<BaseObjectDto<List<ItemCourseLiveDate>>>

    @GET("/course/get_screenshot_list")
    fun getScreenShotList(@Query("course_id") course_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<ItemVideoBean>>>

    @GET("/course/get_see_vod")
    fun getShopTrySee(@Query("course_id") course_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<ItemVideoBean>>>

    @GET("/course/aliyun_sts")
    fun getPlayAuth(@Query("aliyun_id") aliyun_id: String): Observable<BaseObjectDto<VidAuthBean>>

    /**
     * vod_time is a String field, so the caller chooses its format; app_id and app_type are
     * omitted from the form when null.
     */
    @FormUrlEncoded
    @POST("/course/add_vod_correction")
    fun videoJC(@Field("vod_id") vod_id: String, @Field("vod_time") vod_time: String, @Field("type") type: String, @Field("content") content: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("/course/coll_status")
    fun videoColl(@Field("vod_id") vod_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * vod_id may be null and is then dropped, leaving course_id as the only key that is always
     * sent.
     */
    @GET("/course/vod_question")
    fun getVodQuestions(@Query("vod_id") vod_id: String?, @Query("course_id") course_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<CourseQuestionBean>>

    /**
     * answer is one String field, so answers for several questions must already be encoded into a
     * single string before the call.
     */
    @FormUrlEncoded
    @POST("/course/vod_add_answer")
    fun commitVodQuestionAnswer(@Field("course_id") course_id: String, @Field("vod_id") vod_id: String?, @Field("answer") answer: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Only the add call decodes its data as CourseNotes; edit and delete below return Any, so this
     * is the one note call whose response is typed.
     */
    @FormUrlEncoded
    @POST("/course/add_vod_note")
    fun addCourseNote(@Field("vod_id") vod_id: String, @Field("vod_time") vod_time: String, @Field("hand_id") hand_id: String, @Field("content") content: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<CourseNotes>>

    @FormUrlEncoded
    @POST("/course/edit_vod_note")
    fun editCourseNote(@Field("vod_id") vod_id: String, @Field("note_id") note_id: String, @Field("content") content: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @FormUrlEncoded
    @POST("/course/del_vod_note")
    fun deleteCourseNote(@Field("vod_id") vod_id: String, @Field("note_id") note_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * The response decodes as ItemVideoBean, the same type the screenshot list calls return.
     */
    @FormUrlEncoded
    @POST("/course/screenshot_book")
    fun addVideoShotPic(@Field("vod_id") vod_id: String?, @Field("img_url") img_url: String, @Field("vod_time") vod_time: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<ItemVideoBean>>

    /**
     * Deletion is keyed by book_id, not by vod_id like the other screenshot calls.
     */
    @FormUrlEncoded
    @POST("/course/screenshot_book_del")
    fun deleteScreenShot(@Field("book_id") book_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("/course/get_vod_screenshot_list")
    fun getVodScreenShotList(@Query("vod_id") vod_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<ItemVideoBean>>>

    /**
     * content is a single String field, and getLastPlayHistory below also decodes its data as a
     * String.
     */
    @FormUrlEncoded
    @POST("/course/add_vod_continue")
    fun addLastPlayHistory(@Field("content") content: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("/course/get_vod_continue")
    fun getLastPlayHistory(): Observable<BaseObjectDto<String>>

    /**
     * Unlike getClassList, paging here uses Int parameters and the result is a List inside
     * BaseObjectDto.
     */
    @GET("/course/get_collection_list")
    fun getCourseGroupList(@Query("gather_id") gather_id: String, @Query("is_pay") is_pay: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<List<CourseClassBean>>>

    @FormUrlEncoded
    @POST("/course/add_vod_speed")
    fun addVideoSpeed(@Field("vod_id") vod_id: String, @Field("vod_time") vod_time: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    @GET("/course/vod_handassistant")
    fun getVodTutorialNotes(@Query("course_id") course_id: String, @Query("vod_id") vod_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<TutorialNotesBean>>>

    @FormUrlEncoded
    @POST("/course/vod_clear_answer")
    fun clearVodQuestions(@Field("vod_id") vod_id: String, @Field("question_ids") question_ids: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * This path sits under /pay rather than /course; it maps a goods_id and is_shop to a
     * GoodsClassIdBean.
     */
    @GET("/pay/get_goods_info")
    fun getClassIdByGoodsId(@Query("goods_id") goods_id: String, @Query("is_shop") is_shop: String): Observable<BaseObjectDto<GoodsClassIdBean>>

    @FormUrlEncoded
    @POST("/course/add_live_make")
    fun addLiveMake(@Field("live_id") live_id: String): Observable<BaseObjectDto<Any>>

    @GET("/course/vod_export")
    fun getVodTeachingExport(@Query("vod_id") vod_id: String, @Query("upper_title") upper_title: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<String>>

    /**
     * vod_ids is one query value, so several ids must be joined into a single string; the result
     * comes back as String data.
     */
    @GET("/course/batch_vod_export")
    fun getVodTeachingsExport(@Query("vod_ids") vod_ids: String, @Query("course_id") course_id: String, @Query("course_title") course_title: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<String>>

    @FormUrlEncoded
    @POST("/course/vod_play_num")
    fun addVideoPlayNum(@Field("vod_id") vod_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

}
