/*
 * Binds product review rows in a BaseQuickAdapter: the reviewer header, the review text, a
 * horizontal image strip and an optional reply block with expand and collapse. setFromType should
 * be called before binding. In shop mode the review text is capped at two lines and image taps do
 * nothing. After layout, a reply longer than seven lines gets a toggle. The toggle's expanded or
 * collapsed state is stored on the item in isShowContentType, so rebinding the row restores it.
 * Taps on reply_layout go to the adapter's child-click listener.
 */
package com.lorlezo.lib_model.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.makeramen.roundedimageview.RoundedImageView

class GoodsDetailCommentAdapter : BaseQuickAdapter<GoodsAppraiseNewDataItemData, BaseViewHolder>
    (R.layout.adapter_goods_detail_comment) {


    /**
     * Read on every bind and inside image click handlers, so changing it affects rows bound or
     * tapped afterwards.
     */
    private var isFromShop = false
    fun setFromType(isFromShop:Boolean){
        this.isFromShop = isFromShop
    }
    override fun convert(helper: BaseViewHolder, item: GoodsAppraiseNewDataItemData) {

        // Bounds must be set by hand because setCompoundDrawables draws with each drawable's
        // current bounds and would otherwise show nothing.
        val down = mContext.resources.getDrawable(R.drawable.gray_down_icon)
        val up = mContext.resources.getDrawable(R.drawable.gray_up_icon)
        down?.apply {
            setBounds(0, 0, down.minimumWidth, down.minimumHeight)
        }
        up?.apply {
            setBounds(0, 0, down.minimumWidth, down.minimumHeight)
        }

        (helper.getView<View>(R.id.custom_goods_detail_user_info) as CustomUserInfoView).setHeaderLayout(true, item.nickname,
                item.avatar, item.hospital, item.colleges_name,
                item.is_official, item.is_examine, item.identity_type, "", "1",
                null, R.color.color_2D549A,  {}, null,
        )
        if (isFromShop){
            helper.getView<TextView>(R.id.shop_detail_all_comment_content).maxLines = 2
        }else{
            helper.getView<TextView>(R.id.shop_detail_all_comment_content).maxLines = Integer.MAX_VALUE
        }
        helper.getView<TextView>(R.id.shop_detail_all_comment_content).text = item.content
        if (item.img.isEmpty()){
            helper.getView<RecyclerView>(R.id.rv_img_list).visibility = View.GONE
        }else{
            helper.getView<RecyclerView>(R.id.rv_img_list).visibility = View.VISIBLE
            // A new inner adapter over item.img is built on each bind, so reused holders never
            // show another item's images.
            helper.getView<RecyclerView>(R.id.rv_img_list).linearHor().adapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view, item.img) {
                override fun convert(holder: BaseViewHolder, url: String?) {
                    GlideApp.with(mContext).load(url).apply(GlideHelp.fitCenterOptions()).into(holder.itemView as RoundedImageView)
                    // A click handler is attached only for non-null urls. It opens the image
                    // viewer at index 0 with a list built from this one view and url.
                    url?.apply {
                        holder.itemView.clickWithTrigger {
                            if (!isFromShop){
                                ImageShowUtils.showDotImgView(
                                        mContext as Activity,
                                        ConvertImgUtils.toImgListNoBig(holder.itemView, this),
                                        0)
                            }
                        }
                    }
                }
            })

        }
        // In this view holder, setGone(id, false) hides the view and true shows it, so replies
        // with no content hide both reply views.
        if (item.content_reply.isEmpty()) {
            helper.setGone(R.id.reply_layout, false)
            helper.setGone(R.id.tv_reply_layout_up,false)
        } else {
            helper.setGone(R.id.reply_layout, true)
            helper.setGone(R.id.tv_reply_layout_up,true)
            helper.getView<View>(R.id.reply_user_icon).applyNightMode()
        }
        helper.setText(R.id.reply_time, item.ctime_reply)
        // maxLines is reset to unlimited before measuring so that lineCount in the posted check
        // reflects the full reply text.
        helper.getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
        helper.setText(R.id.reply_content, item.content_reply)
        // Posting waits for layout so lineCount is valid. The text comparison drops the check if
        // the holder has been rebound to a different item by then.
        helper.getView<TextView>(R.id.reply_content).post {
        if (helper.getView<TextView>(R.id.reply_content).text.toString() != item.content_reply) return@post
        // A reply longer than seven lines keeps the toggle. State 1 shows it expanded with the
        // "收起" label, and any other state shows seven lines with "查看更多".
        if (helper.getView<TextView>(R.id.reply_content).lineCount > 7) {
            if (item.isShowContentType == 1) {
                helper.getView<TextView>(R.id.show_all_reply_content).text = "收起"
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, up, null)
                helper.getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.reply_content).ellipsize = null
                helper.getView<TextView>(R.id.show_all_reply_content).visibility = View.VISIBLE

            } else {
                helper.getView<TextView>(R.id.show_all_reply_content).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.reply_content).maxLines = 7
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, down, null)
                helper.getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
            }
        } else {
            // A reply of seven lines or fewer needs no toggle, and its state is reset to 0
            // (collapsed).
            helper.getView<TextView>(R.id.show_all_reply_content).visibility = View.GONE
            helper.getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
            helper.getView<TextView>(R.id.reply_content).ellipsize = null
            item.isShowContentType = 0
        }
        }
        // Flips between state 0 and state 1 and writes the new state back to the item, so the next
        // bind of this row restores the same state.
        helper.getView<TextView>(R.id.show_all_reply_content).setOnClickListener {
            var s = helper.getView<TextView>(R.id.show_all_reply_content).text
            if (item.isShowContentType == 0) {
                helper.getView<TextView>(R.id.show_all_reply_content).text = "收起"
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, up, null)
                helper.getView<TextView>(R.id.reply_content).maxLines = Integer.MAX_VALUE
                helper.getView<TextView>(R.id.reply_content).ellipsize = null
                item.isShowContentType = 1
            } else {
                helper.getView<TextView>(R.id.show_all_reply_content).text = "查看更多"
                helper.getView<TextView>(R.id.reply_content).maxLines = 7
                helper.getView<TextView>(R.id.show_all_reply_content).setCompoundDrawables(null, null, down, null)
                helper.getView<TextView>(R.id.reply_content).ellipsize = TextUtils.TruncateAt.END
                item.isShowContentType = 0
            }

        }
        // The divider is visible unless the holder's layoutPosition equals the last index of
        // mData.
        helper.setGone(R.id.tv_line, helper.layoutPosition != mData.lastIndex)
        helper.addOnClickListener(R.id.reply_layout)
    }
}
