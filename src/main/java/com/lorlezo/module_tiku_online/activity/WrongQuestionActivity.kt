/*
 * Hosts a lazily created WrongQuestionFragment with the default layout hidden, and lets that
 * fragment decide whether a back press may close the screen.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.WrongQuestionFragment

class WrongQuestionActivity : BaseFragmentActivity() {
    val f by lazy { WrongQuestionFragment() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return f
    }

    override fun onBackPressed() {
        // The activity closes only when the fragment's onBackPressed returns true, and false keeps
        // the screen open.
        if(f.onBackPressed()){
            super.onBackPressed()
        }
    }
}
