/*
 * Countdown for a verification-code button. startTimer runs a timer of about one minute that
 * disables the held TextView and shows the remaining seconds each second. When it finishes, it
 * restores the view's text, colour and clickability; cancle stops it early.
 */
package com.lorlezo.lib_model.help

import android.os.CountDownTimer
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager
import java.lang.ref.WeakReference

class LoginTimeDownHelper(tvCode: TextView) {

    /**
     * Held weakly so the running timer does not keep the view alive; once the reference is
     * cleared, updates are simply skipped.
     */
    private var tvCodeWr: WeakReference<TextView>? = null
    private var timer: CountDownTimer? = null
    private var defaultTimer = 60000L

    init {
        tvCodeWr = WeakReference(tvCode)
    }

    fun startTimer() {
        // Runs for 59999 ms with 1 s ticks; integer division makes the first tick read 59, not 60.
        timer = object : CountDownTimer(defaultTimer - 1, 1000) {
            override fun onFinish() {
                tvCodeWr?.get()?.apply {
                    text = "重新获取验证码"
                    setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    isClickable = true
                    isEnabled = true
                }
                cancel()
            }

            override fun onTick(millis: Long) {
                tvCodeWr?.get()?.apply {
                    isClickable = false
                    isEnabled = false
                    setTextColor(SkinManager.get().getColor(R.color.black_666666))
                    text = "${millis / 1000}秒后可重新获取"
                }
            }
        }.apply {
            start()
        }
    }

    fun cancle() {
        timer?.cancel()
    }

}
