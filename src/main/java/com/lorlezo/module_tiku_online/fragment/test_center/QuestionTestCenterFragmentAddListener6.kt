package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.LinearLayout

class QuestionTestCenterFragmentAddListener6(val fragment: QuestionTestCenterFragment) : Function1<LinearLayout, Unit>{
    override fun invoke(p1: LinearLayout) {
                // Does the same as AddListener5: showAudioLayout with argument 0.
                fragment.showAudioLayout(0)
    }
}
