/*
 * Hosts a TopicDetailFragment built from the intent's "topic_id" string and "category_can_change"
 * flag, after setHideDefaultayout has run.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.TopicDetailFragment

class TopicDetailActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return TopicDetailFragment.getInstance(
            intent.getStringExtra("topic_id"),
            intent.getBooleanExtra("category_can_change",false)
        )
    }

}
