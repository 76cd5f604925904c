/*
 * Pairs a topic detail View with its Presenter. The Presenter can request a topic by a nullable
 * id, share it, and send a forum post with a tab flag. The View receives a ForumItemDetailBean for
 * either display or sharing.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean

interface TopicDetailContract{


    interface View: IBaseView {
        fun shareTopic(itemDetail: ForumItemDetailBean)

        fun showTopicContent(item_detail: ForumItemDetailBean)

    }

    interface Presenter: IPresenter<View>{
        fun getTopicDetail(topic_id: String?)

        fun shareTopic()

        fun sendForumCircle(tabCanChange: Boolean)
    }

}
