package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger

/**
 * The score card of a finished paper (questions, right answers, rate, a line of praise and the
 * share picture); "share" hands the card drawn as a bitmap to the caller.
 */
class ExamShareDialog(private val activity: Activity, private val totalNum: String, private val rightNum: String,
                      private val rightRate: String, private val shareText: String, private val imgUrl: String?) :
    Dialog(activity, R.style.reportDialog) {

    private var onShare: ((Bitmap) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exam_share, null)
        view.findViewById<TextView>(R.id.tv_total_num).text = totalNum
        view.findViewById<TextView>(R.id.tv_right_num).text = rightNum
        view.findViewById<TextView>(R.id.tv_right_rate).text = rightRate
        view.findViewById<TextView>(R.id.tv_share_text).text = shareText
        val img = view.findViewById<ImageView>(R.id.iv_share_img)
        if (!imgUrl.isNullOrEmpty()) GlideApp.with(activity).load(imgUrl).into(img)
        val card = view.findViewById<View>(R.id.ll_share_content)
        view.findViewById<TextView>(R.id.tv_share_wx_circle).clickWithTrigger {
            onShare?.invoke(ImageUtils.view2Bitmap(card))
        }
        view.findViewById<ImageView>(R.id.iv_close).clickWithTrigger { dismiss() }
        setContentView(view)
    }

    fun setOnShareClick(onShare: (Bitmap) -> Unit) {
        this.onShare = onShare
    }

    /** Width 85 % of the screen, centred; called again after a rotation. */
    fun resetLayoutParams() {
        window?.let {
            val lp = it.attributes
            lp.width = (ScreenUtils.getScreenWidth() * 0.85f).toInt()
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }
    }
}
