/*
 * Wraps UploadService calls as RxJava Observables for avatar, feedback file, course picture and
 * capture picture uploads. Every method except modifyUserIcon passes the response through
 * WebManager.flatResult. uploadHECapturePic also attaches hospital_id and exam_token text parts
 * read from UserUtils.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.personal.FeedBackResultBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UploadService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadModel (mService: UploadService) {
    private var mService: UploadService = mService
    /**
     * Returns the service Observable unchanged, without WebManager.flatResult, so subscribers get
     * the bean exactly as the service emits it.
     */
    fun modifyUserIcon(multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean> {
        return mService.modifyUserIcon(multipartBody)
    }

    fun uploadFeedbackFile(multipartBody: List<MultipartBody.Part>): Observable<FeedBackResultBean> {
        return mService.uploadFeedbackFile(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun uploadCourseVodPic(multipartBody: MultipartBody.Part): Observable<List<String>> {
        return mService.uploadCourseVodPic(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun uploadHECapturePic(multipartBody: MultipartBody.Part): Observable<String> {
        // Both extra fields are read from UserUtils each time this is called and sent as
        // text/plain parts next to the picture part.
        val map = HashMap<String, RequestBody>()
        val diseaseId = RequestBody.create("text/plain".toMediaTypeOrNull(), UserUtils.examHospitalId.toString())
        map["hospital_id"] = diseaseId
        val examToken = RequestBody.create("text/plain".toMediaTypeOrNull(), UserUtils.examToken.toString())
        map["exam_token"] = examToken
        return mService.uploadHECapturePic(multipartBody, map)
                .flatMap { WebManager.flatResult(it) }
    }
}
