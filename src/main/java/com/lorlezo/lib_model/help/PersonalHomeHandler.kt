/*
 * Opens the personal home page of the given idea's author. It passes the app id and type, the
 * current user's big user id, the author's big_user_id and user_id, and cheatHelper's context.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils

/**
 * 跳转个人主页
 */
internal class PersonalHomeHandler(
    private val appId: String,
    private val appType: String,
    private val cheatHelper: CheatQDialogHelper
) : (CommentListItemBean) -> Unit {

    override fun invoke(bean: CommentListItemBean) {
        ARouterUtils.goToPersonalHomePage(
            appId,
            appType,
            UserUtils.getBigUserID(),
            bean.big_user_id,
            bean.user_id,
            cheatHelper.mContext
        )
    }
}
