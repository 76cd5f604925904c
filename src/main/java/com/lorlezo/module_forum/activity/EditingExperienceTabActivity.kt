/*
 * Hosts an EditingExperienceTabFragment built from three intent extras and sends back presses to
 * that fragment. It does not override onCreate, so it never calls setHideDefaultayout.
 */
package com.lorlezo.module_forum.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.EditingExperienceTabFragment

class EditingExperienceTabActivity : BaseFragmentActivity() {

    lateinit var fragment:EditingExperienceTabFragment

    override fun initFragment(): Fragment {
        // A missing extra arrives as null and is passed to getInstance unchanged.
        fragment = EditingExperienceTabFragment.getInstance(
            intent.getStringExtra("app_id"),
            intent.getStringExtra("app_type"),
            intent.getSerializableExtra("mCategoryBean"),
        )
        return fragment
    }


    override fun onBackPressed() {
        // Before initFragment has run, the field is unset and the back press is ignored.
        if (::fragment.isInitialized) {
            fragment.back()
        }
    }
}
