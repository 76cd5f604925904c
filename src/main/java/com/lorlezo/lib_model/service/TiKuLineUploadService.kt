package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 题库相关的图片上传
 */
interface TiKuLineUploadService {

    /**
     * 上传评论图片
     */
    @Multipart
    @POST("/comment/upload_img")
    fun addCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>


    /**
     * 上传论坛图片
     */
    @Multipart
    @POST("forum/circle_upload_images")
    fun addNewForumImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>


    /**
     * 上传笔记图片
     */
    @Multipart
    @POST("note/upload_note_img")
    fun addNoteMoreImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>

    /**
     * 上传评论图片
     */
    @Multipart
    @POST("comment/upload_comment_img")
    fun addCommentMoreImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>


    /**
     * 上传纠错图片
     */
    @Multipart
    @POST("/correction/upload_imgs")
    fun addErrorCImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>

    /**
     * 上传圈子动态图片
     */
    @Multipart
    @POST("/circle/upload_img")
    fun addCircleImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>


    /**
     * 上传反馈图片
     */
    @Multipart
    @POST("/home/add_feedback_img")
    fun addFeedFeedImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>


    /**
     * 上传商品评论图片
     */
    @Multipart
    @POST("/pay/goods_comment_upload")
    fun uploadGoodsCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>


    /**
     * 上传身份证明图片
     */
    @Multipart
    @POST("/user/my/upload_prove_img")
    fun uploadIdentityImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * 上传答题图片
     */
    @Multipart
    @POST("/tiku/question_answer_file")
    fun addQuestionAnswerImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>

    /**
     * 上传初试图片
     */
    @Multipart
    @POST("/user/first/add_first_imgs")
    fun addChuShiImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * 上传凭证
     */
    @Multipart
    @POST("/user/uploadvoucherImg")
    fun uploadVoucherImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>

    /**
     * 上传视频
     */
    @Multipart
    @POST("/user/uploadvoucherVideo")
    fun uploadVoucherVideo(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>


    /**
     * 上传高级班图片
     */
    @Multipart
    @POST("/tiku/highclass/upload_img")
    fun addHigHClassImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>


}
