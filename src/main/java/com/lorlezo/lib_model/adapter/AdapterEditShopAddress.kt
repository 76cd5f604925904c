/*
 * Shows the delivery addresses chosen for an order. Each row has a quantity the user can raise up
 * to totalNum or lower to 1, and a delete button. Taps are wired inside convert through RxView
 * with a 300 ms throttleFirst, so rapid repeated taps count once. Quantities are kept as strings
 * on each OrderDetailAddress, changed in place, and read back by getAllCount. convert reads
 * totalNum, so setTotalNum must be called before rows are bound for the limits to apply.
 */
package com.lorlezo.lib_model.adapter

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.OrderDetailAddress

import java.util.concurrent.TimeUnit

class AdapterEditShopAddress : BaseQuickAdapter<OrderDetailAddress, BaseViewHolder>(R.layout.item_shop_address) {
    var addressClickListener: ((Int) -> Unit)? = null
    var footerRefreshListener: (() -> Unit)? = null
    var totalNum: Int = 0
    fun setAddressClick(lis: ((Int) -> Unit)?) {
        addressClickListener = lis
    }

    fun setFooterListener(lis: (() -> Unit)?) {
        footerRefreshListener = lis
    }

    /**
     * A null argument leaves totalNum unchanged, and a non-numeric string makes toInt throw
     * NumberFormatException.
     */
    fun setTotalNum(num: String?) {
        num?.let {
            totalNum = num.toInt()
        }
    }

    override fun convert(helper: BaseViewHolder, item: OrderDetailAddress?) {
        helper.apply {
            setText(R.id.confirm_order_address_name_and_phone, item?.name + "    " + item?.phone)
            setText(R.id.confirm_order_address_detail_info, item?.address.toString())
            setText(R.id.confirm_order_buy_num, item?.num.toString())
            // The quantity row's visibility depends on totalNum exceeding 1, and the delete
            // button's visibility depends on more than one address being present.
            setGone(R.id.rl_num, totalNum > 1)
            setGone(R.id.tv_delete, data.size > 1)
            // New subscriptions are created on each bind, and the address tap reports the
            // layoutPosition read at tap time.
            RxView.clicks(getView(R.id.confirm_order_address_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                addressClickListener?.invoke(layoutPosition)
            }
            RxView.clicks(getView(R.id.confirm_order_add_num)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                // Increments only while below totalNum: with num "2" and totalNum 3, one tap gives
                // "3" and a second tap shows the toast. The text view is updated directly, without
                // notifying the adapter.
                var num = item?.num?.toInt() ?: 0
                if (num < totalNum) {
                    num += 1
                    item?.num = num.toString()
                    setText(R.id.confirm_order_buy_num, item?.num.toString())
                } else {
                    ToastUtils.showShort("已经是最大了")
                }
            }
            RxView.clicks(getView(R.id.confirm_order_reduce_num)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                // Decrements down to a floor of 1; at 1 a toast is shown instead.
                var num = item?.num?.toInt() ?: 0
                if (num > 1) {
                    num -= 1
                    item?.num = num.toString()
                    setText(R.id.confirm_order_buy_num, item?.num.toString())
                } else {
                    ToastUtils.showShort("已经是最小了")
                }
            }
            RxView.clicks(getView(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                item?.let {
                    if (data.size <= 1) {
                        ToastUtils.showShort("最少保留1个收货地址")
                    } else {
                        // After the removal the footer callback runs, and then
                        // notifyDataSetChanged rebinds every row so each delete button's
                        // visibility is recomputed for the new size.
                        remove(layoutPosition)
                        footerRefreshListener?.invoke()
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    fun getAddressIds(): List<String> {
        val addressStr = mutableListOf<String>()
        for (data in this.data) {
            addressStr.add(data.addr_id)
        }
        return addressStr
    }

    fun getAllCount(): Int {
        var allNum = 0
        for (data in this.data) {
            // Sums the string quantities, so "2" and "3" give 5; a non-numeric num throws
            // NumberFormatException.
            allNum += data.num.toInt()
        }
        return allNum
    }

    fun changeAddress(position: Int, bean: OrderDetailAddress) {
        // An out-of-range position is ignored. Otherwise the new bean takes the old row's quantity
        // before replacing it.
        if (data.size > position) {
            bean.num = data[position].num
            data[position] = bean
            notifyItemChanged(position)
        }
    }
}
