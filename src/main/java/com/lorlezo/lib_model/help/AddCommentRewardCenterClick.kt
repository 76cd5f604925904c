/*
 * Opens the reward center screen through ARouter, passing the app id and type plus a
 * comment_dialog source tag, and navigates from the helper's context.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter

class AddCommentRewardCenterClick(private val appId: String,private val appType: String,
                                  private val helper: CommentDialogHelper):(TextView?)->Unit  {
    override fun invoke(p1: TextView?) {
        ARouter.getInstance()
            .build("/my/RewardCenterActivity")
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("from_type_", "comment_dialog")
            .navigation(helper.context)
    }
}
