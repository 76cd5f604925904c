/*
 * Click handler that expands the comment dialog to fill its parent: the content, comment and
 * dialog layouts are set to MATCH_PARENT in both dimensions, the small title bar is swapped for
 * the large one and the send text is hidden.
 */
package com.lorlezo.lib_model.help

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible

class ShowAddCommentLayoutAction(private val llContent: LinearLayout, private val llComment: LinearLayout, private val layoutDialog: RelativeLayout, private val rlSmallTitleLayout: LinearLayout, private val rlLargeTitleLayout: RelativeLayout, private val tvSend: TextView) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // Each params class matches the layout type of the view's parent, since Android parents
        // cast the params they receive; fresh objects also drop any margins or rules set before.
        llContent.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        llComment.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutDialog.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rlSmallTitleLayout.gone()
        rlLargeTitleLayout.visible()
        tvSend.gone()
    }
}
