/*
 * Binds order rows in a list, using each row's status fields to choose labels, button colours and
 * visibility, click targets and an optional nested list of sub-items. setList first stamps every
 * order with an absolute payment deadline (count_end_time) from its relative pay_down_time.
 * convert later reads that deadline through OrderViewHolder.showTimer to drive a countdown
 * chronometer. Because holders are reused, convert resets the background, buttons, timer and
 * sub-list on every bind before applying the current item's state. onViewRecycled stops the
 * chronometer so an off-screen row does not keep ticking.
 */
package com.lorlezo.module_my.adapter

import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ShopOrderBuyListAdapter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.MyChronometer
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

class MyOrderNewAdapter :
    BaseQuickAdapter<OrderDetailData, MyOrderNewAdapter.OrderViewHolder>(R.layout.item_my_order_new) {

    /**
     * Holder that adds status-colour and countdown helpers, so convert can style and time a row
     * through the holder it receives.
     */
    class OrderViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * The colour is resolved through SkinManager rather than plain resources, so it follows
         * the active skin; the green variant below works the same way.
         */
        fun changeOrderTextColorRed() {
            val tvOrderStatus = getView<TextView>(R.id.tv_order_status)
            tvOrderStatus
                .setTextColor(
                    SkinManager.get().getColor(R.color.color_f15949)
                )
        }


        fun changeOrderTextColorGreen() {
            val tvOrderStatus = getView<TextView>(R.id.tv_order_status)
            tvOrderStatus
                .setTextColor(
                    SkinManager.get().getColor(R.color.color_62C598)
                )
        }

        /**
         * Converts the wall-clock deadline from setList into an elapsedRealtime base for the
         * chronometer, then counts down to it or hides the timer when little time is left.
         */
        fun showTimer(timer: MyChronometer, item: OrderDetailData) {
            timer.visible()
            timer.setFormat("优惠倒计时 %s")
            // isCountDown is only set on API 24 and above; older devices skip it.
            if (Build.VERSION.SDK_INT >= 24) {
                timer.isCountDown = true
            }
            // Example: if count_end_time is 90000 ms ahead of now, targetTime is 90000 and the
            // base becomes elapsedRealtime() + 90000, so the chronometer counts down from 1:30.
            val targetTime: Long = item.count_end_time - System.currentTimeMillis()
            val targetRealtime: Long = SystemClock.elapsedRealtime() + targetTime
            // With one second or less remaining, or a deadline already past, the timer stays
            // hidden and is never started.
            if (targetTime <= 1000L) {
                timer.gone()
            } else {
                timer.base = targetRealtime
                timer.onChronometerTickListener = object : MyChronometer.OnChronometerTickListener {
                    override fun onChronometerTick(chronometer: MyChronometer?) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On API 29 and above, each tick hides the timer once the remaining
                            // time drops within one second of the base.
                            if (SystemClock.elapsedRealtime() + 1000L >= timer.base) {
                                timer.gone()
                            }
                        }

                    }
                }
                timer.start()
            }
        }
    }

    override fun onViewRecycled(holder: OrderViewHolder) {
        // getViewOrNull is used, so a holder whose layout lacks the timer is skipped without
        // error.
        holder.getViewOrNull<MyChronometer>(R.id.timer)?.stop()
        super.onViewRecycled(holder)
    }

    /**
     * Runs before the adapter stores the list and overwrites count_end_time on each incoming
     * order.
     */
    override fun setList(list: Collection<OrderDetailData>?) {
        list?.forEach {
            var pay_down_time = 0
            // If pay_down_time is null or the conversion throws, the empty catch leaves the value
            // at 0, which makes the deadline "now" and keeps the timer hidden.
            try {
                it.pay_down_time?.toInt()?.let { time ->
                    pay_down_time = time
                }
            } catch (e: Exception) {
            }
            // pay_down_time is in seconds. For example, "90" gives count_end_time = now + 90000
            // ms.
            it.count_end_time = System.currentTimeMillis() + pay_down_time * 1000
        }
        super.setList(list)
    }

    /**
     * Fills one order row. Order of steps matters: shared widgets are first reset to a default
     * state, the currentOrderStatus branch then reveals or restyles them, and the o_status text is
     * applied last.
     */
    override fun convert(holder: OrderViewHolder, item: OrderDetailData) {
        //课程名称
        holder.getView<TextView>(R.id.tv_title).text = item.goods_name
        //课程描述
        holder.getView<TextView>(R.id.tv_des).text = item.goods_desc
        //课程图片
        GlideApp.with(context).load(item.img_url).into(holder.getView<ImageView>(R.id.iv_cover_img))
        val llItemLayout = holder.getView<LinearLayout>(R.id.ll_item_layout)
        //按钮1
        val btnFunction = holder.getView<RoundButton>(R.id.btn_function)
        //按钮2
        val btnFunction1 = holder.getView<RoundButton>(R.id.btn_function_1)
        //服务按钮
        val btnService = holder.getView<RoundButton>(R.id.btn_service)
        //订单状态
        val tvOrderStatus = holder.getView<TextView>(R.id.tv_order_status)
        //订单分组
        val tvStateGroup = holder.getView<RoundButton>(R.id.tv_state_group)

        //计时器
        val timer = holder.getView<MyChronometer>(R.id.timer)

        // Resets the background on every bind, because the "3" and fallback o_status branches swap
        // in a different drawable on reused holders.
        llItemLayout.background =
            SkinManager.get().getDrawable(R.drawable.shape_my_order_list_item_bg)

        btnService.visible()
        // App id and type are read at click time, and a null is passed on as an empty string.
        btnService.clickWithTrigger {
            ARouter.getInstance()
                .build("/my/CustomCenterActivity")
                .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                .navigation(context)
        }
        //去评价
        btnFunction1.clickWithTrigger {
            // Routes to the goods appraisal screen with type 2 when is_evaluate() returns "1". Any
            // other value opens the appraisal-entry screen with this order's id, time, goods id
            // and image.
            if (item.is_evaluate() == "1") {
                ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                    .withString("goods_id", item.goods_id).withInt("type", 2)
                    .withString("app_id", detailAppId(""))
                    .withString("app_type", detailAppType(""))
                    .navigation(context)
            } else {
                ARouter.getInstance().build("/my/AppraiseActivity")
                    .withString("order_item_order_id", item.orderid ?: "")
                    .withString("order_item_order_time", item.utime_str ?: "")
                    .withString("goods_id", item.goods_id ?: "").withString("order_item_goods_img", item.img_url ?: "")
                    .navigation(context)
            }
        }
        // Defaults for reused holders: the timer is hidden, and the main button is blue, enabled
        // and hidden. Only the status branches below make them visible again.
        timer.gone()
        //立即支付 立即补差价升级
        btnFunction.applyNightMode()
        btnFunction.setBtnSolidColor(ColorUtils.getColor(R.color.color_3982f7))
        btnFunction.isEnabled = true
        btnFunction.gone()

        btnFunction1.applyNightMode()
        btnService.applyNightMode()
        btnFunction1.gone()

        // For non-group orders, the tag is shown only when tag_str is non-empty; group orders hide
        // it here, and the status branches may show it again with the fixed group label.
        if (!item.isGroupOrder && item.tag_str.checkNotEmpty()) {
            tvStateGroup.visible()
            tvStateGroup.text = item.tag_str
        } else {
            tvStateGroup.gone()
        }
        // Only values 1 to 7 change anything here. Any other value keeps the defaults, leaving the
        // service button visible and the function buttons hidden.
        when (item.currentOrderStatus) {
            1 -> {
                if (item.isCanLevel) {
                    btnFunction.text = "补差价升级"
                    btnFunction.visible()
                } else {
                    // The second button appears only with no tag text and when is_evaluate()
                    // returns "0"; branch 5 uses the same test.
                    if (item.tag_str.checkEmpty() && item.is_evaluate() == "0") {
                        btnFunction1.visible()
                    }
                }
            }
            2 -> {
                btnFunction.setBtnSolidColor(ColorUtils.getColor(R.color.red_ed6b67))
                btnFunction.visible()
                btnFunction.text = "立即支付"
                btnService.gone()
                // Statuses 2 and 3 are the only ones that start the countdown, and they also hide
                // the service button.
                holder.showTimer(timer, item)
            }
            3 -> {
                tvStateGroup.visible()
                tvStateGroup.text = "拼团"
                btnFunction.setBtnSolidColor(ColorUtils.getColor(R.color.red_ed6b67))
                btnFunction.text = "立即支付"
                btnFunction.visible()
                btnService.gone()
                holder.showTimer(timer, item)
            }
            4 -> {
                tvStateGroup.visible()
                tvStateGroup.text = "拼团"
                btnFunction.setBtnSolidColor(ColorUtils.getColor(R.color.gray_D2D2D2))
                btnFunction.text = "已付款，待成团"
                btnFunction.visible()
                btnService.gone()
            }
            5 -> {
                tvStateGroup.visible()
                tvStateGroup.text = "拼团"
                if (item.tag_str.checkEmpty() && item.is_evaluate() == "0") {
                    btnFunction1.visible()
                }
            }
            6 -> {
                tvStateGroup.visible()
                tvStateGroup.text = "拼团"
                btnFunction.setBtnSolidColor(ColorUtils.getColor(R.color.red_ed6b67))
                btnFunction.text = "自动退款中"
                btnFunction.visible()
                btnService.gone()
            }
            7 -> {
                tvStateGroup.visible()
                tvStateGroup.text = "拼团"
            }
        }

        // A group order with currentOrderStatus 6 takes its status text from this branch and
        // ignores o_status.
        if (item.isGroupOrder && 6 == item.currentOrderStatus) {
            tvOrderStatus.text = "未成团"
            holder.changeOrderTextColorRed()
        } else {
            when (item.o_status) {
                "0" -> {
                    tvOrderStatus.text = "待付款"
                    holder.changeOrderTextColorRed()
                }
                "1" -> {
                    tvOrderStatus.text = "已付款"
                    holder.changeOrderTextColorGreen()
                }
                "3" -> {
                    tvOrderStatus.text = "已退款"
                    holder.changeOrderTextColorRed()
                    // Statuses "3" and anything outside "0", "1" and "3" use the alternate row
                    // background. The status text is red for every o_status except "1", which is
                    // green.
                    llItemLayout.background =
                        SkinManager.get().getDrawable(R.drawable.shape_my_order_list_item_bg_1)
                }
                else -> {
                    tvOrderStatus.text = "已失效"
                    holder.changeOrderTextColorRed()
                    llItemLayout.background =
                        SkinManager.get().getDrawable(R.drawable.shape_my_order_list_item_bg_1)
                }
            }
        }
        //有子订单的list
        if (item.isShowGoStudyList) {
            val rvSubList = holder.getView<RecyclerView>(R.id.rv_sub_list)
            val linear = rvSubList.linear()
            // A fresh child adapter is built on every bind, so nested items never carry over from
            // the previous order bound to this holder.
            val orderBuyAdapter = ShopOrderBuyListAdapter()
            // With a null jump_list the child adapter stays empty, and the show-button flag is
            // left at its default.
            if (item.jump_list != null) {
                orderBuyAdapter.setList(item.jump_list)
                orderBuyAdapter.setShowGoToButton(item.isShowGoStudyBtn)
            }
            orderBuyAdapter.setToOrderClickListener {
                ARouterUtils.goToOrderDetails(orderBuyAdapter.context, item.orderid)
            }
            linear.adapter(orderBuyAdapter)
        } else {
            // Clearing the adapter stops a reused holder from still showing another order's
            // sub-list.
            holder.getView<RecyclerView>(R.id.rv_sub_list).adapter = null
        }
        holder.getView<TextView>(R.id.tv_price).text = FormatUtils.formatPrice(item.order_amount)
    }
}
