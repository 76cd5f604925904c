/*
 * Lists man-machine test entries, each with a title, a multi-line description, an action label and
 * a step image picked by type. Types "1" and "2" both get the "进入考场" label and the phone step
 * image. Every other type gets "查看详情" and the web step image. Images are taken from SkinManager
 * and loaded by Glide, so they follow the active skin.
 */
package com.lorlezo.module_tiku_online.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class MMTHomeAdapter :
    BaseQuickAdapter<ManMachineItemBean, BaseViewHolder>(R.layout.adapter_mmt_home) {

    /**
     * Callback that takes an exam id and a type, set through setGoDetailClickListener. It is null
     * until set.
     */
    private var goDetailClick : ((examId:String,type:String)->Unit)? = null

    fun setGoDetailClickListener(lis : ((examId:String,type:String)->Unit)?){
        this.goDetailClick = lis
    }


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ManMachineItemBean) {
        holder.setText(R.id.tv_title, item.title)
        // Each "||" becomes a line break, so "Step 1||Step 2" shows on two lines.
        holder.setText(R.id.tv_desc, item.desc.replace("||", "\n"))
        when {
            item.type == "1" -> {
                holder.setText(R.id.tv_to_exam, "进入考场")
                // The drawable comes from SkinManager rather than straight from resources, so a
                // skin switch changes the image. fitCenter keeps the whole image inside the
                // ImageView.
                GlideApp.with(context)
                    .load(SkinManager.get().getDrawable(R.drawable.bg_mmt_phone_step))
                    .apply(RequestOptions().fitCenter())
                    .into(holder.getView<ImageView>(R.id.iv_mmt))
            }
            item.type == "2" -> {
                holder.setText(R.id.tv_to_exam, "进入考场")
                GlideApp.with(context)
                    .load(SkinManager.get().getDrawable(R.drawable.bg_mmt_phone_step))
                    .apply(RequestOptions().fitCenter())
                    .into(holder.getView<ImageView>(R.id.iv_mmt))
            }
            else -> {
                holder.setText(R.id.tv_to_exam, "查看详情")
                GlideApp.with(context)
                    .load(SkinManager.get().getDrawable(R.drawable.bg_mmt_web_step))
                    .apply(RequestOptions().fitCenter())
                    .into(holder.getView<ImageView>(R.id.iv_mmt))
            }
        }
        // The border color is set again on every bind from the current skin, so recycled rows
        // never keep an old skin's color.
        holder.getView<XUILinearLayout>(R.id.xll_to_exam).setBorderColor(SkinManager.get().getColor(R.color.blue_3982f7))
    }
}
