/*
 * Loads one page of hot forum posts for a category and pushes it to the view, with the request on
 * the IO scheduler and the result delivered on the main thread; the subscription is registered
 * through addDispose.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ForumHotListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumHotListPresenter : BasePresenter<ForumHotListContract.View>(),ForumHotListContract.Presenter {

    override fun getHotList(categoryId: String?) {
        // Fixed arguments: empty child id, type "4", the current big user id, page 1 and 20 items,
        // so no paging state is kept between calls.
        val disposable = AllModelSingleton.getForumModel()
                .getForumItemList(categoryId, "", "4", UserUtils.bigUserID, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showHotList(it)
                },{
                    // A failed request shows an empty list rather than an error state.
                    mView.showHotList(ArrayList())
                })
        addDispose(disposable)
    }

    override fun refresh() {

    }
}
