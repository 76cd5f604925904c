/*
 * Handles a tap on a RelativeLayout by dismissing the given dialog and then asking the fragment to
 * show the full detail dialog for the same goods bean.
 */
package com.lorlezo.module_find.fragment

import android.widget.RelativeLayout

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.find.GoodsDetailData

class FullDesDialogLayoutClick(private val dialog: CustomDialog, private val fragment: ShopDetailFragment, private val bean:GoodsDetailData) : Function1<RelativeLayout, Unit> {
    override fun invoke(p1: RelativeLayout) {
        dialog.doDismiss()
        fragment.showFullDetailDialog(bean)
    }

}
