/*
 * Hosts an EditForumTabFragment built from the "category_id" intent extra, remembers it in a
 * lateinit field, and sends the back button to that fragment's back() instead of the default back
 * behaviour.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.EditForumTabFragment

class EditForumTabActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    lateinit var fragment: EditForumTabFragment

    override fun initFragment(): Fragment {
        fragment = EditForumTabFragment.getInstance(
            intent.getStringExtra("category_id")
        )
        return fragment
    }


    override fun onBackPressed() {
        // Checking isInitialized avoids reading the lateinit field before initFragment has set it;
        // in that case the back press does nothing at all.
        if (::fragment.isInitialized) {
            fragment.back()
        }
    }
}
