/*
 * Hosts the fragment returned by FragmentUtils.getGoodsAppraiseParentFragment, with the default
 * layout hidden.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.FragmentUtils

class GoodsAppraiseActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // goods_id, app_id and app_type arrive as null if they are missing, and type falls back to
        // 0. The second and third arguments are always "0" and false.
        return FragmentUtils.getGoodsAppraiseParentFragment(intent.getStringExtra("goods_id"), "0",false,intent.getSerializableExtra("shop_select_goods_info"), type = intent.getIntExtra("type",0),appId = intent.getStringExtra("app_id"),appType = intent.getStringExtra("app_type"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
