/*
 * Hosts HExamReviewFragment with the default title layout hidden, and initFragment creates a new
 * fragment on each call rather than keeping one.
 */
package com.lorlezo.module_tiku_online.activity.hospital_exam

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.hospital_exam.HExamReviewFragment

class HospitalExamReviewActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return HExamReviewFragment()
    }
}
