/*
 * Shows a hint popup that slides down from the top when shown and back up when dismissed, with an
 * arrow pointing at the anchor. Tapping the popup body only dismisses it, while tapping tv_know
 * first stores true under pop_enter_answer_show in the default MMKV and then dismisses it.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.tencent.mmkv.MMKV
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class EnterAnswerPopWindow(context: Context?) : BasePopupWindow(context) {
    var context: Context? = context

    var ivArrow: ImageView? = null

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_enter_answer)
        ivArrow = view.findViewById(R.id.iv_arrow)
        view.findViewById<XUILinearLayout>(R.id.xll_pop).clickWithTrigger {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_know).clickWithTrigger {
            MMKV.defaultMMKV().putBoolean("pop_enter_answer_show",true)
            dismiss()
        }
        return view
    }

    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        // The arrow offset is measured from the popup's left edge. With anchor left 300, popup
        // left 100, anchor width 80 and arrow width 20, this gives 200 + 40 - 10 = 230, and
        // dp2px(10) more is then subtracted.
        ivArrow?.translationX = ((anchorRect.left-popupRect.left+anchorRect.width() / 2 - (ivArrow?.width ?: 0) / 2)-SizeUtils.dp2px(10f)).toFloat()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().from(Direction.TOP)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().to(Direction.TOP)).toDismiss()
    }
}
