/*
 * Shows a tip text in an AlertDialog sized to 80% of the app screen width and 60% of its height.
 * The dialog has a close icon and a start button. Each '&' in the content becomes a line break.
 * The close icon only dismisses the dialog. The start button calls mTipsListener and then
 * dismisses.
 */
package com.lorlezo.lib_model.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.util.NightModeUtil
import java.util.concurrent.TimeUnit

class MokaoEnterTipsDialog(private var mContext: Context?, content: String?) : AlertDialog(mContext, R.style.WXServiceDialog) {
    private val mLayoutinflater: LayoutInflater = LayoutInflater.from(mContext)
    private var content: String? = content
    private lateinit var iv_close: ImageView
    private lateinit var tv_tips: TextView
    private lateinit var tv_start: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = mLayoutinflater.inflate(R.layout.dialog_mokao_enter_tips, null)
        setContentView(view)
        val window = window
        if (window != null) {
            val params = window.attributes
            // For example, a 1080-pixel-wide screen gives 1080 × 0.8 = 864 pixels.
            params.width = (ScreenUtils.getAppScreenWidth() * 0.8f).toInt()
            params.height = (ScreenUtils.getAppScreenHeight() * 0.6f).toInt()
            params.gravity = 17
            window.attributes = params
            // The views and click handlers are set up only when the window exists, so otherwise
            // the lateinit fields stay unset.
            iv_close = view.findViewById(R.id.iv_close)
            iv_close.applyClickScale()
            tv_tips = view.findViewById(R.id.tv_tips)
            tv_start = view.findViewById(R.id.tv_start)
            if (NightModeUtil.isNightMode()) {
                // In night mode, the start button is drawn at half opacity.
                tv_start.alpha = 0.5f
            } else {
                tv_start.alpha = 1.0f
            }
            setCanceledOnTouchOutside(true)
            content?.apply {
                // For example, "a&b" displays as "a", then "b" on the next line.
                tv_tips.text = replace("&","\n")
            }
            LogUtils.d("tester", "tv_tips", tv_tips.lineCount)
            setOnClick()
        }
    }

    private fun setOnClick() {
        iv_close.setOnClickListener { dismiss() }
        // Clicks within 300 ms after an accepted click are dropped, so rapid taps fire the
        // listener once.
        RxView.clicks(tv_start).throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                mTipsListener?.onclick()
                dismiss()
            }
    }

    /**
     * Read at click time, so it can be assigned any time before the start button is tapped.
     */
    var mTipsListener: TipsListener? = null

    interface TipsListener {
        fun onclick()
    }
}
