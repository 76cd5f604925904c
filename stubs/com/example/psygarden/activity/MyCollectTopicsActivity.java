// Stands in for the psygarden community library's MyCollectTopicsActivity (com.example.psygarden.activity), which the
// legacy personal centre opens. The community screens are not part of this build: it shows an
// empty page.
package com.example.psygarden.activity;

import android.app.Activity;

public class MyCollectTopicsActivity extends Activity {
}
