/*
 * Pairs a topic search View with its Presenter. Both presenter calls take a keyword and ask for
 * either new or further results. The View gets refreshed results with an alert message, or more
 * results with a has_more flag. The Presenter also takes a nullable Bundle and returns a nullable
 * category id.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.TopicItemBean

interface TopicSearchContract{


    interface View: IBaseView {

        /**
         * 显示刷新结果
         */
        fun showRefreshResult(list: List<TopicItemBean>, alert_msg: String)

        /**
         * 显示更多结果
         */
        fun showMoreResult(list: List<TopicItemBean>, has_more: Boolean)
    }

    interface Presenter: IPresenter<View>{

        /**
         * 获取最新话题
         */
        fun getNewCategory(key_word: String)

        /**
         * 获取更多话题
         */
        fun getMoreCategory(key_word: String)

        fun getCategoryId():String?

        fun setBundle(bundle: Bundle?)
    }

}
