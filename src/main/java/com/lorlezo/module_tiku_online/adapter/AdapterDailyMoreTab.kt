/*
 * Shows daily question tabs with a name, a lock or unlock icon from isLock, and a checked mark on
 * the one row whose position equals checkIndex; all icons come through the skin manager.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.ImageView
import com.lorlezo.lib_model.bean.linetiku.DailyQuestionTab
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class AdapterDailyMoreTab : BaseQuickAdapter<DailyQuestionTab, BaseViewHolder>(R.layout.adapter_daily_more_tab) {
    override fun convert(holder: BaseViewHolder, item: DailyQuestionTab) {
        holder.setText(R.id.tv_tab_name, item.value)
        if (checkIndex == holder.layoutPosition) {
            holder.getView<ImageView>(R.id.iv_tab_check).background = SkinManager.get().getDrawable(R.drawable.checked_icon)
        } else {
            holder.getView<ImageView>(R.id.iv_tab_check).background = SkinManager.get().getDrawable(R.drawable.uncheck_icon)
        }
        if (item.isLock) {
            holder.getView<ImageView>(R.id.iv_tab_lock).setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_lock_7))
        } else {
            holder.getView<ImageView>(R.id.iv_tab_lock).setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_unlock_7))
        }
    }

    /**
     * Starts at -1, so no row is checked and getCheckBean returns null until it is set; setting it
     * does not refresh the rows by itself.
     */
    var checkIndex: Int = -1

    fun getCheckBean(): DailyQuestionTab? {
        // getOrNull gives null for -1 or any index past the data.
        return data.getOrNull(checkIndex)
    }

}
