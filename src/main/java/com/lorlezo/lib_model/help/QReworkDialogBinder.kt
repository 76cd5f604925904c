/*
 * Binds a redo confirmation dialog whose texts depend on two flags. The confirm and cancel choices
 * both report through one Boolean listener and then close the dialog. An optional row, shown only
 * when isShowChapter is set, closes the dialog and hands off to the moreChapter callback.
 */
package com.lorlezo.lib_model.help

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.wind.me.xskinloader.SkinManager

class QReworkDialogBinder(
    private val listener: (Boolean) -> Unit,
    private val moreChapter: (() -> Unit)?,
    private val isShowChapter: Boolean,
    private val isTestCenter: Boolean,
    private val isWrong: Boolean,
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val dialogDeleteAddressConfrim = v.findViewById<TextView>(R.id.dialog_delete_address_confrim)
        val dialogDeleteAddressCancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel)
        val dialogContent = v.findViewById<TextView>(R.id.dialog_content)
        val llMoreChapter = v.findViewById<XUILinearLayout>(R.id.xll_more_chapter)
        val tvMoreChapter = v.findViewById<TextView>(R.id.tv_more_chapter)
        val ivMoreChapter = v.findViewById<ImageView>(R.id.iv_more_chapter)
        // The icon's background tint is taken once from the current skin colour when the dialog is
        // bound.
        ivMoreChapter.setBackgroundTintList(
            ColorStateList.valueOf(
                SkinManager.get().getColor(
                    R.color.color_ff_66
                )
            )
        )
        dialogDeleteAddressConfrim.applyClickAlpha()
        dialogDeleteAddressCancel.applyClickAlpha()
        // Confirm passes true and cancel passes false, and in both cases the listener runs before
        // the dialog is dismissed.
        dialogDeleteAddressConfrim.clickWithTrigger {
            listener.invoke(true)
            dialog.doDismiss()
        }
        dialogDeleteAddressCancel.clickWithTrigger {
            listener.invoke(false)
            dialog.doDismiss()
        }
        // Here the order is reversed: the dialog is dismissed before moreChapter runs. A null
        // moreChapter makes the row only close the dialog.
        llMoreChapter.clickWithTrigger {
            dialog.doDismiss()
            moreChapter?.invoke()
        }
        if (isShowChapter) {
            llMoreChapter.visible()
        } else {
            llMoreChapter.gone()
        }
        // isTestCenter takes priority over isWrong, so with isTestCenter=true the isWrong flag is
        // ignored. For example, isTestCenter=false with isWrong=true picks the second set of
        // texts, and both false picks the third.
        if (isTestCenter) {
            dialogDeleteAddressConfrim.text = "重学"
            dialogContent.text = "您确定要清除当前记录，重新开始学习吗？"
            tvMoreChapter.text = "我想要一键重学多个章节"
        } else {
            if (isWrong) {
                dialogDeleteAddressConfrim.text = "错题重做"
                dialogContent.text = "确定要重做当前展示的错题吗？"
                tvMoreChapter.text = "我想要一键重做多个章节"
            } else {
                dialogDeleteAddressConfrim.text = "重做"
                dialogContent.text = "重做仅清答案，不清斩题记录。当前答题卡展示的题目，确定要重做吗？"
                tvMoreChapter.text = "我想要一键重做多个章节"
            }
        }
    }
}
