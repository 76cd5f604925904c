package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.addtiku_new.NewItemBankSelectionFragment

/**
 * Chooses the question banks shown on the home: the bank groups and the chosen banks, then one level per nested group (pushed by the child
 * fragments through skipToFragment).
 */
class NewItemBankSelectionActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return NewItemBankSelectionFragment.getInstance()
    }
}
