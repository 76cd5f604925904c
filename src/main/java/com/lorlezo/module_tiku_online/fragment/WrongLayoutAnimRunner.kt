/*
 * Builds and starts the wrong-answer button animation, keeping it in the fragment's xAnim.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.widget.BookAttachButton
import com.lorlezo.module_tiku_online.R
import de.hdodenhof.circleimageview.CircleImageView

// Slides the wrong-answer button horizontally across the screen.
class WrongLayoutAnimRunner(private val fragment: AnswerCardFragment) : () -> Unit {
    override fun invoke() {
        // measuredWidth needs a finished measure pass, which WrongLayoutGlobalLayoutListener waits
        // for. A 1080 px screen minus a 120 px avatar gives 960.
        val x = ScreenUtils.getAppScreenWidth() - fragment.view!!.findViewById<CircleImageView>(R.id.civ_qkt_avatar).measuredWidth
        fragment.xAnim = ObjectAnimator.ofFloat(fragment.view!!.findViewById<BookAttachButton>(R.id.rl_wrong), "translationX", 0f, x.toFloat())
        fragment.xAnim?.interpolator = LinearInterpolator()
        // Linear timing over 8000 ms keeps the speed constant: 960 px takes about 120 px per
        // second.
        fragment.xAnim?.duration = 8000L
        fragment.xAnim?.start()
    }
}
