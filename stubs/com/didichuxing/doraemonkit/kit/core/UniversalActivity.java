// Stands in for DoKit's page activity (com.didichuxing.doraemonkit.kit.core): hosts the DoKit
// fragment named in its intent.
package com.didichuxing.doraemonkit.kit.core;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class UniversalActivity extends FragmentActivity {
    public static final String FRAGMENT_CLASS = "dokit_fragment_class";
    public static final String FRAGMENT_ARGS = "dokit_fragment_args";
    private static final int CONTAINER_ID = 0x0d0c1701;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState != null) return;
        String name = getIntent().getStringExtra(FRAGMENT_CLASS);
        if (name == null) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getBundleExtra(FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
    }
}
