/*
 * Expands the comment-writing dialog to full screen when the image view is clicked. The content,
 * child and dialog containers are resized to fill their parents. The compact title bar and the
 * send button are then hidden in favour of the large title bar.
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
 * 点击后展开为全屏布局
 */
internal class ForumWriteCLayoutAction(
    val llContent: LinearLayout,
    val llCommentChild: LinearLayout,
    val layoutDialog: RelativeLayout,
    val rlSmallTitleLayout: RelativeLayout,
    val rlLargeTitleLayout: RelativeLayout,
    val tvSend: TextView
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // -1 is MATCH_PARENT in both directions. Each LayoutParams class has to match its view's
        // parent, so these parents are expected to be a RelativeLayout, a LinearLayout and a
        // FrameLayout.
        llContent.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        llCommentChild.layoutParams = LinearLayout.LayoutParams(-1, -1)
        layoutDialog.layoutParams = FrameLayout.LayoutParams(-1, -1)
        rlSmallTitleLayout.gone()
        rlLargeTitleLayout.visible()
        tvSend.gone()
    }
}
