package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 * Pairs a View that switches the playing video with a Presenter that chooses which entry of an
 * ItemVideoBean list to play.
 */
interface CatalogVideoListContract {
    interface View : IBaseView {
        fun changePlayVideo(video: ItemVideoBean)
    }

    /**
     * Every Presenter method returns nothing, so a chosen video is never handed back to the caller
     * as a return value.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 切换要播放的视频
         * @param item ItemVideoBean 新播放的视频
         */
        fun changePlay(item: ItemVideoBean)

        /**
         * 获取默认需要播放的视频
         * @param list List<ItemVideoBean>
         * @param cateId String
         * @param parentId String
         */
        fun findHistoryVideo(list: List<ItemVideoBean>, cateId: String, parentId: String)

        /**
         * 播放第一个视频
         * @param list List<ItemVideoBean>
         */
        fun playFirst(list: List<ItemVideoBean>)

        /**
         * 播放同胞实例的下一个视频
         * @param list List<ItemVideoBean>
         * @param item ItemVideoBean
         */
        fun playNextVideo(list: List<ItemVideoBean>, item: ItemVideoBean)

        /**
         * 根据视频id播放
         * @param videoId String
         */
        fun findVideoById(list: List<ItemVideoBean>, videoId: String, progress: String)
    }
}
