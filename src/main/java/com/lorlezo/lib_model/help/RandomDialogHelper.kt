/*
 * Shows a non-cancelable loading dialog for random practice and keeps its dialog and root view so
 * that text can be pushed in later. setContent works only between show and dismissal, since both
 * references are cleared by the dismiss listener and by hideDialog.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyNightMode
import com.wind.me.xskinloader.SkinManager

/**
 * 随机做题弹窗
 */
class RandomDialogHelper {
    private var dialogLoadingQ: CustomDialog? = null
    private var viewLoadingQ: View? = null
    fun showRandomLoadingQDialog(context: Context) {
        // With any other context nothing is shown, so later setContent and hideDialog calls do
        // nothing.
        if (context is AppCompatActivity) {
            CustomDialog.show(context, R.layout.dialog_random_loading_q) { dialog, v ->
                dialogLoadingQ = dialog
                viewLoadingQ = v
                // The card color is read through the skin manager so that it follows the current
                // skin.
                v.findViewById<CardView>(R.id.cv_q_loading).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                v.findViewById<ImageView>(R.id.iv_calculate_img).applyNightMode()
                dialog.setOnDismissListener { dialogLoadingQ = null
                    viewLoadingQ = null
                }

            }.setCancelable(false)
        }
    }

    fun setContent(span: SpannableStringBuilder) {
        viewLoadingQ?.findViewById<TextView>(R.id.tv_question_loading)?.text = span
    }

    fun hideDialog() {
        dialogLoadingQ?.run {
            doDismiss()
        }
        // Cleared here as well as in the listener, so a repeated hideDialog call does nothing.
        dialogLoadingQ = null
        viewLoadingQ = null
    }

}
