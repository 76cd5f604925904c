/*
 * Wraps the image and video upload calls of TiKuLineUploadService so callers receive the unwrapped
 * result rather than the raw response. Every method passes its list of multipart parts unchanged
 * to one service method and chains WebManager.flatResult through flatMap, so the returned
 * Observable emits whatever that helper produces from the response. The methods share no state
 * beyond the injected service, and none depends on another being called first.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineUploadService

import io.reactivex.Observable
import io.reactivex.ObservableSource

import okhttp3.MultipartBody

import retrofit2.http.Part

/**
 * The service comes in through the constructor and is never replaced, so one instance backs every
 * upload method below.
 */
class TiKuLineUploadModel constructor(private val mService: TiKuLineUploadService) {
    /**
     * Declared to emit a single String, unlike the List<String> methods such as addNewForumImg, so
     * it fits endpoints that answer one upload with one value.
     */
    fun addCommentImg(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService
                .addCommentImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addCircleImg(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService
                .addCircleImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addNewForumImg(multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .addNewForumImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun uploadGoodsCommentImg(multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .uploadGoodsCommentImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addErrorCImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .addErrorCImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addChuShiImg(@Part multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService
                .addChuShiImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun uploadIdentityImg(@Part multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService
                .uploadIdentityImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addHigHClassImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .addHigHClassImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addQuestionAnswerImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>>{
        return mService
                .addQuestionAnswerImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Forwards to the service method named addFeedFeedImg, not addFeedBackImg, so search for that
     * name when tracing this endpoint.
     */
    fun addFeedBackImg(@Part multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService
                .addFeedFeedImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addNoteMoreImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .addNoteMoreImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addCommentMoreImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .addCommentMoreImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun uploadVoucherImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .uploadVoucherImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }
    /**
     * Follows the same path as the image uploads but targets the voucher video service call. The
     * caller builds the parts, and this method adds no type or size check of its own.
     */
    fun uploadVoucherVideo(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService
                .uploadVoucherVideo(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }
}
