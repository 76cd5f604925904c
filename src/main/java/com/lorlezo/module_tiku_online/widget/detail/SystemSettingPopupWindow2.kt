/*
 * A settings popup that slides down from the top and offers day/night switching, a stepped global
 * font scale, question-switch voice and animation toggles, and guidebook, redo and draft buttons.
 * Mode, font and toggle changes are written to shared helpers or preferences and then reported
 * through the optional callback. The four constructor flags are applied only in resize, which
 * showPopupWindow runs before every show, so they decide which rows are visible and the popup is
 * stretched to the screen width. The font scale is stored as a Float under the "fontSize" key.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.R
import com.suke.widget.SwitchButton
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * 系统日夜模式切换及全局字体设置
 */
class SystemSettingPopupWindow2 : BasePopupWindow {
    /**
     * Every handler calls this with ?., so when no callback is set, a click still changes state
     * and dismisses but reports nothing.
     */
    var callback: SystemSettingCallback? = null
    /**
     * Kept only so resize can read the screen width from its resources.
     */
    var popupContext: Context? = null

    /**
     * These flags are read only in resize, so a change made before the next showPopupWindow call
     * takes effect on that show.
     */
    var isShowRedo: Boolean = false
    var isShowCutQ: Boolean = false
    var isHospitalExam: Boolean = false
    var isDailyQ: Boolean = false

    /**
     * The hospital-exam and daily-question flags default to false, which leads resize into its
     * regular branch.
     */
    constructor(context: Context,
                isShowRedo: Boolean,
                isShowCutQ: Boolean,
                isHospitalExam: Boolean = false,
                isDailyQ: Boolean = false) : super(context) {
        this.popupContext = context
        this.isShowRedo = isShowRedo
        this.isShowCutQ = isShowCutQ
        this.isHospitalExam = isHospitalExam
        this.isDailyQ = isDailyQ
    }


    /**
     * Slides in from the top edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return (AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig()
                        .from(Direction.TOP))
                .toShow())
    }

    /**
     * Mirrors the show animation by sliding back out toward the top.
     */
    override fun onCreateDismissAnimation(): Animation {
        return (AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig()
                        .to(Direction.TOP))
                .toDismiss())


    }

    override fun onCreateContentView(): View {
        val view: View = createPopupById(R.layout.activity_mode_night_2)
        view.findViewById<View>(R.id.lt_mode_day).clickWithTrigger {
            // The change is applied only when the mode really differs, so tapping the current mode
            // only dismisses. The "night_mode_change" string is posted on EventBus for other
            // subscribers, and the callback receives isDay = true.
            if (NightModeUtil.isNightMode()) {
                NightModeUtil.setDayMode()
                NightModeUtil.setSystemModel(false)
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(true)
            }
            dismiss()
        }
        // Mirror of the day handler: it switches only from day mode and reports isDay = false.
        view.findViewById<View>(R.id.lt_mode_night).clickWithTrigger {
            if (!NightModeUtil.isNightMode()) {
                NightModeUtil.setNightMode()
                NightModeUtil.setSystemModel(false)
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(false)
            }
            dismiss()
        }
        // Raises the scale one 0.1 step along 1.0, 1.1, 1.2, 1.3, 1.4. For example, a stored 1.2
        // saves and reports 1.3. A stored 1.4, or any value outside the list, shows the toast and
        // returns without saving. Unlike the mode buttons, this does not dismiss the popup.
        view.findViewById<View>(R.id.lt_size_big).clickWithTrigger {
            var mTextSize = 1.0f
            // When nothing is stored yet the value reads as 1.0, so the first tap moves to 1.1.
            val oldSize = SharedPreferencesUtil.getInstance().getValue("fontSize",1.0f) as Float
            // The branches match exact Float literals, which works because only these same
            // literals are ever written back.
            when (oldSize) {
                1f -> {
                    mTextSize = 1.1f
                }
                1.1f -> {
                    mTextSize = 1.2f
                }
                1.2f -> {
                    mTextSize = 1.3f
                }
                1.3f -> {
                    mTextSize = 1.4f
                }
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@clickWithTrigger
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", mTextSize)
            callback?.onGlobalFontChanged(mTextSize)
        }
        // Lowers the scale one step, for example 1.1 to 1.0. From 1.0, or from any unlisted value,
        // it shows the toast and stores nothing.
        view.findViewById<View>(R.id.lt_size_small).clickWithTrigger {
            var mTextSize = 1.0f
            val oldSize = SharedPreferencesUtil.getInstance().getValue("fontSize",1.0f) as Float
            when (oldSize) {
                1.4f -> {
                    mTextSize = 1.3f
                }
                1.3f -> {
                    mTextSize = 1.2f
                }
                1.2f -> {
                    mTextSize = 1.1f
                }
                1.1f -> {
                    mTextSize = 1.0f
                }
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@clickWithTrigger
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", mTextSize)
            callback?.onGlobalFontChanged(mTextSize)
        }

        // The guidebook button leaves the popup open, while redo and draft dismiss it.
        view.findViewById<View>(R.id.lt_guidebook).clickWithTrigger {
            callback?.onGuidebookClick()
        }
        view.findViewById<View>(R.id.lt_redo).clickWithTrigger {
            callback?.onRedoClick()
            dismiss()
        }

        view.findViewById<View>(R.id.lt_draft).clickWithTrigger {
            callback?.onDraftClick()
            dismiss()
        }

        val switchZtVoice = view.findViewById<SwitchButton>(R.id.switch_zt_voice)
        switchZtVoice.applyNightMode()
        // The stored flag means "closed", so the switch shows its inverse, and the listener writes
        // the inverse back.
        switchZtVoice.isChecked = !TiKuOnLineHelper.isCloseZTVoice()
        // The listener is attached after isChecked is set, so applying the initial state does not
        // write to the helper.
        switchZtVoice.setOnCheckedChangeListener { _, isChecked ->
            TiKuOnLineHelper.changeZTVoice(!isChecked)
        }

        val switchZtLottie = view.findViewById<SwitchButton>(R.id.switch_zt_animation)
        switchZtLottie.applyNightMode()
        switchZtLottie.isChecked = !TiKuOnLineHelper.isCloseZTAnimation()
        switchZtLottie.setOnCheckedChangeListener { _, isChecked ->
            TiKuOnLineHelper.changeZTAnimation(!isChecked)
        }

        return view
    }

    /**
     * Running resize first makes the row visibility and width apply before the popup appears.
     */
    override fun showPopupWindow(view: View?) {
        resize()
        super.showPopupWindow(view)
    }

    /**
     * In hospital exam mode the redo, guidebook, voice and animation rows and their lines are
     * hidden and the placeholders shown. Otherwise draft is hidden, redo and tv_temp_pop swap per
     * isShowRedo, and isShowCutQ controls the toggle rows. isDailyQ only hides ll_bottom, and
     * nothing here shows it again.
     */
    private fun resize() {
        // If the content view has not been created yet, all visibility changes are skipped.
        this.contentView?.apply {
            if (isHospitalExam){
                findViewById<View>(R.id.lt_redo)?.gone()
                findViewById<View>(R.id.lt_guidebook)?.gone()
                findViewById<View>(R.id.tv_temp_pop)?.visible()
                findViewById<View>(R.id.tv_temp_pop_1)?.visible()
                findViewById<View>(R.id.lt_line).gone()
                findViewById<View>(R.id.lt_line_1).gone()
                findViewById<View>(R.id.lt_cut_voice).gone()
                findViewById<View>(R.id.lt_cut_animation).gone()
            }else{
                findViewById<View>(R.id.lt_draft)?.gone()
                findViewById<View>(R.id.tv_temp_pop_1)?.visible()
                if (isShowRedo) {
                    findViewById<View>(R.id.lt_redo)?.visible()
                    findViewById<View>(R.id.tv_temp_pop)?.gone()
                } else {
                    findViewById<View>(R.id.lt_redo)?.gone()
                    findViewById<View>(R.id.tv_temp_pop)?.visible()
                }
                if (isShowCutQ) {
                    findViewById<View>(R.id.lt_line).visible()
                    findViewById<View>(R.id.lt_line_1).visible()
                    findViewById<View>(R.id.lt_cut_voice).visible()
                    findViewById<View>(R.id.lt_cut_animation).visible()
                } else {
                    findViewById<View>(R.id.lt_line).gone()
                    findViewById<View>(R.id.lt_line_1).gone()
                    findViewById<View>(R.id.lt_cut_voice).gone()
                    findViewById<View>(R.id.lt_cut_animation).gone()
                }
                if (isDailyQ) {
                    findViewById<View>(R.id.ll_bottom).gone()
                }
            }
        }
        // Width follows the full screen width
        this.popupContext?.let {
            // screenWidthDp is in dp, so it is converted to pixels. For example, a 360dp screen
            // becomes 360.dp2px().
            setWidth(it.resources.configuration.screenWidthDp.dp2px())
        }
    }

    /**
     * Implemented by the host screen, which receives the mode, font and button events raised by
     * the content view's handlers.
     */
    interface SystemSettingCallback {
        /**
         * 日夜间模式切换回调
         * @param isDay 是否为白天，true白天，false夜间
         */
        fun onDayNightChanged(isDay: Boolean)

        /**
         * 全局字体改变回调
         * @param rate 实际全局字体倍率
         */
        fun onGlobalFontChanged(rate: Float)

        /**
         * 攻略点击回调
         */
        fun onGuidebookClick()

        /**
         * 重做回调
         */
        fun onRedoClick()

        /**
         * 草稿点击回调
         */
        fun onDraftClick()

    }
}
