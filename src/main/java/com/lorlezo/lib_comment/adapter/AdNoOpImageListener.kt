/*
 * Image click handler that does nothing with the view it receives.
 */
package com.lorlezo.lib_comment.adapter

import com.makeramen.roundedimageview.RoundedImageView

class AdNoOpImageListener : Function1<RoundedImageView, Unit> {
    override fun invoke(p1: RoundedImageView) {
    }

}
