/*
 * Activity that hosts an ExperienceItemDetailsFragment, created through initFragment, and calls
 * setHideDefaultayout right after super.onCreate. Every activity result goes to the base class
 * first and is then forwarded to UMShareAPI for this activity.
 */
package com.lorlezo.module_forum.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ExperienceItemDetailsFragment
import com.umeng.socialize.UMShareAPI

class ExperienceItemDetailsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return ExperienceItemDetailsFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
