// Stands in for the Baidu location SDK's LocationClient (com.baidu.location), obfuscated as used by
// the legacy code: b(listener) registers, a(option) configures and h() starts. There is no
// location service here, so starting it locates nothing and no listener is called.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void b(b_2 listener) {
    }

    public void a(LocationClientOption option) {
    }

    public void h() {
    }

    /** Stops locating (i() in the obfuscated SDK); nothing is running here. */
    public void i() {
    }
}
