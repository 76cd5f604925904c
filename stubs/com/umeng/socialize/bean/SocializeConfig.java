// Stands in for the old UMeng social SDK v4's SocializeConfig (com.umeng.socialize.bean). No SSO
// platform is registered here, so no request code has a handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
