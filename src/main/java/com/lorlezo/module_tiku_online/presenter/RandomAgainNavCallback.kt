/*
 * ARouter navigation callback that, once the route is reached, hides the review presenter's dialog
 * and then closes its activity.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class RandomAgainNavCallback(private val presenter: ExamReviewPresenter) : NavCallback(){
    override fun onArrival(postcard: Postcard?) {
        presenter.mView.hideDialog()
        presenter.mView.finishActivity()
    }
}
