/*
 * Holds an editable list of order addresses whose summed num values are kept under limit when
 * items are added. The footer view is shown only while capacity remains. Each change goes through
 * notifyData, which recomputes the total, toggles the footer and refreshes the list.
 */
package com.lorlezo.module_my.adapter

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

class EditOrderAddressAdapter : BaseQuickAdapter<OrderDetailAddress, BaseViewHolder>(R.layout.item_my_edit_order_address) {
    /**
     * 限制添加的条数
     */
    private var limit = 7


    override fun convert(holder: BaseViewHolder, item: OrderDetailAddress) {
        // Deleting reruns notifyData, so freed capacity can bring the footer back.
        holder.getView<TextView>(R.id.tv_delete_item).setOnClickListener{
            data.remove(item)
            notifyData()
        }
    }

    override fun setList(list: Collection<OrderDetailAddress>?) {
        super.setList(list)
    }
    fun addFooter(view: View){
        addFooterView(view)
        // Example: items with num 3 and 4 give a total of 7, and 7 - 7 = 0, so the footer is
        // hidden.
        if (limit - calculateTotalNumber() > 0){
            showFooter(true)
        }else{
            showFooter(false)
        }

    }


    fun calculateTotalNumber(): Int{
        var number = 0
        data.forEach {
            // num is a string, and toInt throws on text that is not numeric.
            number += it.num.toInt()
        }
        return number
    }

    private fun showFooter(show: Boolean){
        footerLayout?.let {
            it.visibility = if (show){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }
    fun notifyData(){

        if (limit - calculateTotalNumber() <=0 ){
            showFooter(false)
        }else{
            showFooter(true)
        }
        notifyDataSetChanged()
    }

    public fun addAddressItem(orderDetailAddress: OrderDetailAddress) {
        // The item is added only while the total is under limit; notifyData runs either way.
        if (limit - calculateTotalNumber() > 0){
            data.add(orderDetailAddress)
        }
        notifyData()
    }
        /**
         * Ids are returned in list order.
         */
        fun getAddressIds(): List<String> {
        val addressIds = ArrayList<String>()
        data.forEach{
            addressIds.add(it.id)
        }
        return addressIds
    }

}
