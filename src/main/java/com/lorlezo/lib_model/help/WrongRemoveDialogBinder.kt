/*
 * Shows a picker for the wrong-question remove count with four options: not removed, 1, 2 and 3.
 * It reads the stored count from TiKuOnLineHelper once and marks the matching option through
 * DialogHelper.changeRemoveModel. Tapping an option reports the newly chosen count to
 * countChangeListener and closes the dialog, while the extra button only closes it.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

class WrongRemoveDialogBinder(private val countChangeListener: (Int) -> Unit) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val llNotRemove = v.findViewById<XUILinearLayout>(R.id.ll_not_remove)
        val llCount1 = v.findViewById<XUILinearLayout>(R.id.ll_count_1)
        val llCount2 = v.findViewById<XUILinearLayout>(R.id.ll_count_2)
        val llCount3 = v.findViewById<XUILinearLayout>(R.id.ll_count_3)
        val tvNotRemove = v.findViewById<TextView>(R.id.tv_not_remove)
        val tvCount1 = v.findViewById<TextView>(R.id.tv_count_1)
        val tvCount2 = v.findViewById<TextView>(R.id.tv_count_2)
        val tvCount3 = v.findViewById<TextView>(R.id.tv_count_3)
        val ivNotRemove = v.findViewById<ImageView>(R.id.iv_not_remove)
        val ivCount1 = v.findViewById<ImageView>(R.id.iv_count_1)
        val ivCount2 = v.findViewById<ImageView>(R.id.iv_count_2)
        val ivCount3 = v.findViewById<ImageView>(R.id.iv_count_3)
        // The count is read once per bind. The click handlers below compare against this captured
        // value, not against any value stored later.
        val removeCount = TiKuOnLineHelper.getWrongRemoveCount()
        // Any value outside 1..3, such as 0, -1 or 5, falls to the else branch and marks the
        // not-removed option. Either way, exactly one of the four options gets true.
        if (removeCount == 1 || removeCount == 2 || removeCount == 3) {
            DialogHelper.changeRemoveModel(llNotRemove, ivNotRemove, tvNotRemove, false)
            DialogHelper.changeRemoveModel(llCount1, ivCount1, tvCount1, removeCount == 1)
            DialogHelper.changeRemoveModel(llCount2, ivCount2, tvCount2, removeCount == 2)
            DialogHelper.changeRemoveModel(llCount3, ivCount3, tvCount3, removeCount == 3)
        } else {
            DialogHelper.changeRemoveModel(llNotRemove, ivNotRemove, tvNotRemove, true)
            DialogHelper.changeRemoveModel(llCount1, ivCount1, tvCount1, false)
            DialogHelper.changeRemoveModel(llCount2, ivCount2, tvCount2, false)
            DialogHelper.changeRemoveModel(llCount3, ivCount3, tvCount3, false)
        }
        // Each option reports its count (0 = not removed) when it differs from the current one
        llNotRemove.clickWithTrigger {
            // The check uses the raw stored value. So a stored 5 shows not-removed as chosen, yet
            // tapping it still calls countChangeListener(0).
            if (removeCount != 0) countChangeListener(0)
            dialog.doDismiss()
        }
        llCount1.clickWithTrigger {
            if (removeCount != 1) countChangeListener(1)
            dialog.doDismiss()
        }
        llCount2.clickWithTrigger {
            if (removeCount != 2) countChangeListener(2)
            dialog.doDismiss()
        }
        llCount3.clickWithTrigger {
            if (removeCount != 3) countChangeListener(3)
            dialog.doDismiss()
        }
        // This button dismisses the dialog without calling countChangeListener, so the stored
        // count stays as it was.
        v.findViewById<RoundButton>(R.id.rb_know).clickWithTrigger {
            dialog.doDismiss()
        }
    }
}
