// Stands in for the old UMeng social SDK v4's UMSsoHandler (com.umeng.socialize.sso).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
