/*
 * Edits the list of delivery addresses on an order confirmation screen, where each address carries
 * its own buy_num. Click handlers in convert only report the tapped position and current count
 * through the listener lambdas. Counts change through addNumByPosition, minusNumByPosition and
 * their first-row variants, called from outside. isShowNum is recomputed after adding, deleting or
 * trimming rows, and each of these redraws the whole list. getTotalNum and getAddressIds read back
 * the final quantities and ids.
 */
package com.lorlezo.lib_model.adapter

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.AddressData
import java.util.concurrent.TimeUnit

/**
 * 确认订单填写收货地址列表
 */
class AdapterShopAddress : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.item_shop_address) {
    var isShowNum = false
    var addressClickListener: ((position: Int) -> Unit)? = null
    var changeBuyNumListener: (() -> Unit)? = null
    var addBuyNumListener: ((position: Int, currentNum: Int) -> Unit)? = null
    var minusBuyNumListener: ((position: Int, currentNum: Int) -> Unit)? = null
    fun setAddressClick(lis: ((position: Int) -> Unit)?) {
        addressClickListener = lis
    }

    fun setchangeBuyNumListener(lis: (() -> Unit)?) {
        changeBuyNumListener = lis
    }

    fun setAddNumListener(lis: ((position: Int, currentNum: Int) -> Unit)?) {
        addBuyNumListener = lis
    }

    fun setminusNumListener(lis: ((position: Int, currentNum: Int) -> Unit)?) {
        minusBuyNumListener = lis
    }

    override fun convert(helper: BaseViewHolder, item: AddressData?) {
        // A zero count is written back as 1 during bind, so each shown address has at least one
        // unit and getTotalNum includes it.
        if (item != null && item.buy_num == 0) {
            item.buy_num = 1
        }
        helper.setText(R.id.confirm_order_address_name_and_phone, item?.addr_name + "    " + item?.addr_mobile)
        helper.setText(R.id.confirm_order_address_detail_info, item?.addr_province + item?.addr_city + item?.addr_region + item?.addr_detail)
        helper.setText(R.id.confirm_order_buy_num, item?.buy_num.toString())
        // setGone hides the view when its flag is true, so the count row is hidden while the list
        // holds more than one address and shown while it holds one.
        helper.setGone(R.id.rl_num, isShowNum)
        // Each click stream keeps only the first tap within 300 ms, so a quick double tap fires
        // one callback.
        RxView.clicks(helper.getView(R.id.confirm_order_address_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            addressClickListener?.invoke(helper.layoutPosition)
        }
        RxView.clicks(helper.getView(R.id.confirm_order_add_num)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (item != null) {
                addBuyNumListener?.invoke(helper.layoutPosition, item.buy_num)
            }
        }
        RxView.clicks(helper.getView(R.id.confirm_order_reduce_num)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // A decrement is reported only while the count is above 1; at 1, or with a null item,
            // a toast is shown instead.
            if (item != null && item.buy_num > 1) {
                minusBuyNumListener?.invoke(helper.layoutPosition, item.buy_num)
            } else {
                ToastUtils.showShort("已经是最小了")
            }
        }
        // Deletes the bound item from the backing list, tells the listener, then recomputes
        // isShowNum, which also redraws every row.
        RxView.clicks(helper.getView(R.id.tv_delete)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mData.remove(item)
            changeBuyNumListener?.invoke()
            refreshShowNum()
        }

    }

    /**
     * Replaces the address at position but keeps the old row's buy_num. A position past the end is
     * ignored.
     */
    fun changeAddress(position: Int, bean: AddressData) {
        if (data.size > position) {
            bean.buy_num = data[position].buy_num
            data.set(position, bean)
            notifyItemChanged(position)
        }
    }

    /**
     * 将第一个修改为1
     */
    fun changeFirstToOne() {
        if (data.size > 0) {
            data[0].buy_num = 1
            notifyDataSetChanged()
        }
    }

    /**
     * 增加购买数量
     */
    fun addNumByPosition(position: Int) {
        if (data.size > position) {
            data[position].buy_num = data[position].buy_num + 1
            notifyItemChanged(position)
        }
    }

    /**
     * 将第一个数量加1
     */
    fun addNumFirstPosition() {
        if (data.size > 0) {
            data[0].buy_num = data[0].buy_num + 1
            notifyItemChanged(0)
        }
    }

    /**
     * 移除后面的地址
     * @param currentNum Int
     */
    fun removeOtherData(currentNum: Int) {
        // Keeps the first currentNum addresses and drops the rest. It walks from the end backwards
        // so removals don't shift indices not yet visited; for example, five rows with currentNum
        // 2 lose indices 4, 3 and 2. A list that is already that short is left as it is.
        if (data.size > currentNum) {
            for (i in data.size - 1 downTo 0) {
                if (i + 1 > currentNum) {
                    data.removeAt(i)
                }
            }
            isShowNum = mData.size > 1
            notifyDataSetChanged()
        }
    }

    /**
     * 减少购买数量
     */
    fun minusNumByPosition(position: Int) {
        if (data.size > position) {
            data[position].buy_num = data[position].buy_num - 1
            notifyItemChanged(position)
        }
    }

    /**
     * 减少第一个购买数量
     */
    fun minusNumFirstPosition() {
        if (data.size > 0) {
            data[0].buy_num = data[0].buy_num - 1
            notifyItemChanged(0)
        }
    }

    /**
     * 获取总数量
     */
    fun getTotalNum(): Int {
        // Sums buy_num over all rows, for example counts 2 and 3 give 5. An empty list gives 0.
        var num = 0
        data.forEach {
            num += it.buy_num
        }
        return num
    }

    /**
     * 获取地址id
     */
    fun getAddressIds(): List<String> {
        var ids = arrayListOf<String>()
        data.forEach {
            ids.add(it.addr_id)
        }
        return ids
    }

    override fun addData(data: AddressData) {
        super.addData(data)
        refreshShowNum()
    }

    private fun refreshShowNum() {
        isShowNum = mData.size > 1
        notifyDataSetChanged()
    }
}
