/*
 * Binds a sectioned list of MockaoGroupBean rows: header rows show the bean's title, and content
 * rows load two images from the bean's t field.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean

/**
 * Header rows inflate header_mockao_group and content rows inflate item_mockao_group, and the list
 * starts as an empty ArrayList.
 */
class MockaoGroupAdapter :
    BaseSectionQuickAdapter<MockaoGroupBean, BaseViewHolder>(R.layout.header_mockao_group, R.layout.item_mockao_group, ArrayList()) {
    override fun convertHeader(helper: BaseViewHolder, item: MockaoGroupBean) {
        helper.setText(R.id.tv_header_name,item.title)

    }
    override fun convert(holder: BaseViewHolder, item: MockaoGroupBean) {
        val subject = item.t
        // When t is null no view in the row is bound.
        if(subject!=null){
            // applyNightMode returns the ImageView, so Glide gets the view's context and loads
            // into the same view.
            val iv_pic = holder.getView<ImageView>(R.id.iv_pic).applyNightMode()
            GlideApp.with(iv_pic.context).load(subject.img_url).apply(GlideHelp.fitXYOptions())
                    .into(iv_pic)
            holder.getView<ImageView>(R.id.iv_left_icon).applyNightMode().load2(subject.tags_img_url)
        }
    }

}
