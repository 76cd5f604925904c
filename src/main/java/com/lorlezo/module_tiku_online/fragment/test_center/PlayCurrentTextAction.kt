/*
 * Click handler that calls playCurrentText(0) on the fragment and ignores the tapped view.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.ImageView

class PlayCurrentTextAction(val fragment: QuestionTestCenterFragment) : Function1<ImageView, Unit>{
    override fun invoke(p1: ImageView) {
                fragment.playCurrentText(0)

    }
}
