/*
 * Hosts one HExamRankFragment with the default title layout hidden; the fragment is built with the
 * activity and the same instance is returned from initFragment.
 */
package com.lorlezo.module_tiku_online.activity.hospital_exam

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.hospital_exam.HExamRankFragment

class HExamRankActivity:BaseFragmentActivity() {

    private var fragment = HExamRankFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
