/*
 * Lists addresses with name and phone, the full address, a default checkbox, and use, edit and
 * delete controls. Every tap is forwarded to the one AddressAdapterItemClickListener given through
 * setOnItemClickListener, and the adapter changes no data itself. setUseAddressList marks
 * addresses whose id is already in use, and the mark appears on the next bind.
 */
package com.lorlezo.module_find.adapter

import android.content.res.ColorStateList
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

class AddressManagerAdapter : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.adapter_address_manager) {

    private var listener: AddressAdapterItemClickListener? = null
    /**
     * Holds the ids of addresses already in use. A row whose addr_id is in this list shows the
     * used image in place of the use button.
     */
    private var useAddressList: List<String> = mutableListOf()


    fun setUseAddressList(list:List<String>){
        useAddressList = list
    }

    override fun convert(helper: BaseViewHolder, item: AddressData?) {
        helper.setText(R.id.address_manager_adapter_name_and_phone, item?.addr_name + "   " + item?.addr_mobile)
        helper.setText(R.id.address_manager_adapter_detail_add, item?.addr_province + item?.addr_city + item?.addr_region + item?.addr_detail)
        // An address counts as default only when is_default is exactly "1".
        helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).isChecked = item?.is_default == "1"

        // The checkbox text and colour switch between the set-as-default label in blue and the
        // plain default label in dark grey.
        if(item?.is_default=="1"){
            helper.setText(R.id.address_manager_adapter_check_box, "已设为默认")
            helper.setTextColor(R.id.address_manager_adapter_check_box, SkinManager.get().getColor(R.color.blue_3982f7))
        }else{
            helper.setText(R.id.address_manager_adapter_check_box, "默认")
            helper.setTextColor(R.id.address_manager_adapter_check_box, SkinManager.get().getColor(R.color.black_333333))
        }

        helper.getView<LinearLayout>(R.id.address_manager_adapter_item_layout).setOnClickListener {
            item?.let {
                listener?.onItemSelect(it)
            }
        }

        // Delete is reported only when the address has an id. Otherwise the tap does nothing.
        helper.getView<LinearLayout>(R.id.address_manager_adapter_delete_layout).setOnClickListener {
            item?.let {
                it.addr_id?.let { it1 ->
                    listener?.onDeleteClick(it1)
                }
            }
        }

        helper.getView<LinearLayout>(R.id.address_manager_adapter_edit).setOnClickListener {
            // Edit passes the row's current adapter position rather than the item, so the listener
            // must look up the address in the adapter data.
            listener?.onEditClick(helper.adapterPosition)
        }
        helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).setOnClickListener {
            item?.let {
                // A tap toggles the checkbox first. A row that is already the default is forced
                // back to checked and treated as a plain selection. A row that is not the default
                // asks the listener to make it the default, and the box stays as toggled until the
                // row is bound again.
                if (it.is_default == "1") {
                    helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).isChecked = true
                    listener?.onItemSelect(it)
                } else {
                    listener?.onDefaultClick(it)
                }
            }
        }
        // A tap on this view selects the address, just as a tap on the row does.
        helper.getView<TextView>(R.id.address_manager_adapter_temp).setOnClickListener {
            item?.let {
                listener?.onItemSelect(it)
            }
        }

        if(useAddressList.contains(item?.addr_id)){
            helper.setGone(R.id.address_manager_adapter_use,false)
            helper.setGone(R.id.address_manager_adapter_used,true)
        }else{
            helper.setGone(R.id.address_manager_adapter_use,true)
            helper.setGone(R.id.address_manager_adapter_used,false)
        }
        // Border and tint colours are applied again on every bind from SkinManager, so the buttons
        // follow the current skin.
        val btnUse = helper.getView<RoundButton>(R.id.address_manager_adapter_use)
        btnUse.setStrokeColor(SkinManager.get().getColor(R.color.gray_cccccc))
        val btnHasUsed = helper.getView<ImageView>(R.id.address_manager_adapter_used)
        btnHasUsed.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_53bc8c))
        val btnDelete = helper.getView<XUILinearLayout>(R.id.address_manager_adapter_delete_layout)
        btnDelete.borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
        val btnEdit = helper.getView<XUILinearLayout>(R.id.address_manager_adapter_edit)
        btnEdit.borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
    }

    fun setOnItemClickListener(listener: AddressAdapterItemClickListener) {
        this.listener = listener
    }


    public interface AddressAdapterItemClickListener {
        fun onItemSelect(addressInfo: AddressData)

        fun onDeleteClick(add_id: String)

        fun onEditClick(position: Int)

        fun onDefaultClick(addressInfo: AddressData)
    }
}
