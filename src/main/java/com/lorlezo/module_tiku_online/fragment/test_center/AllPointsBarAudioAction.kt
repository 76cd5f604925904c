package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.LinearLayout

class AllPointsBarAudioAction(val fragment: QuestionTestCenterFragment) : Function1<LinearLayout, Unit>{
    override fun invoke(p1: LinearLayout) {
                // Does the same as PointBarAudioAction: showAudioLayout with argument 0.
                fragment.showAudioLayout(0)
    }
}
