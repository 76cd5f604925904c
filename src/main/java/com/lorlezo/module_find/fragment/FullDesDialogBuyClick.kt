/*
 * Dismisses the dialog when the TextView is tapped, then calls the fragment's buyNow with false
 * and an empty string.
 */
package com.lorlezo.module_find.fragment

import android.widget.TextView

import com.kongzue.dialog.v3.CustomDialog

class FullDesDialogBuyClick(private val dialog: CustomDialog, private val fragment: ShopDetailFragment) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        dialog.doDismiss()
        fragment.buyNow(false, "")
    }
}
