/*
 * Declares a presenter and view for photo details: getVodList returns the list directly, while the
 * view's callbacks take the shown list, a deleted photo and a title.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 *  @name VideoPhotosDetailsContract
 */
interface VideoPhotosDetailsContract {
    interface Presenter : IPresenter<View> {
        fun getVodList(): List<ItemVideoBean>
        fun deletePhoto(bean: ItemVideoBean)
        fun getScreenShotList(isAddDelRef:Boolean)
    }

    interface View : IBaseView {
        fun showPhotosChapterList(list: List<ItemVideoBean>)
        fun deletePhotoSuccess(bean:ItemVideoBean)
        fun setTitle(title:String)
    }
}
