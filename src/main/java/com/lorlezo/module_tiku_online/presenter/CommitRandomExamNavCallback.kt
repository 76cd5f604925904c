/*
 * Routes ARouter navigation results back to the detail presenter: once the target page arrives,
 * the presenter's view finishes its current activity.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class CommitRandomExamNavCallback(private val presenter: TiKuDetailPresenter): NavCallback() {
    override fun onArrival(postcard: Postcard?) {
        presenter.mView.run {
            finishActivity()
        }
    }
}
