/*
 * Drives a voucher submission for a user who is not logged in: it validates the mobile number and
 * email, uploads a video and/or images, then submits the resulting URLs together with the contact
 * details. Control passes from check to video upload to image upload to commit, and each stage
 * starts the next from its success callback on the main thread. Every subscription is registered
 * through addDispose, and each failure hides the wait dialog and reports to the view or a toast.
 */
package com.lorlezo.lib_model.presenter

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.UnLoginContract
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import top.zibin.luban.Luban

class UnLoginPresenter : BasePresenter<UnLoginContract.View>(), UnLoginContract.Presenter {
    override fun refresh() {

    }

    /**
     * Callers must set both before any check or commit, because every request reads them when it
     * runs. mob is always sent AES-encrypted and Base64-encoded, while email is sent unchanged.
     */
    var email: String = ""
    var mob: String = ""

    // Checks the (AES encrypted) mobile number first, then the email, and runs result when both pass
    private fun checkMobileAndEmail(result: () -> Unit) {
        addDispose(
            AllModelSingleton.getTKUserModel().checkMobile(
                EncryptUtils.encryptAES2Base64(
                    mob.toByteArray(),
                    "YOUR_AES_KEY_16B".toByteArray(),
                    "AES/CBC/PKCS5Padding",
                    "YOUR_AES_KEY_16B".toByteArray()
                ).toString(Charsets.UTF_8)
            ).ioToMainThread()
                .subscribe({
                    // The email check is sent only after the mobile check succeeds, so a mobile
                    // failure ends the chain before any email request is made.
                    addDispose(
                        AllModelSingleton.getTKUserModel().checkUserEmail(email, "2")
                            .ioToMainThread()
                            .subscribe({
                                result()
                            }, {
                                mView.checkEmailError(WebManager.setThrowable(it))
                                mView.hideDialog()
                            })
                    )
                }, {
                    mView.checkMobileError(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        )
    }

    override fun checkMobileAndEmailVoucher(video: String, imgUrl: List<String>) {
        // The dialog opens before the checks start; uploadVoucher later reopens it with the upload
        // message.
        mView.showWaitDialog("")
        checkMobileAndEmail({
            uploadVoucher(video, imgUrl)
        })
    }

    override fun checkMobileAndEmailVoucherImg(
        imgUrl: List<String>,
        videoUrl: List<String>
    ) {
        mView.showWaitDialog("")
        checkMobileAndEmail({
            uploadVoucherImg(imgUrl, videoUrl)
        })
    }

    /**
     * Image URLs come first and video URLs after, joined into one string. For example, images [a,
     * b] and video [v] give "a,b,v". Both the success and failure paths close the wait dialog.
     */
    fun commit(voucherImg: List<String>, voucherVideo: List<String>) {
        val imgs = mutableListOf<String>()
        imgs.addAll(voucherImg)
        imgs.addAll(voucherVideo)
        addDispose(
            AllModelSingleton.getTKUserModel().addVoucherInfo(
                email,
                EncryptUtils.encryptAES2Base64(
                    mob.toByteArray(), "YOUR_AES_KEY_16B".toByteArray(),
                    "AES/CBC/PKCS5Padding", "YOUR_AES_KEY_16B".toByteArray()
                ).toString(Charsets.UTF_8), imgs.joinToString(",")
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.commitSuccess()
                }, {
                    mView.hideDialog()
                    mView.commitError(WebManager.setThrowable(it))
                })
        )
    }

    override fun uploadVoucher(video: String, imgUrl: List<String>) {
        mView.showWaitDialog("正在上传，请稍后...")
        val videos: MutableList<File> = mutableListOf()
        // Only this single path is uploaded, and the URLs the server returns become the video list
        // for the later stages.
        videos.add(File(video))
        addDispose(
            Observable.just(video)
                .flatMap {
                    AllModelSingleton.getTiKuLineUploadModel().uploadVoucherVideo(
                        TiKuOnLineHelper.filesToMultipartBodyVideo(
                            videos
                        )
                    )
                }
                .ioToMainThread()
                .subscribe({
                    // With no images the chain goes straight to commit with an empty image list.
                    // Otherwise the image upload runs and calls commit itself.
                    if (imgUrl.isEmpty()) {
                        commit(mutableListOf(), it)
                    } else {
                        uploadVoucherImg(imgUrl, it)
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

        )
    }

    override fun uploadVoucherImg(imgUrl: List<String>, videoUrl: List<String>) {
        mView.showWaitDialog("正在上传，请稍后...")
        // Local images that still need uploading, keyed by their position in imgUrl
        val map = hashMapOf<Int, String>()
        imgUrl.forEachIndexed { index, s ->
            if (!s.startsWith("http")) {
                map[index] = s
            }
        }

        addDispose(
            Observable.just(map)
                .map { ImageShowUtils.addImageWatermark(it.values.toMutableList()) }
                .map {
                    Luban.with(BaseApplication.context()).compressImg(it)
                }
                .flatMap {
                    AllModelSingleton.getTiKuLineUploadModel().uploadVoucherImg(
                        TiKuOnLineHelper.fileToMultipartBodyForImgs(it)
                    )
                }
                .map {
                    // Replace the local paths with the uploaded URLs
                    val merged = imgUrl.toMutableList()
                    // Each key is paired with the URL at the same position in the returned list.
                    // For example, imgUrl [remote, /p1, /p2] gives keys 1 and 2. If the upload
                    // returns [u1, u2], the merged list is [remote, u1, u2]. A missing URL becomes
                    // "".
                    map.keys.forEachIndexed { index, i ->
                        merged[i] = it.getOrNull(index) ?: ""
                        (imgUrl as? MutableList<String>)?.set(i, merged[i])
                    }
                    merged
                }
                .ioToMainThread()
                .subscribe({
                    commit(it, videoUrl)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }
}
