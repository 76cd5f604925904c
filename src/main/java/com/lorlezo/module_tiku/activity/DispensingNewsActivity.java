/*
 * Supplies the fragment this activity shows through initFragment: a DispensingNewsFragment built
 * from the "app_id" and "app_type" intent extras.
 */
package com.lorlezo.module_tiku.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.module_tiku.fragment.DispensingNewsFragment;

public class DispensingNewsActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public Fragment initFragment() {
        // Either extra may be missing from the intent, in which case getStringExtra hands null to
        // getInstance.
        return DispensingNewsFragment.Companion.getInstance(getIntent().getStringExtra("app_id"),getIntent().getStringExtra("app_type"));
    }
}
