/*
 * Loads and deletes a video's screenshots for the view. appId and appType are passed unchanged to
 * the course model, and results are delivered on the main thread.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.VideoChildPhotosContract

class VideoChildPhotosPresenter : BasePresenter<VideoChildPhotosContract.View>(), VideoChildPhotosContract.Presenter {

    override fun refresh() {

    }

    override fun getVideoPhotos(vodId: String, vodName: String, appId: String?, appType: String?) {
        addDispose(AllModelSingleton.getCourseModel().getVodScreenShotList(vodId, appId, appType)
                .ioToMainThread()
                .subscribe({
                    mView.showPhotos(it, vodName)
                }, {
                    // A failed load still calls showPhotos with an empty list and the name. The
                    // view therefore shows its empty state instead of a separate error.
                    mView.showPhotos(arrayListOf(), vodName)
                }))
    }

    override fun deletePhoto(bean: ItemVideoBean, appId: String?, appType: String?) {
        addDispose(AllModelSingleton.getCourseModel().deleteScreenShot(bean.id, appId, appType)
                .ioToMainThread()
                .subscribe({
                    // The same bean is handed back so the view can remove that item. On failure
                    // the list stays unchanged and only the message from WebManager.setThrowable
                    // is toasted.
                    mView.deletePhotoSuccess(bean)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

}
