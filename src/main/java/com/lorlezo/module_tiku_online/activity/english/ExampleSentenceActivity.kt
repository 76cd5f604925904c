/*
 * Shows the example-sentence screen by returning a new ExampleSentenceFragment from initFragment,
 * with setHideDefaultayout called during creation.
 */
package com.lorlezo.module_tiku_online.activity.english

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.english.ExampleSentenceFragment

class ExampleSentenceActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return ExampleSentenceFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
