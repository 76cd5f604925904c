package com.lorlezo.module_fushi.widget

import android.view.View
import android.widget.PopupWindow

/**
 * The drop-down under the school list's filter bar (sort order, city). Shown with showAsDropDown
 * below the bar; its dimmed view_bg closes it.
 */
class ReTestSelectPopWindow(contentView: View, width: Int, height: Int) : PopupWindow(contentView, width, height)
