/*
 * Binds each ItemShopPropertyBean to one purchased-item row: the title with a category icon,
 * optional detail and description lines, an action button and a status badge. The button's text
 * and action come from item.type, and its visibility comes from showButton and item.status. A tap
 * on the row is forwarded to the button when it is shown, and to mToOrderListener otherwise.
 * Button actions go through buyJumpHelper and then notify mGoStudyListener.
 */
package com.lorlezo.lib_model.adapter

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.BuyJumpHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class ShopOrderBuyListAdapter : BaseQuickAdapter<ItemShopPropertyBean, BaseViewHolder>(
    R.layout.pop_item_shop_order_buy_list) {

    /**
     * Called when a row is tapped while its action button is hidden.
     */
    internal var mToOrderListener :(()->Unit)? = null
    /**
     * 点击"去学习"等按钮后额外回调
     */
    internal var mGoStudyListener :((ItemShopPropertyBean)->Unit)? = null
    /**
     * Read on each bind, so setting it directly affects only rows bound afterwards;
     * setShowGoToButton also rebinds every row.
     */
    var showButton = true

    var buyJumpHelper : BuyJumpHelper?= null
    /**
     * A new BuyJumpHelper replaces the old one each time a holder is created; while the field is
     * null, button taps only notify mGoStudyListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val app = context
        (app as? AppCompatActivity).let {
            if (it!=null) buyJumpHelper = BuyJumpHelper(it)
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    fun setGoStudyClickListener(listener:((ItemShopPropertyBean)->Unit)){
        mGoStudyListener = listener;
    }

    fun setToOrderClickListener(listener:(()->Unit)){
        mToOrderListener = listener;
    }
    fun setShowGoToButton(isShow:Boolean){
        showButton = isShow
        notifyDataSetChanged()
    }

    /**
     * -1 means no cap; changing it does not notify the adapter, so the new count shows only after
     * the next refresh.
     */
    private var maxShowSize = -1
    fun setMaxShowSize(maxSize:Int) {
        this.maxShowSize = maxSize
    }
    /**
     * Only the displayed count is capped and the data list is untouched: a cap of 3 over 10 items
     * shows 3 rows, and over 2 items shows 2.
     */
    override fun getItemCount(): Int {
        if (maxShowSize > -1) {
            return minOf(maxShowSize, super.getItemCount())
        }else {
            return super.getItemCount()
        }
    }
    override fun convert(
        holder: BaseViewHolder,
        item: ItemShopPropertyBean
    ) {
        holder.setText(R.id.tv_num,(holder.layoutPosition+1).toString())
        val spanUtils = SpanUtils()
      var drawable : Drawable ?= null
             // Only these category names get an icon; any other name, including null, leaves the
             // title plain.
             drawable = when(item.category_name){
                 "课程" -> SkinManagerUtils.getDrawable(context,R.drawable.ic_course_shop)
                 "题库" -> SkinManagerUtils.getDrawable(context,R.drawable.ic_tiku_shop)
                 "服务" -> SkinManagerUtils.getDrawable(context,R.drawable.ic_service_shop)
                 "咨询" -> SkinManagerUtils.getDrawable(context,R.drawable.ic_service_shop)
                 "图书" -> SkinManagerUtils.getDrawable(context,R.drawable.ic_book_shop)
                 "纸质图书" -> SkinManagerUtils.getDrawable(context,R.drawable.ic_book_shop)
                 else -> null
             }
        if (drawable != null) {
            // The span draws the drawable inside its bounds, which are empty until set here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            var span = CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            // The icon is carried by a span on the leading spaces, and the trailing space keeps it
            // apart from the title.
            spanUtils.append("  ")
                    .setSpans(span, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" ")
        }
        spanUtils.append(
            item.title?:""
        )
        holder.setText(R.id.tv_title,spanUtils.create())
        holder.getView<View>(R.id.tv_to_study)
            .applyNightMode()
        holder.setText(R.id.tv_details,item.show_title)
        holder.setGone(R.id.tv_details, item.show_title.checkEmpty())
        holder.setText(R.id.tv_des,item.instruction)
        holder.setGone(R.id.tv_des, item.instruction.checkEmpty())

        // Types not matched below keep the default true and show the study text, so a recycled
        // holder never keeps the label from its last bind.
        var isGoStudy = true
        when(item.type){
            "go_into"->{
                isGoStudy = true
                holder.getView<TextView>(R.id.tv_to_study).text= "立即进入"
            }
            "delivery"->{
                isGoStudy = false
                holder.getView<RoundButton>(R.id.tv_to_study).text = "查看物流"
            }
            "go_study"->{
                isGoStudy = true
                holder.getView<RoundButton>(R.id.tv_to_study).text = "去学习"
            }
            "go_vod"->{
                isGoStudy = true
                holder.getView<RoundButton>(R.id.tv_to_study).text = "去学习"
            }
            else->{
                isGoStudy = true
                holder.getView<RoundButton>(R.id.tv_to_study).text = "去学习"
            }
        }
        // The button shows for status "1" of any type and for "delivery" at any status, only while
        // showButton is true; a "go_study" item with status "2" has no button, while a "delivery"
        // item with status "3" keeps "查看物流".
        if (showButton && (item.status == "1" || !isGoStudy)) {
            holder.getView<View>(R.id.tv_to_study).visible()
        }else{
            holder.getView<View>(R.id.tv_to_study).gone()
        }

        // Tapping anywhere on the row does what the button does when it is shown.
        holder.itemView.clickWithTrigger {
            if (holder.getView<RoundButton>(R.id.tv_to_study).visibility == View.VISIBLE) {
                holder.getView<RoundButton>(R.id.tv_to_study).performClick()
            }else{
                mToOrderListener?.invoke()
            }
        }
        // isGoStudy is captured from this bind; study types go to checkHaveCurrentTiKu, delivery
        // goes to jumpWuLiu with and_url, and mGoStudyListener runs after either, even when
        // buyJumpHelper is null.
        holder.getView<RoundButton>(R.id.tv_to_study).clickWithTrigger {
            if (isGoStudy) {
                buyJumpHelper?.checkHaveCurrentTiKu(item)
            }else{
                buyJumpHelper?.jumpWuLiu(item.and_url)
            }
            mGoStudyListener?.invoke(item)
        }
        // Both branches set the same white background; only the title color differs, darker for
        // status "1" than for any other status.
        if (item.status == "1") {
            SkinManager.get().apply {
                setViewBackground(holder.getView(R.id.rl_con), R.color.white_ffffff)
                setTextViewColor(holder.getView(R.id.tv_title), R.color.color_333333)
            }
        }else{
            SkinManager.get().apply {
                setViewBackground(
                    holder.getView(R.id.rl_con),
                    R.color.white_ffffff
                )
                setTextViewColor(holder.getView(R.id.tv_title), R.color.color_666666)
            }
        }

        // Statuses "2", "3" and "4" each show their own badge; "1" and unknown values hide it, so
        // a recycled row never keeps an old badge.
        when (item.status) {
            "1" -> {
                holder.getView<View>(R.id.iv_status_img).gone()
            }

            "2" -> {
                holder.getView<View>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_status_img),
                    R.drawable.icon_qkt_jump_close
                )
            }

            "3" -> {
                holder.getView<View>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_status_img),
                    R.drawable.icon_qkt_jump_outdate
                )
            }

            "4" -> {
                holder.getView<View>(R.id.iv_status_img).visible()
                SkinManager.get().setImageDrawable(
                    holder.getView(R.id.iv_status_img),
                    R.drawable.icon_qkt_jump_refund
                )
            }

            else -> {
                holder.getView<View>(R.id.iv_status_img).gone()
            }
        }
    }

}
