/*
 * Read-only summary of shipping addresses in a goods pop-up. Each row is titled with its one-based
 * position as a Chinese numeral, so layout position 0 becomes parcel one. It then shows recipient,
 * phone, the joined province, city, region and detail, and "X" followed by the buy count.
 */
package com.lorlezo.lib_model.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.util.ToChineseNumUtils

/**
 * Des：商品弹窗地址列表
 */
class AdapterShopPopAddress : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.item_shop_pop_address) {
    override fun convert(helper: BaseViewHolder, item: AddressData?) {
        helper.setText(R.id.tv_title, "包裹${ToChineseNumUtils.numberToChinese(helper.layoutPosition + 1)}")
        helper.setText(R.id.tv_name, item?.addr_name.toString())
        helper.setText(R.id.tv_phone, item?.addr_mobile.toString())
        helper.setText(R.id.tv_address, item?.addr_province + item?.addr_city + item?.addr_region + item?.addr_detail)
        helper.setText(R.id.tv_num, "X" + item?.buy_num.toString())
    }
}
