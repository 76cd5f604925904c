/*
 * Sends an upvote for one idea each time it is invoked with a comment bean. The request runs on
 * the IO scheduler and returns on the main thread, and both success and error are ignored. The
 * subscription goes into the shared CompositeDisposable, so its owner can cancel it.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 赞同想法。
 */
internal class DiggIdeaHandler(
    private val compositeDisposable: CompositeDisposable,
    private val userId: String,
    private val appId: String,
    private val appType: String
) : (CommentListItemBean) -> Unit {

    override fun invoke(bean: CommentListItemBean) {
        // Only comment_id comes from the bean, while user, app id and app type are fixed at
        // construction, so one handler can serve every row.
        compositeDisposable.add(AllModelSingleton.getTiKuSCModel()
            .diggSmallCopyIdeas(
                bean.comment_id,
                userId,
                appId,
                appType
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {}
            ))
    }
}
