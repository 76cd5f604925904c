/*
 * Shows a settings popup that slides in from the bottom. It switches between day and night mode,
 * moves a stored font scale up or down in 0.1 steps between 1.0 and 1.4, and passes on a tap on
 * the error book. Each tap first saves the new state, in NightModeUtil or under "fontSize" in
 * SharedPreferencesUtil, and then reports it through the optional callback. Mode changes also post
 * "night_mode_change" on the default EventBus. Font taps leave the popup open, while mode and
 * error-book taps close it.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.R

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class SystemSettingPopupWindow3(context: Context?) :BasePopupWindow(context) {
    // Getter renamed so it does not clash with BasePopupWindow.getContext()
    @get:JvmName("getContext_2")
    var context: Context? = null

    /**
     * Optional listener; while it is null, no notifications are sent, but the mode and font writes
     * still happen.
     */
    var callback:SystemSettingCallback? = null

    interface SystemSettingCallback {
        /**
         * 当字号发生变化的时候
         */
        fun onGlobalFontChanged(rate: Float)

        /**
         * 当日夜间模式变换时触发
         */
        fun onDayNightChanged(isDay: Boolean)

        /**
         * 当点击错题本时触发
         */
        fun onErrorClick()
    }

    init {
        // Stored so resize can read the screen width; if it is null, the width is never changed.
        this.context = context
    }

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.activity_mode_t_c)
        view.findViewById<View>(R.id.lt_mode_day).setOnClickListener {
            // Acts only when leaving night mode, so tapping the mode that is already on just
            // closes the popup.
            if (NightModeUtil.isNightMode()) {
                NightModeUtil.setDayMode()
                NightModeUtil.setSystemModel(false)
                //通知Fragment和Activity处理
                EventBus.getDefault().post("night_mode_change")
                // True here means day, matching the isDay flag of the interface.
                callback?.onDayNightChanged(true)
            }
            dismiss()
        }

        view.findViewById<View>(R.id.lt_mode_night).setOnClickListener {
            if (!NightModeUtil.isNightMode()) {
                NightModeUtil.setNightMode()
                NightModeUtil.setSystemModel(false)
                //通知Fragment和Activity处理
                EventBus.getDefault().post("night_mode_change")
                callback?.onDayNightChanged(false)
            }

            dismiss()
        }

        view.findViewById<View>(R.id.lt_size_big).setOnClickListener {
            var sharedPreferencesUtil: SharedPreferencesUtil = SharedPreferencesUtil.getInstance()
            // Defaults to 1.0 when nothing is stored, and the stored value must be a Float for the
            // cast. Matching uses exact float equality against the same literals that are written.
            // For example, a stored 1.1f becomes 1.2f, while 1.4f or any value not in the list
            // shows the maximum toast.
            val set_font_size: Float = sharedPreferencesUtil.getValue("fontSize", 1.0f) as Float
            when {
                set_font_size == 1.0f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.1f)
                    callback?.onGlobalFontChanged(1.1f)
                }
                set_font_size == 1.1f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.2f)
                    callback?.onGlobalFontChanged(1.2f)
                }
                set_font_size == 1.2f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.3f)
                    callback?.onGlobalFontChanged(1.3f)
                }
                set_font_size == 1.3f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.4f)
                    callback?.onGlobalFontChanged(1.4f)
                }
                else -> {
                    ToastUtils.showShort("已经最大了~")
                }
            }
        }
        view.findViewById<View>(R.id.lt_size_small).setOnClickListener {
            var sharedPreferencesUtil: SharedPreferencesUtil = SharedPreferencesUtil.getInstance()
            // Moves down one step. For example, 1.2f becomes 1.1f, while 1.0f or any value not in
            // the list shows the minimum toast.
            val set_font_size: Float = sharedPreferencesUtil.getValue("fontSize", 1.0f) as Float
            when {
                set_font_size == 1.4f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.3f)
                    callback?.onGlobalFontChanged(1.3f)
                }
                set_font_size == 1.3f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.2f)
                    callback?.onGlobalFontChanged(1.2f)
                }
                set_font_size == 1.2f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.1f)
                    callback?.onGlobalFontChanged(1.1f)
                }
                set_font_size == 1.1f -> {
                    SharedPreferencesUtil.getInstance().putValue("fontSize", 1.0f)
                    callback?.onGlobalFontChanged(1.0f)
                }
                else -> {
                    ToastUtils.showShort("已经最小了~")
                }
            }
        }

        view.findViewById<View>(R.id.lt_mode_error).setOnClickListener {
            // The callback runs before the popup closes.
            callback?.onErrorClick()
            dismiss()
        }

        return view
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig().from(
                Direction.BOTTOM
            )
        )
            .toShow();
    }

    /**
     * Mirrors the show animation, sliding out toward the bottom edge.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(
            TranslationConfig().to(
                Direction.BOTTOM
            )
        )
            .toDismiss();
    }

    override fun showPopupWindow(v: View?) {
        // The width must be set before the parent shows the window.
        resize()
        super.showPopupWindow(v)
    }

    private fun resize(){
        context?.let {
            // Uses the current screen width in dp, passed through dp2px, as the popup width.
            setWidth(it.resources.configuration.screenWidthDp.dp2px())
        }
    }
}
