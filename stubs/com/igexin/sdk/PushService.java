// Stands in for the Getui push SDK's PushService (com.igexin.sdk), the service the app subclasses
// under its own name. With no push connection it serves nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
