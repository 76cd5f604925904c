package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.CutQuestionListFragment

/**
 * The cut (skipped) questions of one chapter; the chapter title is the screen title.
 */
class CutQuestionListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(intent.getStringExtra("title") ?: "已斩题目")
    }

    override fun initFragment(): Fragment {
        return CutQuestionListFragment()
    }
}
