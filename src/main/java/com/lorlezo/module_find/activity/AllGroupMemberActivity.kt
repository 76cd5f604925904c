/*
 * Hosts AllGroupMemberFragment under a fixed title and builds it from the intent's
 * "group_all_member" string extra, which is null if the launcher left it out.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.AllGroupMemberFragment

class AllGroupMemberActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return AllGroupMemberFragment.getInstance(
            intent.getStringExtra("group_all_member")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("全部团员")

    }


}
