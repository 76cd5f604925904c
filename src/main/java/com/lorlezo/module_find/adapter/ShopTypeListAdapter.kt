/*
 * Lists shop types as selectable chips. The chip whose id equals currentAppId gets white text on a
 * blue background, and the rest get dark text on a grey background.
 */
package com.lorlezo.module_find.adapter

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

class ShopTypeListAdapter :
        BaseQuickAdapter<ShopTypeBean, BaseViewHolder>(R.layout.adapter_shop_type_list) {

    var currentAppId: String = ""

    override fun convert(holder: BaseViewHolder, item: ShopTypeBean) {
        if (item.id == currentAppId) {
            SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.name), R.color.white_ffffff)
            SkinManager.get().setViewBackground(holder.getView<View>(R.id.root_layout), R.drawable.blue_radius_10)
        } else {
            SkinManager.get().setTextViewColor(holder.getView<TextView>(R.id.name), R.color.color_333333)
            SkinManager.get().setViewBackground(holder.getView<View>(R.id.root_layout), R.drawable.gray_radius_10)
        }
        holder.setText(R.id.name, item.app_name)
    }


    /**
     * This only stores the id and triggers no refresh, so rows show the new highlight only after
     * they are rebound, for example once the caller notifies the adapter.
     */
    fun setAppId(appId: String) {
        this.currentAppId = appId
    }
}
