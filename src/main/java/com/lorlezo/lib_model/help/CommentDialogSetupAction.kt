/*
 * Switches the comment dialog into its expanded state: hides the rule layout, the small title bar
 * and the send button, shows the large title bar, and makes the content, comment and dialog
 * containers fill their parents.
 */
package com.lorlezo.lib_model.help

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

internal class CommentDialogSetupAction(
    private val xllRuleLayout: XUILinearLayout,
    private val llContent: LinearLayout,
    private val llComment: LinearLayout,
    private val layoutDialog: RelativeLayout,
    private val rlSmallTitleLayout: LinearLayout,
    private val rlLargeTitleLayout: RelativeLayout,
    private val tvSend: TextView
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        // Expand the dialog to full size and switch to the large title bar
        xllRuleLayout.gone()
        // -1 is MATCH_PARENT; each params class must match its view's parent type, and the new
        // objects drop any earlier margins or rules.
        llContent.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        llComment.layoutParams = LinearLayout.LayoutParams(-1, -1)
        layoutDialog.layoutParams = FrameLayout.LayoutParams(-1, -1)
        rlSmallTitleLayout.gone()
        rlLargeTitleLayout.visible()
        tvSend.gone()
    }
}
