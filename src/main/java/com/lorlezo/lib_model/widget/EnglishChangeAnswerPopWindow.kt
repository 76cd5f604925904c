/*
 * Shows a popup with a description text and a skin-tinted arrow. onCreateContentView caches both
 * views, so the two-argument showPopupWindow can set the text before showing, and onPopupLayout
 * then centres the arrow over the anchor's width.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager
import razerdp.basepopup.BasePopupWindow

class EnglishChangeAnswerPopWindow(context: Context) : BasePopupWindow(context) {
    var context: Context = context

    var ivArrow: ImageView? = null
    var tvDes: TextView? = null

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_en_change_answer)
        ivArrow = view.findViewById(R.id.iv_arrow)
        tvDes = view.findViewById(R.id.tv_des)
        ivArrow?.imageTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_ffedd3))
        return view
    }

    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        // For example, an anchor 200 px wide and an arrow 20 px wide give 100 - 10 = 90; a null
        // arrow counts as 0 wide.
        ivArrow?.translationX = (anchorRect.width() / 2 - (ivArrow?.width ?: 0) / 2).toFloat()
    }

    fun showPopupWindow(anchorView: View?, des:String) {
        tvDes?.text = des
        showPopupWindow(anchorView)
    }

}
