/*
 * Runnable that, when run, hands a CommentDialogImageSizerB for the given view and image to
 * uiThread instead of touching the view itself.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.extensions.uiThread
import com.makeramen.roundedimageview.RoundedImageView

class CommentDialogImageLoader(
    private val applyView: RoundedImageView,
    private val centerImg: String
) : Runnable {

    override fun run() {
        uiThread(CommentDialogImageSizerB(applyView, centerImg))
    }
}
