/*
 * Shows the year-selection explanation popup attached to a Dialog; it slides down from the top on
 * show and back up on dismissal. onCreateContentView inflates the layout and keeps the arrow view,
 * which onPopupLayout then moves under the anchor once both rectangles are known.
 */
package com.lorlezo.lib_model.widget

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.lorlezo.lib_model.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * 选择年份说明popwindow
 */
class SelectYearExplainPopWindow(var dialog: Dialog?):BasePopupWindow(dialog) {

    var ivArrow: ImageView? = null

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_select_year_explain)
        ivArrow = view.findViewById(R.id.iv_arrow)
        return view
    }

    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        ivArrow?.let {
            // Centres the arrow on the anchor, relative to the popup's left edge: anchor left 100,
            // popup left 20, anchor width 80, arrow width 24 gives 100 - 20 + 40 - 12 = 108.
            val left = anchorRect.left - popupRect.left + anchorRect.width() / 2 - (ivArrow?.width?:0) / 2
            it.translationX = left.toFloat()
        }
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.TOP))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.TOP))
            .toDismiss()
    }
}
