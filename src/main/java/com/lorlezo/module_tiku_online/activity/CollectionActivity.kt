/*
 * Hosts one lazily created CollectionFragment under a fixed title. The fragment decides whether
 * back closes the screen, and the SharedPreferencesCommentMoreUtil singleton is cleared on
 * destroy.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil
import com.lorlezo.module_tiku_online.fragment.CollectionFragment

/**
 * 收藏页面
 */
class CollectionActivity : BaseFragmentActivity() {

    private val f by lazy { CollectionFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的收藏")
    }

    override fun initFragment(): Fragment {
        return f
    }

    /**
     * This runs on every destroy, configuration changes included, so that store holds nothing once
     * this screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        SharedPreferencesCommentMoreUtil.getInstance().clear()
    }

    /**
     * super runs only when the fragment's onBackPressed returns true.
     */
    override fun onBackPressed() {
        if (f.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
