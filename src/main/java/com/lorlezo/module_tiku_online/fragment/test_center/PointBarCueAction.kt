package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.LinearLayout

class PointBarCueAction(val fragment: QuestionTestCenterFragment) : Function1<LinearLayout, Unit>{
    override fun invoke(p1: LinearLayout) {
                // Does the same as AllPointsBarCueAction: either view calls giveACue.
                fragment.giveACue()
    }
}
