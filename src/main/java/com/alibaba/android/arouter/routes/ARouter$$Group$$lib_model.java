/*
 * Fills the router's table for the "lib_model" group with eleven activity routes. The router
 * passes its route map to loadInto when a "/lib_model/..." path is first resolved. The group name
 * written into each entry must stay equal to that first path segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.lib_model.activity.ChangeEmailActivity;
import com.lorlezo.lib_model.activity.ChangePhoneActivity;
import com.lorlezo.lib_model.activity.LeaveMessageActivity;
import com.lorlezo.lib_model.activity.LoginActivity;
import com.lorlezo.lib_model.activity.LoginByMsgCodeActivity;
import com.lorlezo.lib_model.activity.LoginOneClickActivity;
import com.lorlezo.lib_model.activity.MessageInfoActivity;
import com.lorlezo.lib_model.activity.ModifyUserPsdActivity;
import com.lorlezo.lib_model.activity.PrivacyAgreementActivity;
import com.lorlezo.lib_model.activity.ScanQrCodeActivity;
import com.lorlezo.lib_model.activity.UnLoginActivity;

import java.util.Map;

/**
 * A stateless IRouteGroup that the router reaches under the name "lib_model"; that name also
 * prefixes every key and stored path below.
 */
public class ARouter$$Group$$lib_model implements IRouteGroup {
  /**
   * Only adds entries: existing keys from other groups in atlas are left alone, and a key repeated
   * within this method would keep only its last value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry is an ACTIVITY with null parameter types, priority -1 and extra
    // Integer.MIN_VALUE. The stored path is the key lower-cased, so
    // "/lib_model/ChangeEmailActivity" becomes "/lib_model/changeemailactivity".
    atlas.put("/lib_model/ChangeEmailActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeEmailActivity.class, "/lib_model/changeemailactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/ChangePhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity.class, "/lib_model/changephoneactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/LeaveMessageActivity", RouteMeta.build(RouteType.ACTIVITY, LeaveMessageActivity.class, "/lib_model/leavemessageactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/lib_model/loginactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/LoginByMsgCodeActivity", RouteMeta.build(RouteType.ACTIVITY, LoginByMsgCodeActivity.class, "/lib_model/loginbymsgcodeactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/LoginOneClickActivity", RouteMeta.build(RouteType.ACTIVITY, LoginOneClickActivity.class, "/lib_model/loginoneclickactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/MessageInfoActivity", RouteMeta.build(RouteType.ACTIVITY, MessageInfoActivity.class, "/lib_model/messageinfoactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/ModifyUserPsdActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyUserPsdActivity.class, "/lib_model/modifyuserpsdactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/PrivacyAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, PrivacyAgreementActivity.class, "/lib_model/privacyagreementactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/lib_model/ScanQrCodeActivity", RouteMeta.build(RouteType.ACTIVITY, ScanQrCodeActivity.class, "/lib_model/scanqrcodeactivity", "lib_model", null, -1, Integer.MIN_VALUE));
    // Callers must navigate with the mixed-case key, such as "/lib_model/UnLoginActivity". A map
    // lookup matches the key, not the lower-case copy inside RouteMeta.
    atlas.put("/lib_model/UnLoginActivity", RouteMeta.build(RouteType.ACTIVITY, UnLoginActivity.class, "/lib_model/unloginactivity", "lib_model", null, -1, Integer.MIN_VALUE));
  }
}
