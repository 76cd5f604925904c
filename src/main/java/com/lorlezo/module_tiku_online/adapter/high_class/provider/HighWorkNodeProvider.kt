/*
 * Renders one assignment entry (view type 1) from a HighClassAssignmentBean. The row shows a title
 * with an inline icon, a status label and a coloured indicator. When status is "1" and there is
 * teacher feedback, it also shows a comment line and a row of feedback images. Tapping the top
 * area passes the bean to itemStatusClick, and tapping an image opens a preview of the feedback
 * images. All three feedback views get their visibility set on every bind, so a recycled row never
 * keeps another item's sections.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import android.content.res.ColorStateList
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighZYImgAdapter
import com.wind.me.xskinloader.SkinManager

class HighWorkNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int get() {
        return 1
    }
    var itemStatusClick:((HighClassAssignmentBean)->Unit)? = null
    override val layoutId: Int get() {
        return R.layout.high_work_history_adapter
    }
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as HighClassAssignmentBean
        val drawable = if (bean.is_new()){
            SkinManagerUtils.getDrawable(context,R.drawable.icon_newest_1)
        }else{
            SkinManagerUtils.getDrawable(context,R.drawable.icon_work)
        }
        // ImageSpan draws the drawable within its bounds, so the bounds are set to its intrinsic
        // size before it is wrapped.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        // Two leading spaces reserve room: the span over index 0 to 1 replaces the first space
        // with the icon, and the second space separates the icon from the title. work_title goes
        // through emptyWithDefault with title, or "" when title is null, as the fallback argument.
        val builder = SpanUtils().append("  ").append(bean.work_title.emptyWithDefault(bean.title.orEmpty())).create()
        builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_work_title, builder)

        val statusText = helper.getView<TextView>(R.id.tv_work_status)
        // The label text and colour are the same for every status; only the tv_work_rigt tint
        // below varies.
        statusText.text = "去查看"
        statusText.setTextColor(SkinManager.get().getColor(R.color.color_53bc8c))
        val statusRigh = helper.getView<TextView>(R.id.tv_work_rigt)
        if (bean.status == "1"){
            statusRigh.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_53bc8c))
        }else{
            statusRigh.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
        }
        when{
                (bean.status != "1" || (bean.comments.isNullOrEmpty() && bean.comments_img_url.isNullOrEmpty()))->{
                    helper.setGone(R.id.tv_work_line,true)
                    helper.setGone(R.id.tv_work_comment,true)
                    helper.setGone(R.id.rv_work_imgs,true)
            }else ->{
                helper.setText(R.id.tv_work_comment,"老师批语：${bean.comments.orEmpty()}")
                helper.setGone(R.id.tv_work_comment,false)
                helper.setGone(R.id.tv_work_line,false)

                val rvImgs = helper.getView<RecyclerView>(R.id.rv_work_imgs)
                if (bean.comments_img_url.isNullOrEmpty()) {
                    helper.setGone(R.id.rv_work_imgs, true)
                } else {
                    helper.setGone(R.id.rv_work_imgs, false)
                    // A new HighZYImgAdapter is built on each bind and filled with
                    // comments_img_url, replacing whatever the recycled RecyclerView held.
                    val layoutManager = rvImgs.linearHor()
                    val imgAdapter = HighZYImgAdapter()
                    imgAdapter.setOnItemChildClickListener { adapter, view, position ->
                        if (view.id == R.id.riv_z_y_img){
                            // The adapter's current data is copied into an ArrayList for the
                            // preview call and passed along with the tapped position.
                            val dataList = ArrayList<String>(imgAdapter.data)
                            ImageShowUtils.showPreviewImg(context, rvImgs, dataList, position, false)
                        }
                    }
                    imgAdapter.setNewInstance(bean.comments_img_url)
                    layoutManager.adapter(imgAdapter)
                }
            }
        }

        // clickWithTrigger is set again on each bind, so the handler captures the bean of the
        // current item.
        helper.getView<View>(R.id.ll_work_top).clickWithTrigger {
            itemStatusClick?.invoke(bean)
        }
    }

}
