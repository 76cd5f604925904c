/*
 * Click handler on a RelativeLayout that only calls the fragment's showChangeAudioTone.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.RelativeLayout

class ShowChangeAudioToneAction(private val fragment: QuestionTestCenterFragment) : Function1<RelativeLayout, Unit> {

    override fun invoke(p1: RelativeLayout) {
        fragment.showChangeAudioTone()
    }

}
