/*
 * Shows each image URL in the list as a bitmap, loaded with the fit-centre options from
 * GlideHelpBig, and draws it at half opacity in night mode.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.help.GlideHelpBig
import com.lorlezo.lib_model.util.NightModeUtil

class ShopDetailContentAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_shop_detail_content){


    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.let {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(item)
                    .apply(GlideHelpBig.fitCenterOptions())
                    .into(it.getView<ImageView>(R.id.shop_detail_adapter_detail_content))
            //设置日夜间
            if (NightModeUtil.isNightMode()){
                // Alpha is set in both branches because a recycled view keeps the alpha from its
                // previous bind.
                it.getView<ImageView>(R.id.shop_detail_adapter_detail_content).alpha = 0.5f
            }else{
                it.getView<ImageView>(R.id.shop_detail_adapter_detail_content).alpha = 1f
            }
        }
    }

}
