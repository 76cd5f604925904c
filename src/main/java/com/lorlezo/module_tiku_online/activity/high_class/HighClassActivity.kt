/*
 * Hosts one HighClassFragment inside the base fragment activity and sets a fixed default title
 * once the base onCreate has run.
 */
package com.lorlezo.module_tiku_online.activity.high_class

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.high_class.HighClassFragment

class HighClassActivity : BaseFragmentActivity() {

    /**
     * Created together with the activity and returned by initFragment, so the base class receives
     * this same instance each time it asks.
     */
    private var mFragment = HighClassFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("高端班专属领学")
    }

    override fun initFragment(): Fragment {
        return mFragment
    }
}
