/*
 * Hosts UserHomePageFragment from lib_comment, with a new instance for each initFragment call, and
 * calls setHideDefaultayout after super.onCreate.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.fragment.UserHomePageFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

class UserHomePageActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return UserHomePageFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
