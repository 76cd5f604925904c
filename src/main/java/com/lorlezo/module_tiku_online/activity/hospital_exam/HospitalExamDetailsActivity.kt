package com.lorlezo.module_tiku_online.activity.hospital_exam

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.hospital_exam.HospitalExamDetailsFragment

/**
 * Hosts a single HospitalExamDetailsFragment with the default title layout hidden; the instance is
 * created once with the activity and returned unchanged from initFragment.
 */
class HospitalExamDetailsActivity : BaseFragmentActivity() {

    private var mFragment = HospitalExamDetailsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return mFragment
    }
}
