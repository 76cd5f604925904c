/*
 * Hosts a ShopTypeListFragment under a fixed title and builds it from the "app_types" and "app_id"
 * string extras.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ShopTypeListFragment

class ShopTypeListActivity : BaseFragmentActivity() {
    /**
     * The return type is narrowed to ShopTypeListFragment, which Kotlin allows when a method is
     * overridden.
     */
    override fun initFragment(): ShopTypeListFragment {
        return ShopTypeListFragment.getInstance(intent.getStringExtra("app_types"),intent.getStringExtra("app_id"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("全部分类")
    }
}
