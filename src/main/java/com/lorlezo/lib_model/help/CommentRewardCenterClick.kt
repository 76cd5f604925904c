/*
 * Does the same navigation as AddCommentRewardCenterClick, but for a LinearLayout click: it opens
 * the reward center through ARouter with the app id, type and comment_dialog source tag.
 */
package com.lorlezo.lib_model.help

import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter

class CommentRewardCenterClick(private val appId: String,private val appType: String,private val helper: CommentDialogHelper):(LinearLayout?)->Unit  {
    override fun invoke(p1: LinearLayout?) {
        ARouter.getInstance()
            .build("/my/RewardCenterActivity")
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("from_type_", "comment_dialog")
            .navigation(helper.context)
    }
}
