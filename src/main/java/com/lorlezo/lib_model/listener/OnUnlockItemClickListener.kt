package com.lorlezo.lib_model.listener

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * Row clicks of the chapter / sheet lists: a locked row asks for unlocking, an open one is opened.
 */
interface OnUnlockItemClickListener {
    fun onItemClick(position: Int, item: Any)

    fun onUnlock(position: Int, item: UnlockBean)
}
