/*
 * Sends an oppose request for a single comment's comment_id through the shared TiKu model. The
 * call runs on the io scheduler and its outcome is delivered on the main thread.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class QIdeasOppositeAction(private val compositeDisposable: CompositeDisposable,
                                    private val userId: String,
                                    private val appId: String,
                                    private val appType: String):Function1<CommentListItemBean,Unit>{
    override fun invoke(comment: CommentListItemBean) {
        // Adding the subscription to compositeDisposable lets the owner cancel an in-flight
        // request by clearing or disposing that container.
        compositeDisposable.add(
            AllModelSingleton.getTiKuSCModel()
                .opposSmallCopyIdeas(
                    comment.comment_id ,
                    userId,
                    appId,
                    appType
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::onSubscribeSuccess,
                    ::onSubscribeError
                )
        )
    }

    // the response is not used
    private fun onSubscribeSuccess(questionList: ArrayList<Any>) {

    }

    // errors are ignored
    private fun onSubscribeError(throwable: Throwable) {

    }
}
