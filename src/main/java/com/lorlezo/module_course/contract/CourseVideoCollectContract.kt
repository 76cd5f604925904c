/*
 * Declares the view and presenter pair for a saved video list: the presenter fetches the list into
 * showCollectList and starts playback of a chosen video, with its parent item when one is given.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface CourseVideoCollectContract {
    interface View : IBaseView {
        /**
         * 展示收藏列表
         * @param list List<ItemVideoBean>
         */
        fun showCollectList(list: List<ItemVideoBean>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 跳转进行播放
         * @param parentBean ItemVideoBean
         * @param playBean ItemVideoBean
         */
        fun goToPlay(parentBean: ItemVideoBean?,playBean: ItemVideoBean)

        /**
         * 获取列表
         */
        fun getCollectList()

    }
}
