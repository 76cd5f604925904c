/*
 * Binds each ItemDoubleBuyBean into an item_double_buy row: a bordered layout, a title that may
 * carry a small Glide-loaded image in front of it, an optional price block, and description and
 * prompt lines. The title view is tagged with the item it is bound to. Both asynchronous Glide
 * callbacks compare that tag before writing, so a row that has since been recycled for another
 * item keeps its own title. Free items hide the price and the centre line, and an empty prompt
 * hides the prompt line.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class DoubleBuyAdapter : BaseQuickAdapter<ItemDoubleBuyBean, BaseViewHolder>(R.layout.item_double_buy) {


    override fun convert(holder: BaseViewHolder, item: ItemDoubleBuyBean) {
        val layout = holder.getView<XUILinearLayout>(R.id.xll_layout)
        layout.setBorderColor(SkinManager.get().getColor(R.color.color_FFE4BD))
        val nameView = holder.getView<TextView>(R.id.tv_name)
        nameView.setTag(R.id.tv_name, item)
        if (item.img.checkNotEmpty()) {
            // 图片加载成功后作为标题前的图标，失败时只显示标题
            val target = object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (nameView.getTag(R.id.tv_name) !== item) return
                    val height = SizeUtils.dp2px(13f)
                    // Scales the image to a 13dp height and keeps its aspect ratio with integer
                    // math. A 60x30 drawable at a density that gives a 39px height gets a width of
                    // 60*39/30 = 78.
                    val width = resource.intrinsicWidth * height / resource.intrinsicHeight
                    resource.setBounds(0, 0, width, height)
                    val imageSpan = CenterImageSpan(resource, 1)
                    // The title gets two leading spaces. The image span covers only index 0, so
                    // the second space stays as a gap between the icon and the title.
                    val builder = SpanUtils().append("  ").append(item.title).create()
                    builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.getView<TextView>(R.id.tv_name).text = builder
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (nameView.getTag(R.id.tv_name) !== item) return
                    holder.setText(R.id.tv_name, item.title)
                }
            }
            GlideApp.with(context).load(item.img).into(target)
        } else {
            holder.setText(R.id.tv_name, item.title)
        }

        if (item.is_free == "1") {
            holder.setGone(R.id.ll_right, true)
            holder.setGone(R.id.tv_line_center, true)
        } else {
            holder.setGone(R.id.ll_right, false)
            holder.setGone(R.id.tv_line_center, false)
            holder.setText(R.id.tv_price, item.price)
        }
        holder.setText(R.id.tv_des, item.desc)
        holder.setText(R.id.tv_prompt, item.prompt)
        holder.setGone(R.id.tv_prompt, item.prompt.checkEmpty())
    }
}
