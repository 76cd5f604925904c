/*
 * Binds hot circle-search entries to rows. Each row gets a rank badge chosen by its position and
 * the item's title as its name.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.forum.CircleSearchHotBean
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

/**
 * 圈子搜索热点适配器
 */
class AdapterCircleSearchHot : BaseQuickAdapter<CircleSearchHotBean, BaseViewHolder>
    (R.layout.item_circle_search_hot){


    override fun convert(helper: BaseViewHolder, item: CircleSearchHotBean?) {
        // Positions 0 to 8 map to ic_s_hot_1 to ic_s_hot_9, and every later position shares
        // ic_s_hot_10. For example, position 3 gives ic_s_hot_4 and position 12 gives ic_s_hot_10.
        val indexResource = when(helper.layoutPosition){
            0 -> R.drawable.ic_s_hot_1
            1 -> R.drawable.ic_s_hot_2
            2 -> R.drawable.ic_s_hot_3
            3 -> R.drawable.ic_s_hot_4
            4 -> R.drawable.ic_s_hot_5
            5 -> R.drawable.ic_s_hot_6
            6 -> R.drawable.ic_s_hot_7
            7 -> R.drawable.ic_s_hot_8
            8 -> R.drawable.ic_s_hot_9
            else -> R.drawable.ic_s_hot_10
        }
        // The badge is loaded through SkinManager and set as the view's background, not its image
        // source.
        helper.getView<ImageView>(R.id.iv_c_s_h_index).background = SkinManager.get().getDrawable(indexResource)
        // The item may be null, in which case a null title is passed to setText.
        helper.setText(R.id.tv_c_s_h_name,item?.title)
    }
}
