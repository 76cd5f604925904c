/*
 * Hosts a TopicSearchFragment for the "category_id" extra. In onCreate it calls
 * setHideDefaultayout and then sets the background from a colour resource.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.fragment.TopicSearchFragment

class TopicSearchActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return TopicSearchFragment.getInstance(intent.getStringExtra("category_id"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // The colour is set after the base onCreate has run.
        changeBgColor(R.color.black_66000000)
    }

}
