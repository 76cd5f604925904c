/*
 * Loads one topic's details, keeps the last loaded result for sharing, and opens the post screen
 * prefilled from it. getTopicDetail must succeed before shareTopic or sendForumCircle have detail
 * data to use; a failed load clears the cached result.
 */
package com.lorlezo.module_forum.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.TopicDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TopicDetailPresenter : BasePresenter<TopicDetailContract.View>(), TopicDetailContract.Presenter {

    val mainModel = AllModelSingleton.getIiKuLineModel()

    /**
     * Null until a load succeeds and again after a failed one; while it is null, shareTopic does
     * nothing.
     */
    private var forumBean: ForumItemDetailBean? = null

    private var topicId: String? = ""

    override fun getTopicDetail(topicId: String?) {
        // Stored before the request, so sendForumCircle still passes the id if loading fails.
        this.topicId = topicId
        val disposable = mainModel.getTopicDetails(topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            forumBean = it
            mView.showTopicContent(it)
        }, {
            forumBean = null
        })
        addDispose(disposable)
    }

    override fun shareTopic() {
        forumBean?.apply {
            mView.shareTopic(this)
        }
    }

    override fun refresh() {
    }

    override fun sendForumCircle(tabCanChange: Boolean) {
        // category_id and category_child_id are the keys SendForumPresenter.initData reads; the
        // other values come from forumBean and are null when no detail is loaded.
        ARouter.getInstance().build("/module_forum/SendForumActivity").withString("category_id", forumBean?.category_parent_id).withString("category_name", forumBean?.category_parent_title).withString("topic_id", topicId).withString("topic_name", forumBean?.title).withString("category_child_id", forumBean?.category_id).withString("category_child_name", forumBean?.category_title).withBoolean("category_can_change",tabCanChange).navigation(mView.getCurrentContext())
    }
}
