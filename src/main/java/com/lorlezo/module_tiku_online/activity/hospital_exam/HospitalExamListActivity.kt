/*
 * Hosts a single HospitalExamHomeFragment and builds its title from the optional "hospital_name"
 * intent extra.
 */
package com.lorlezo.module_tiku_online.activity.hospital_exam

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.hospital_exam.HospitalExamHomeFragment

class HospitalExamListActivity : BaseFragmentActivity() {

    private var mFragment = HospitalExamHomeFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val examName = intent.getStringExtra("hospital_name")
        // A null or empty name falls back to the fixed title; otherwise a name such as "X"
        // produces "X考试系统".
        if (examName.isNullOrEmpty()) {
            setDefaultTitle("医院考试系统")
        } else {
            setDefaultTitle(intent.getStringExtra("hospital_name") + "考试系统")
        }
    }

    override fun initFragment(): Fragment {
        return mFragment
    }
}
