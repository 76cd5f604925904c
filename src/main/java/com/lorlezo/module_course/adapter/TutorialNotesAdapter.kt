/*
 * Shows a list of image URLs with Glide; tapping an image opens a viewer built from that single
 * image at position 0, and images are dimmed in night mode.
 */
package com.lorlezo.module_course.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R

class TutorialNotesAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tutorial_notes){
    override fun convert(helper: BaseViewHolder, item: String?) {
        GlideApp.with(mContext).load(item).into(helper.getView<ImageView>(R.id.iv_item))
        helper.itemView.clickWithTrigger {
            // A null item is passed to the viewer as an empty string.
            ImageShowUtils.showDotImgView(mContext as Activity,ConvertImgUtils.toImgList(helper.getView<View>(R.id.iv_item),item ?:""),0)
        }

        // Both branches set alpha because a reused holder keeps the previous value.
        if(NightModeUtil.isNightMode()){
            helper.getView<ImageView>(R.id.iv_item).alpha = 0.5f
        }else{
            helper.getView<ImageView>(R.id.iv_item).alpha = 1f
        }
    }
}
