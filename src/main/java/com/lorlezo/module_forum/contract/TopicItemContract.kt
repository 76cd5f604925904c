/*
 * Pairs a topic list View with a Presenter that takes a nullable Bundle through setBundle. It then
 * fetches topics or loads more of them. Results reach the View as a first list or an extra list,
 * each carrying an isNoMore flag.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.TopicItemBean

interface TopicItemContract{


    interface View: IBaseView {

        /**
         * 展示话题列表
         */
        fun showTopicList(mutableList: List<TopicItemBean>, isNoMore: Boolean)

        /**
         * 展示更多话题数据
         */
        fun showMoreTopicList(mutableList: List<TopicItemBean>, isNoMore: Boolean)
    }

    interface Presenter: IPresenter<View>{
        fun setBundle(bundle: Bundle?)

        /**
         * 获取话题列表数据
         */
        fun getTopList()

        /**
         * 加载更多话题数据
         */
        fun loadMoreTopList()
    }

}
