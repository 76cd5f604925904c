package com.lorlezo.lib_model.help

import androidx.recyclerview.widget.RecyclerView

/**
 * Like RecyclerDecorationHelper, but the last item has no line under it.
 */
class RecyclerDNoLastHelper(height: Int, color: Int) : RecyclerDecorationHelper(height, color) {
    override fun hasDivider(position: Int, parent: RecyclerView): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        return position < count - 1
    }
}
