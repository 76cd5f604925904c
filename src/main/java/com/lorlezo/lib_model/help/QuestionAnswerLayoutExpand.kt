/*
 * Switches the question answer dialog into its full-screen state in one step. The content, comment
 * and dialog root containers are set to fill their parents, the small title bar is swapped for the
 * large one, and the send button is hidden.
 */
package com.lorlezo.lib_model.help

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible

/**
 * Expands the answer dialog to full screen and switches to the large title bar.
 */
class QuestionAnswerLayoutExpand(private val llContent: LinearLayout,
                                 private val llComment: LinearLayout,
                                 private val layoutDialog: RelativeLayout,
                                 private val rlSmallTitleLayout: LinearLayout,
                                 private val rlLargeTitleLayout: RelativeLayout,
                                 private val tvSend: TextView):(ImageView?)->Unit  {
    override fun invoke(p1: ImageView?) {
        // New LayoutParams objects replace any margins or weights the views had before, not only
        // their sizes.
        llContent.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        llComment.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layoutDialog.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rlSmallTitleLayout.gone()
        rlLargeTitleLayout.visible()
        // The send TextView is hidden here, and nothing in this class shows it again.
        tvSend.gone()
    }
}
