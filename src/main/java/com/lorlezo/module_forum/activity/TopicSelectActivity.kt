/*
 * Hosts a TopicSelectFragment built from three category string extras, any of which may be null.
 * There is no onCreate override, so setHideDefaultayout is never called.
 */
package com.lorlezo.module_forum.activity

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.TopicSelectFragment

class TopicSelectActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return TopicSelectFragment.getInstance(
            intent.getStringExtra("category_name"),
            intent.getStringExtra("category_id"),
            intent.getStringExtra("category_child_id")
        )
    }


}
