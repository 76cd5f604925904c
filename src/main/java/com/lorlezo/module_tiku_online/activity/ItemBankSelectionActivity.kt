package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.addtiku.ItemBankSelectionFragment

/**
 * Adds a question bank: the bank groups, then one level per nested group (pushed by the child
 * fragments through skipToFragment).
 */
class ItemBankSelectionActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return ItemBankSelectionFragment.getInstance()
    }
}
