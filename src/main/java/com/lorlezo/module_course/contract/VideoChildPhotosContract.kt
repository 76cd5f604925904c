/*
 * Declares a presenter that fetches and deletes ItemVideoBean photos for a video, and a view that
 * shows the list with its vodName or confirms one deletion.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface VideoChildPhotosContract {
    interface Presenter : IPresenter<View> {
        fun getVideoPhotos(vodId: String, vodName: String, appId: String?, appType: String?)
        fun deletePhoto(bean: ItemVideoBean, appId: String?, appType: String?)
    }

    interface View : IView {
        fun showPhotos(list: List<ItemVideoBean>, vodName: String)
        fun deletePhotoSuccess(bean: ItemVideoBean)
    }
}
