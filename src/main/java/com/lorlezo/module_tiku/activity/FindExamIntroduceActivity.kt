/*
 * Hosts a FindExamIntroduceFragment built from the app_id and app_type intent extras, and passes
 * activity results on to the Umeng share API.
 */
package com.lorlezo.module_tiku.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.mockao_exam.FindExamIntroduceFragment
import com.umeng.socialize.UMShareAPI

class FindExamIntroduceActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        // Either extra is null if the intent lacks it, and the values are passed on unchecked.
        return FindExamIntroduceFragment.getInstance(
                intent.getStringExtra("app_id"),
                intent.getStringExtra("app_type"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share API needs the result forwarded here to complete flows that come back through
        // onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
