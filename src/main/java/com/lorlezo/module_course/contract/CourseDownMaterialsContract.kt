/*
 * Declares the view and presenter pair for a course materials download screen: the presenter loads
 * videos for a category and requests an export address, and the view shows the list and downloads
 * a zip.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface CourseDownMaterialsContract {

    interface View : IBaseView {
        /**
         * 设置下载列表
         */
        fun showVideoList(list: List<ItemVideoBean>?)

        /**
         * 下载课件资料包
         * @param zipName 压缩包名称
         * @param zipUrl 下载地址
         */
        fun downZip(zipName: String, zipUrl: String)
    }

    /**
     * Both methods return Unit, so whatever they fetch has to be handed to the View through its
     * methods rather than returned.
     */
    interface Presenter : IPresenter<View> {


        /**
         * 获取视频数据
         */
        fun getGratisClassList(cateId: String)

        /**
         * 获取下载地址
         */
        fun getExportUrl(cateId: String, cateName: String, zipName: String, vodIds: String, appId: String, appType: String)
    }

}
