// Stands in for an obfuscated class of the discontinued UMeng update SDK (com.umeng.update), called
// as c(boolean) and c(Context) when the legacy home screen opens, like the agent's setting and
// update check. There is no update server here, so neither does anything.
package com.umeng.update;

import android.content.Context;

public class c_2 {
    public static void c(boolean flag) {
    }

    public static void c(Context context) {
    }
}
