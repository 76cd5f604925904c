/*
 * Shows the comment reward dialog with the rule image as its center image and showCenter false,
 * but only when the rule image string passes checkNotEmpty; otherwise the click does nothing.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.lorlezo.lib_model.extensions.checkNotEmpty

class AddCommentRuleClick(private val commentRuleImg:String,private val helper: CommentDialogHelper,
                          private val appId: String,private val appType: String):(TextView?)->Unit {
    override fun invoke(p1: TextView?) {
        if (commentRuleImg.checkNotEmpty()) {
            helper.showCommentRewardDialog(
                centerImg = commentRuleImg,
                appId = appId,
                appType = appType,
                showCenter = false
            )
        }

    }
}
