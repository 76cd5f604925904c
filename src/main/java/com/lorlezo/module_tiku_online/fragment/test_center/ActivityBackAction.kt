/*
 * Click handler that forwards a RelativeLayout tap to the host activity's back press.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.RelativeLayout
import com.lorlezo.module_tiku_online.activity.QuestionTestCenterActivity

class ActivityBackAction(val fragment: QuestionTestCenterFragment) : Function1<RelativeLayout,Unit>{
    /**
     * The cast throws if mActivity is any other activity type.
     */
    override fun invoke(p1: RelativeLayout) {
                (fragment.mActivity as QuestionTestCenterActivity).onBackPressed()
    }
}
