/*
 * Lists the user's addresses through AddressManagerAdapter and loads them via
 * AddressManagerPresenter in initData. Adding or editing opens EditUserAddressFragment through the
 * host activity, with the edit flag and any chosen address in its arguments. Delete, set-default
 * and select actions come from the adapter's listener. A successful default change is forwarded to
 * the host exactly like a direct selection. The host must be an AddressManagerActivity, because
 * mActivity is cast to it.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.view.View
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.adapter.AddressManagerAdapter
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.presenter.AddressManagerPresenter
import kotlinx.android.synthetic.main.fragment_address_manager.*

//地址管理
class AddressManagerFragment : BasePresenterFragment<String, AddressManagerContract.View, AddressManagerContract.Presenter>(), AddressManagerContract.View, View.OnClickListener, AddressManagerAdapter.AddressAdapterItemClickListener {

    // This concrete presenter is kept so that getPresenter can return it and the fragment can call
    // its address methods directly.
    var mPresenter: AddressManagerPresenter = AddressManagerPresenter()
    var is_edit_address: Boolean = false
    var mAdapter: AddressManagerAdapter = AddressManagerAdapter()
    // Holds the id between the delete tap and the dialog answer, so a second tap before confirming
    // replaces which address gets deleted.
    private var deleteAddID = ""

    override fun getPresenter(): IPresenter<AddressManagerContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_address_manager
    }

    override fun initView() {
        super.initView()
        address_manager_recycle.linear().adapter(mAdapter)
        address_manager_recycle.setHasFixedSize(true)

        mAdapter.setOnItemClickListener(this)
        address_manager_add.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        mPresenter.getUserAddressList()
    }

    override fun setCitiesData(arrayList: ArrayList<Province>) {

    }

    override fun addAddressSuccess(adr: AddressData) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.address_manager_add -> {
                // The flag must be set before skipToFragment, because that method writes it into
                // the bundle.
                is_edit_address = false
                skipToFragment(-1)
            }
        }
    }

    // 负数位置表示新增地址，不携带地址信息
    private fun skipToFragment(position: Int) {
        val fragment = EditUserAddressFragment()
        val bundle = Bundle()
        bundle.putBoolean("is_edit_address", is_edit_address)
        // For example, -1 from the add button skips this branch, so the edit screen gets no
        // address_info.
        if (position >= 0) {
            bundle.putSerializable("address_info", mAdapter.getItem(position))
        }
        fragment.arguments = bundle
        (mActivity as AddressManagerActivity).skipToFragment(this, fragment)
    }

    override fun setAddressList(list: List<AddressData>, useAddressList: List<String>) {
        // The used-address list is set before the new data, so rows drawn by setNewData can
        // already see it.
        mAdapter.setUseAddressList(useAddressList)
        mAdapter.setNewData(list)
        mAdapter.setEmptyView(R.layout.null_data_address, address_manager_recycle)
    }

    override fun onEditClick(position: Int) {
        is_edit_address = true
        skipToFragment(position)
    }

    override fun onDeleteClick(add_id: String) {
        // DialogHelper returns the user's choice as a flag, and the delete request is sent only
        // when the flag is true.
        deleteAddID = add_id
        DialogHelper.showDialog(mActivity, "是否删除该地址", null, "确定", false, 0, { flag ->
            if (flag) {
                mPresenter.deleteAddress(deleteAddID)
            }
        })
    }


    override fun onDefaultClick(addressInfo: AddressData) {
        mPresenter.setDefaultAddress(addressInfo)
    }

    override fun onItemSelect(addressInfo: AddressData) {
        (mActivity as AddressManagerActivity).onItemSelect(addressInfo)
    }

    // Reuses onItemSelect, so a new default also counts as selected for the host activity.
    override fun setDefaultSuccess(addressInfo: AddressData) {
        onItemSelect(addressInfo)
    }
}
