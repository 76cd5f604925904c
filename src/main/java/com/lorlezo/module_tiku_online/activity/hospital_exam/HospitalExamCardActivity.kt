/*
 * Hosts HospitalExamCardFragment and takes its title from the "sheet_title" intent extra, which is
 * passed as is, so a missing extra gives a null title.
 */
package com.lorlezo.module_tiku_online.activity.hospital_exam

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.hospital_exam.HospitalExamCardFragment

class HospitalExamCardActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return HospitalExamCardFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(intent.getStringExtra("sheet_title"))

    }
}
