/*
 * A single shared action that posts the "forum_send_comment" string event on the default EventBus.
 */
package com.lorlezo.lib_comment.fragment

import org.greenrobot.eventbus.EventBus

object ForumSendCommentAction : () -> Unit {

    override fun invoke() {
        EventBus.getDefault().post("forum_send_comment")
    }
}
