package com.lorlezo.lib_model.widget

import android.view.View
import android.widget.PopupWindow

/** The PopupWindow built by the app's pop-up builders. */
class CommonPopWindow(contentView: View?, width: Int, height: Int) : PopupWindow(contentView, width, height)
