/*
 * Uploads a picked identity-proof image and then submits the identity record that refers to it,
 * reporting each result to the contract view. The image path runs on the io scheduler through
 * watermarking, Luban compression and a multipart upload, and the result reaches mView on the main
 * thread. uploadIdentityInfo takes the image URL as a plain argument, so the caller is expected to
 * run the upload first and pass on what uploadSuccess delivered. Both subscriptions are registered
 * through addDispose.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.IdentityAuthenContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban

class IdentityAuthenPresenter : BasePresenter<IdentityAuthenContract.View>(), IdentityAuthenContract.Presenter {

    override fun uploadImage(selectImgPath: String) {
        // When checkNotEmpty is false nothing is subscribed, so the view receives no callback at
        // all for that path.
        if(selectImgPath.checkNotEmpty()){
            val registerDisposable = Observable.just(selectImgPath)
                    .map {
                        ImageShowUtils.addImageWatermark(it)
                    }.map {
                        // A Luban builder is created for each image from the application context;
                        // compressImg works on the watermarked path, and its result is what gets
                        // converted to the multipart body.
                        val builder = Luban.with(BaseApplication.context())
                        builder.compressImg(it)
                    }.flatMap {
                AllModelSingleton.getTiKuLineUploadModel().uploadIdentityImg(TiKuOnLineHelper.filesToMultipartBodyForIdentity(it))
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                mView.uploadSuccess(it)
            },{
                // Failure is also reported through uploadSuccess, with an empty string, so the
                // view must read an empty value as a failed upload; the toast text comes from
                // WebManager.setThrowable.
                mView.uploadSuccess("")
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            addDispose(registerDisposable)
        }

    }

    override fun uploadIdentityInfo(identity_type: String?, prove_img_type: String?,
                                    prove_img_url: String, colleges_type: String?,
                                    colleges_id: String?, colleges_name: String?,
                                    major_id: String?, major_name: String?,
                                    hospital: String?, department_id: String?, department_name: String?) {
        // The user id is read from UserUtils rather than passed in, and the nullable fields go to
        // userAddAuthentication unchanged.
        val registerDisposable = AllModelSingleton.getTKUserModel().userAddAuthentication(UserUtils.Static.getBigUserID(),identity_type,
            prove_img_type,prove_img_url,colleges_type,colleges_id,colleges_name,major_id, major_name,hospital, department_id, department_name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.commitSuccess()
            }, {
                // Errors are only printed and toasted; commitSuccess is not called, so the view
                // gets no completion signal.
                it.printStackTrace()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(registerDisposable)
    }

    /**
     * Left empty: this presenter loads nothing on refresh.
     */
    override fun refresh() {

    }
}
