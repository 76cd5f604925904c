// Stands in for an obfuscated class of the UMeng analytics SDK (com.umeng.a), called as b(ctx) in
// onResume and a(ctx) in onPause to time the screens. No statistics are sent from here.
package com.umeng.a;

import android.content.Context;

public class c_2 {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
