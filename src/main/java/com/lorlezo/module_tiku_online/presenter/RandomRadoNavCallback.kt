/*
 * ARouter navigation callback that closes the review presenter's activity once the route arrives,
 * without hiding any dialog.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class RandomRadoNavCallback(private val presenter: ExamReviewPresenter) : NavCallback(){
    override fun onArrival(postcard: Postcard?) {
        presenter.mView.finishActivity()
    }
}
