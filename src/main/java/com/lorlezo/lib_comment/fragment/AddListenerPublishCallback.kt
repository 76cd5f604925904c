/*
 * Handles the end of a publish attempt. On success with type 1 it logs an event, turns on the
 * presenter's scroll-to-new flag and posts "refresh_comment_state" on the default EventBus. On
 * failure it turns that flag off.
 */
package com.lorlezo.lib_comment.fragment

import com.lorlezo.lib_model.util.UMEventUtils
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class AddListenerPublishCallback(private val fragment: NewCommentFragment) :
    (Int, Boolean) -> Unit {

    override fun invoke(type: Int, completed: Boolean) {
        // A completed publish of any type other than 1 does nothing here except close the dialog.
        if (completed) {
            when (type) {
                1 -> {
                    UMEventUtils.onEvent("user_publish_comment", HashMap())
                    fragment.mPresenter.setScrollToNew(true)
                    EventBus.getDefault().post("refresh_comment_state")
                }
            }
        } else {
            fragment.mPresenter.setScrollToNew(false)
        }
        // This runs on every path, so the dialog closes on both success and failure.
        fragment.hideDialog()
    }
}
