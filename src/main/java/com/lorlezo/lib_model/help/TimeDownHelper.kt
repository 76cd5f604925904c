package com.lorlezo.lib_model.help

import android.os.CountDownTimer
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager
import java.lang.ref.WeakReference

/**
 * The 60 s wait of a "get code" button: disabled with the seconds left, then "重新获取" again.
 */
class TimeDownHelper(tvCode: TextView) {
    private val tvCodeWr = WeakReference(tvCode)
    private var timer: CountDownTimer? = null

    fun startTimer() {
        timer?.cancel()
        timer = object : CountDownTimer(60000L - 1, 1000) {
            override fun onTick(millis: Long) {
                tvCodeWr.get()?.apply {
                    isEnabled = false
                    setTextColor(SkinManager.get().getColor(R.color.black_666666))
                    text = "${millis / 1000}s"
                }
            }

            override fun onFinish() {
                tvCodeWr.get()?.apply {
                    isEnabled = true
                    setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    text = "重新获取"
                }
            }
        }.apply { start() }
    }

    fun cancle() {
        timer?.cancel()
    }
}
