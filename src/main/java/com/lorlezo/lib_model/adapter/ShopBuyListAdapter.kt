/*
 * Binds each row of a purchased-items list: a one-based row number, a title with a category icon,
 * optional detail, instruction and location lines, an action button, click routing, skin colours
 * and a status badge. The button's label and what a tap does come from the item's type, and
 * whether the button shows comes from showButton, the item's status and that type. Tapping the row
 * is routed through the button when it is visible, or to the order listener when it is not. Button
 * taps go through buyJumpHelper, which onCreateViewHolder creates from the adapter's context when
 * that context is an AppCompatActivity.
 */
package com.lorlezo.lib_model.adapter

import android.text.Spannable
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.BuyJumpHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class ShopBuyListAdapter : BaseQuickAdapter<ItemShopPropertyBean, BaseViewHolder>(R.layout.pop_item_shop_buy_list) {
    /**
     * Called with the bound item after the button's own jump has run, in both the study case and
     * the delivery case.
     */
    private var mGoStudyListener: ((ItemShopPropertyBean) -> Unit)? = null
    /**
     * Called only when a row is tapped while its button is hidden.
     */
    private var mToOrderListener: (() -> Unit)? = null
    /**
     * When false, convert hides the button on every row, whatever the item's status or type.
     */
    var showButton = true
    var buyJumpHelper: BuyJumpHelper? = null


    /**
     * A new helper replaces the old one each time a view holder is created; if the context is not
     * an AppCompatActivity, the earlier value is kept, and button taps do nothing when that value
     * is null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val bindingActivity = context as? AppCompatActivity
        if (bindingActivity != null) {
            buyJumpHelper = BuyJumpHelper(bindingActivity)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    fun setGoStudyClickListener(listener: ((ItemShopPropertyBean) -> Unit)?){
        this.mGoStudyListener = listener
    }

    fun setToOrderClickListener(listener: (() -> Unit)?){
        this.mToOrderListener = listener
    }

    fun setShowGoToButton(show : Boolean){
        this.showButton = show
        // convert is the only place showButton is read, so every visible row has to be rebound.
        this.notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ItemShopPropertyBean) {
        item.let {
            // layoutPosition is zero-based, so the first row shows "1".
            val position = holder.layoutPosition + 1
            holder.setText(R.id.tv_num, "${position}")

            val spannableBuilder = SpanUtils()
            // Two category names share the book icon and two share the service icon; any other
            // name, or null, gets no icon and the title is shown alone.
            val resId = when(it.category_name){
                "题库" -> R.drawable.ic_tiku_shop
                "课程" -> R.drawable.ic_course_shop
                "图书" -> R.drawable.ic_book_shop
                "纸质图书" -> R.drawable.ic_book_shop
                "服务" -> R.drawable.ic_service_shop
                "咨询" -> R.drawable.ic_service_shop
                else ->null
            }
            if (resId != null){
                val drawable = SkinManagerUtils.getDrawable(context, resId)
                if (drawable != null) {
                    // Without bounds the span would draw the drawable at zero size.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val icon= CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                    // The icon span is attached to the two-space segment, and the single space
                    // appended next keeps a gap before the title text.
                    spannableBuilder.append("  ").setSpans(icon, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableBuilder.append(" ")
                }
            }
            // A null title leaves only the icon, or nothing at all when there is no icon.
            spannableBuilder.append(it.title ?: "")
            holder.setText(R.id.tv_title, spannableBuilder.create())

            // Rows are recycled, so the night-mode styling is applied again on every bind.
            holder.getView<View>(R.id.tv_to_study).applyNightMode()

            holder.setText(R.id.tv_details, it.show_title)
            holder.setGone(R.id.tv_details, it.show_title.checkEmpty())

            holder.setText(R.id.tv_des, it.instruction)
            holder.setGone(R.id.tv_des, it.instruction.checkEmpty())

            // The location text and its divider line are shown or hidden together, and the text is
            // cleared when hidden so a recycled row never keeps an old location.
            if (it.centent.checkNotEmpty()){
                holder.setGone(R.id.tv_location, false)
                holder.setGone(R.id.tv_line, false)
                holder.setText(R.id.tv_location, "位置: ${it.centent}")
            }else{
                holder.setGone(R.id.tv_location, true)
                holder.setGone(R.id.tv_line, true)
                holder.setText(R.id.tv_location, "")
            }

            // Any type not listed below still counts as studyable, and its button shows the study
            // text.
            var canGoStudy = true
            // Only "delivery" turns off studying, which sends button taps to the logistics jump
            // instead of the study jump.
            when (it.type) {
                "delivery" -> {
                    canGoStudy = false
                    holder.getView<TextView>(R.id.tv_to_study).text = "查看物流"
                }
                "go_vod" -> {
                    canGoStudy = true
                    holder.getView<TextView>(R.id.tv_to_study).text = "去学习"
                }
                "go_study" -> {
                    canGoStudy = true
                    holder.getView<TextView>(R.id.tv_to_study).text = "去学习"
                }
                "go_into" -> {
                    canGoStudy = true
                    holder.getView<TextView>(R.id.tv_to_study).text = "立即进入"
                }
                else -> {
                    canGoStudy = true
                    holder.getView<TextView>(R.id.tv_to_study).text = "去学习"
                }
            }

            if (showButton){
                // With showButton on, status "1" shows the button for every type, and "delivery"
                // shows it for every status; for example status "3" with type "go_study" hides it.
                if (it.status == "1" || !canGoStudy){
                    holder.getView<View>(R.id.tv_to_study).visible()
                }else{
                    holder.getView<View>(R.id.tv_to_study).gone()
                }
            }else{
                holder.getView<View>(R.id.tv_to_study).gone()
            }

            // The listener is set again on each bind, so it reads the button visibility of the
            // current row and runs the same code path as a direct button tap.
            holder.itemView.clickWithTrigger {
                if (holder.getView<TextView>(R.id.tv_to_study).visibility == View.VISIBLE) {
                    holder.getView<TextView>(R.id.tv_to_study).performClick()
                } else {
                    mToOrderListener?.invoke()
                }
            }

            holder.getView<TextView>(R.id.tv_to_study).clickWithTrigger {
                // canGoStudy is captured per bind, so the jump matches the type of the item bound
                // at that moment.
                if (canGoStudy) {
                    buyJumpHelper?.checkHaveCurrentTiKu(item)
                } else {
                    buyJumpHelper?.jumpWuLiu(item.and_url)
                }
                mGoStudyListener?.invoke(item)
            }

            // Status "1" gets darker title and detail colours than other statuses, while the
            // background is the same in both branches.
            if (it.status == "1") {
                //skin
                SkinManager.get().setViewBackground(holder.getView(R.id.rl_con), R.color.white_ffffff)
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title), R.color.color_333333)
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_details), R.color.color_666666)
            } else {
                SkinManager.get().setViewBackground(holder.getView(R.id.rl_con), R.color.white_ffffff)
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title), R.color.color_666666)
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_details), R.color.color_999999)
            }

            // Statuses "2", "3" and "4" each show their own badge drawable; any other status hides
            // the badge so a recycled row does not keep the previous one.
            when (it.status) {
                "2" -> {
                    holder.getView<View>(R.id.iv_status_img).visible()
                    SkinManager.get().setImageDrawable(holder.getView(R.id.iv_status_img),R.drawable.icon_qkt_jump_close)
                }
                "3" -> {
                    holder.getView<View>(R.id.iv_status_img).visible()
                    SkinManager.get().setImageDrawable(holder.getView(R.id.iv_status_img),R.drawable.icon_qkt_jump_outdate)
                }
                "4" -> {
                    holder.getView<View>(R.id.iv_status_img).visible()
                    SkinManager.get().setImageDrawable(holder.getView(R.id.iv_status_img),R.drawable.icon_qkt_jump_refund)
                }
                "1" -> {
                    holder.getView<View>(R.id.iv_status_img).gone()
                }
                else -> {
                    holder.getView<View>(R.id.iv_status_img).gone()
                }
            }
        }
    }
}
