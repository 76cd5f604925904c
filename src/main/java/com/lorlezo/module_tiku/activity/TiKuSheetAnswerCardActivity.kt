package com.lorlezo.module_tiku.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku.fragment.TiKuSheetAnswerCardFragment

/** Answer card of a paper (or of its wrong / collected questions): /module_tiku/TiKuSheetAnswerCardActivity. */
class TiKuSheetAnswerCardActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return TiKuSheetAnswerCardFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle(intent.getStringExtra("sheet_name"))
    }
}
