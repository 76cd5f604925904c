package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.ReviewPapersContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Papers of the man-machine test that the user has handed in, for review. */
class ReviewPapersPresenter : BasePresenter<ReviewPapersContract.View>(), ReviewPapersContract.Presenter {

    override fun refresh() {
    }

    override fun getPapersList(appId: String, appType: String) {
        addDispose(AllModelSingleton.getIiKuLineModel().getMachineReview(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showPapers(it)
                }, {
                    mView.showPapers(mutableListOf())
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }
}
