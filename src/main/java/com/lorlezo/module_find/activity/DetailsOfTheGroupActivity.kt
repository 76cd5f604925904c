/*
 * Hosts DetailsOfTheGroupFragment with the default layout hidden. The fragment is built from four
 * string extras: goods_id, group_activity_id, app_id and app_type. Any extra the launcher left out
 * arrives as null.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.DetailsOfTheGroupFragment

class DetailsOfTheGroupActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return DetailsOfTheGroupFragment.getInstance(intent.getStringExtra("goods_id"),intent.getStringExtra("group_activity_id"),intent.getStringExtra("app_id"),intent.getStringExtra("app_type"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
