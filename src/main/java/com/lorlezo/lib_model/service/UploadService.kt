/*
 * Declares multipart upload endpoints for an avatar, course pictures, feedback files and a capture
 * picture. modifyUserIcon is the only one whose response is decoded directly as
 * ModifyUserIconBean; the others are wrapped in BaseObjectDto.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.FeedBackResultBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface UploadService {

    @Multipart
    @POST("user/avatar")
    fun modifyUserIcon(@Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean>

    @Multipart
    @POST("/course/upload_imgs")
    fun uploadCourseVodPic(@Part multipartBody: MultipartBody.Part): Observable<BaseObjectDto<List<String>>>

    @Multipart
    @POST("/home/add_feedback_file")
    fun uploadFeedbackFile(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<FeedBackResultBean>>

    /**
     * Sends one file part together with text parts from the map, and Retrofit turns each map key
     * into the name of a separate part.
     */
    @Multipart
    @POST("api/sheet/upload_img")
    fun uploadHECapturePic(@Part multipartBody: MultipartBody.Part, @PartMap inspectionBean: MutableMap<String, RequestBody>): Observable<BaseObjectDto<String>>

}
