/*
 * Hosts AddressManagerFragment, can hold a list of strings passed in as JSON, and returns the
 * chosen AddressData to the activity that launched it. onItemSelect stores the selection as the
 * result and then closes the screen.
 */
package com.lorlezo.module_find.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.module_find.R
import com.lorlezo.module_find.fragment.AddressManagerFragment

class AddressManagerActivity : BaseFragmentActivity() {

    /**
     * This stays empty unless the launching intent carries an "address_list" JSON array, which
     * onCreate parses with Gson.
     */
    var address_list: ArrayList<String> = ArrayList()

    override fun initFragment(): Fragment {
        return AddressManagerFragment()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(getString(R.string.address_manager))
        if (intent.getStringExtra("address_list") != null) {
            val gson = Gson()
            address_list = gson.fromJson(intent.getStringExtra("address_list"), object : TypeToken<List<String>>() {}.type)
        }

    }


    override fun onBackPressed() {
        super.onBackPressed()
        setShowDefaultayout()
    }

    /**
     * 设置地址选择结果
     */
    fun setSelectResult(addressInfo: AddressData) {

        val intent = Intent()
        intent.putExtra("select_Address_info", addressInfo)
        // The caller must check for result code 2 and then read the "select_Address_info" extra.
        setResult(2, intent)
    }

    fun onItemSelect(addressInfo: AddressData){
        setSelectResult(addressInfo)
        // finish comes after setSelectResult so that the result is already set when the activity
        // closes.
        finish()
    }

}
