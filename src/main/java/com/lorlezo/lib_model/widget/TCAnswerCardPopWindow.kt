/*
 * Builds the answer-card popup, which slides up from the bottom on show and back down on
 * dismissal. Tapping tv_know stores true under TC_BOTTOM_POP_SHOW through SpMMKVUtil, then
 * dismisses the popup.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.SpMMKVUtil
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * 中医Pop
 */
class TCAnswerCardPopWindow(var context: Context) : BasePopupWindow(context) {

    var ivArrow: ImageView? = null

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_tc_answer_card)
        ivArrow = view.findViewById(R.id.iv_arrow)
        view.findViewById<TextView>(R.id.tv_know).clickWithTrigger{
            // The key is a fixed string, so any code reading this flag must use exactly
            // TC_BOTTOM_POP_SHOW.
            SpMMKVUtil.getInstance().encode("TC_BOTTOM_POP_SHOW", true)
            popupWindow.dismiss()
        }
        view.findViewById<View>(R.id.xll_pop_layout).clickWithTrigger{

        }
        return view
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.BOTTOM))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.BOTTOM))
            .toDismiss()
    }

    /**
     * Left empty, so ivArrow keeps the position the layout gives it and never moves with the
     * anchor.
     */
    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {

    }
}
