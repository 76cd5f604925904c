/*
 * Click handler that sends a RelativeLayout tap to the fragment's own onBack.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.RelativeLayout

class FragmentBackAction(val fragment: QuestionTestCenterFragment) : Function1<RelativeLayout,Unit>{
    override fun invoke(p1: RelativeLayout) {
                fragment.onBack()
    }
}
