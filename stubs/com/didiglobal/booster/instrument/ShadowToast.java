// Stands in for Booster's com.didiglobal.booster.instrument.ShadowToast (booster-android-instrument-toast is not
// served; the rest of the package is): the rewritten Toast.show() call site.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public class ShadowToast {
    public static void show(Toast toast) {
        toast.show();
    }
}
