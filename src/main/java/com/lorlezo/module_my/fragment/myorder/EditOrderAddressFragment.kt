package com.lorlezo.module_my.fragment.myorder

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.EditOrderAddressAdapter
import com.lorlezo.module_my.contract.EditOrderAddressContract
import com.lorlezo.module_my.presenter.EditOrderAddressPresenter
import kotlinx.android.synthetic.main.fragment_edit_order_address.*

/**
 * 修改地址: the delivery addresses of the order named by "order_id"; add one from the address book
 * (AddressManagerActivity answers with result code 2 and "select_Address_info"), remove one, save.
 */
class EditOrderAddressFragment : BasePresenterFragment<String, EditOrderAddressContract.View, EditOrderAddressContract.Presenter>(),
        EditOrderAddressContract.View {
    private val mPresenter = EditOrderAddressPresenter()
    private val mAdapter = EditOrderAddressAdapter()

    override fun getPresenter(): EditOrderAddressContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_edit_order_address

    override fun initView() {
        super.initView()
        rv_edit_address.layoutManager = LinearLayoutManager(mActivity)
        rv_edit_address.adapter = mAdapter
        val footer = LayoutInflater.from(mActivity).inflate(R.layout.footer_edit_order_address, rv_edit_address, false)
        footer.clickWithTrigger {
            val intent = Intent().setClassName(mActivity, "com.lorlezo.module_find.activity.AddressManagerActivity")
            startActivityForResult(intent, REQUEST_ADDRESS)
        }
        mAdapter.addFooter(footer)
        btn_edit_address_commit.clickWithTrigger {
            mPresenter.commitAddress(mAdapter.data)
        }
    }

    override fun showOrderAddressList(orderAddressList: OrderAddressData) {
        mAdapter.setList(orderAddressList.list ?: mutableListOf())
        mAdapter.notifyData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val address = data?.getSerializableExtra("select_Address_info") as? AddressData
        if (requestCode == REQUEST_ADDRESS && resultCode == 2 && address != null) {
            mAdapter.addAddressItem(OrderDetailAddress().apply {
                name = address.addr_name
                phone = address.addr_mobile
                this.address = address.addr_province + address.addr_city + address.addr_region + address.addr_detail
                addr_id = address.addr_id
                num = address.buy_num.toString()
            })
        }
    }

    companion object {
        private const val REQUEST_ADDRESS = 1001
    }
}
