package com.lorlezo.module_my.presenter

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.FeedBackContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * 意见反馈: the text and an optional picture go to /home/add_feedback_img. When the user agrees to
 * send device details, they go first as a file to /home/add_feedback_file, and its address goes
 * with the feedback as file_url.
 */
class FeedBackPresenter : BasePresenter<FeedBackContract.View>(), FeedBackContract.Presenter {

    override fun refresh() {
    }

    override fun send(content: String, imgPath: String) {
        if (content.isEmpty()) {
            ToastUtils.showShort("请输入反馈内容")
            return
        }
        mView.showWaitDialog("")
        val parts = mutableListOf(
                MultipartBody.Part.createFormData("content", content),
                MultipartBody.Part.createFormData("app_id", TiKuOnLineHelper.getCurrentAppId() ?: ""),
                MultipartBody.Part.createFormData("app_type", TiKuOnLineHelper.getCurrentAppType() ?: ""))
        if (imgPath.isNotEmpty()) {
            parts.addAll(TiKuOnLineHelper.fileToMultipartBodyForImgs(listOf(File(imgPath))))
        }
        val extras: Observable<String> = if (mView.getIsUploadCheck()) {
            val info = "model=${Build.MANUFACTURER} ${Build.MODEL}\nandroid=${Build.VERSION.RELEASE}\n" +
                    "app=${AppUtils.getAppVersionName()}\nuser=${UserUtils.getBigUserID()}\n"
            val file = MultipartBody.Part.createFormData("file", "feedback_extras.txt",
                    info.toRequestBody("text/plain".toMediaTypeOrNull()))
            AllModelSingleton.getUploadModel().uploadFeedbackFile(listOf(file)).map { it.file_url }
        } else {
            Observable.just("")
        }
        addDispose(extras.flatMap { url ->
            if (url.isNotEmpty()) {
                parts.add(MultipartBody.Part.createFormData("file_url", url))
            }
            AllModelSingleton.getTiKuLineUploadModel().addFeedBackImg(parts)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.sendSuccess(if (it.isEmpty()) "反馈成功" else it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
