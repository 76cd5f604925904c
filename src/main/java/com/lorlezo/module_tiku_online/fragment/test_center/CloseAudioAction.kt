/*
 * Closes the audio panel: it hides the floating audio button, re-enables both audio entry rows and
 * stops playback through the fragment.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.ImageView
import android.widget.LinearLayout
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R

class CloseAudioAction(val fragment: QuestionTestCenterFragment) : Function1<ImageView, Unit>{
    override fun invoke(p1: ImageView) {
                // view!! throws when the fragment has no view, so this may only run while that
                // view exists.
                fragment.view!!.findViewById<AttachButton>(R.id.ab_audio).gone()
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_audio_1).isEnabled = true
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_audio_2).isEnabled = true
                fragment.stopAudio()
    }
}
