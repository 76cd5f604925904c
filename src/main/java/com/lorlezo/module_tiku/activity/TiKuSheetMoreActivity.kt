/*
 * Hosts a TiKuSheetMoreFragment built from the app_id and app_type intent extras.
 */
package com.lorlezo.module_tiku.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuSheetMoreFragment

class TiKuSheetMoreActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // Either extra is null when absent and is passed on as is.
        return TiKuSheetMoreFragment.getInstance(
                intent.getStringExtra("app_id"),
                intent.getStringExtra("app_type"))
    }
}
