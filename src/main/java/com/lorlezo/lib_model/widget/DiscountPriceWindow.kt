/*
 * A popup pinned to the top of the screen that shows a discount message with the given amount. It
 * slides in from the top and slides back out, each over one second. A tap on the banner calls
 * `clickListener` and then dismisses. Taps outside do not dismiss it.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 *折扣弹窗
 **/

class DiscountPriceWindow(context: Context?, money: String, clickListener: () -> Unit) :
    BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.TOP)
        setTouchable(true)
        setOutSideTouchable(true)
        setOutSideDismiss(false)
        // Alpha 00 makes the popup's background fully transparent, so nothing behind it is dimmed.
        setBackgroundColor(Color.parseColor("#00ffffff"))
        // `money` is inserted into the text as given, with no formatting.
        findViewById<TextView>(R.id.tv_level_des_)?.setText("老用户专享：您已购订单升级可抵扣" + money + "元，升级后可解锁题库或课程全部内容，更划算哦")
        findViewById<RoundButton>(R.id.rb_see)?.setBtnSolidColor(SkinManager.get().getColor(R.color.color_FA6C58))
        // The callback runs before `dismiss`, so it fires even though the popup closes right
        // after.
        findViewById<LinearLayout>(R.id.cv_top_ad_)?.clickWithTrigger {
            clickListener.invoke()
            dismiss()
        }

    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_discount_price)
    }

    override fun onCreateShowAnimation(): Animation? {
        // Show and dismiss both use a 1000 ms translation along the top edge.
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.TOP)).toShow().apply {
                duration = 1000L

            }
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.TOP)).toDismiss().apply {
                duration = 1000L
            }
    }


}
