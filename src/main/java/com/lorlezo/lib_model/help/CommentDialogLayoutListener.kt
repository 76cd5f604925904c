/*
 * Waits for the first global layout of withView, then schedules CommentDialogImageSizerA so sizing
 * runs after the view tree has been laid out.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.extensions.uiThread
import com.makeramen.roundedimageview.RoundedImageView

class CommentDialogLayoutListener(
    private val withView: View,
    private val applyView: RoundedImageView,
    private val centerImg: String
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Runs once after the first layout pass
        withView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Since the listener is already removed, the relayout caused by setting the height cannot
        // fire this again.
        uiThread(CommentDialogImageSizerA(applyView, centerImg))
    }
}
