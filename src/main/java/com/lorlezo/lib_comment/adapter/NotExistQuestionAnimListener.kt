/*
 * Shows the view at full opacity when a property animation starts and hides it, alpha 0 and gone,
 * when the animation ends or is cancelled. Both outcomes therefore leave the same state, and a
 * null view is skipped.
 */
package com.lorlezo.lib_comment.adapter

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible

class NotExistQuestionAnimListener : ViewPropertyAnimatorListener{
    override fun onAnimationStart(view: View?) {
        view?.alpha = 1f
        view?.visible()
    }

    override fun onAnimationEnd(view: View?) {
        view?.alpha = 0f
        view?.gone()
    }

    override fun onAnimationCancel(view: View?) {
        view?.alpha = 0f
        view?.gone()
    }

}
