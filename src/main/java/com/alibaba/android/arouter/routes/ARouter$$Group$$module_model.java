/*
 * Registers six activity screens of group "module_model" into the route table passed to loadInto,
 * adding or replacing entries by path and never removing any.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.lib_model.activity.AgentShareActivity;
import com.lorlezo.lib_model.activity.CustomerWebViewActivity;
import com.lorlezo.lib_model.activity.LocalWebViewActivity;
import com.lorlezo.lib_model.activity.PhotoViewActivity;
import com.lorlezo.lib_model.activity.ScreenShotShareActivity;
import com.lorlezo.lib_model.activity.WebViewActivity;

import java.util.Map;

/**
 * Follows the same IRouteGroup contract as the other groups: the whole group is written in a
 * single loadInto call.
 */
public class ARouter$$Group$$module_model implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path differ only in case, e.g. "/module_model/AgentShareActivity"
    // versus "/module_model/agentshareactivity". String keys are case-sensitive, so callers must
    // use the first form.
    atlas.put("/module_model/AgentShareActivity", RouteMeta.build(RouteType.ACTIVITY, AgentShareActivity.class, "/module_model/agentshareactivity", "module_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_model/CustomerWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerWebViewActivity.class, "/module_model/customerwebviewactivity", "module_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_model/LocalWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, LocalWebViewActivity.class, "/module_model/localwebviewactivity", "module_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_model/PhotoViewActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoViewActivity.class, "/module_model/photoviewactivity", "module_model", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_model/ScreenShotShareActivity", RouteMeta.build(RouteType.ACTIVITY, ScreenShotShareActivity.class, "/module_model/screenshotshareactivity", "module_model", null, -1, Integer.MIN_VALUE));
    // Since Map.put replaces the value on a duplicate key, two entries with the same path would
    // leave only the later class.
    atlas.put("/module_model/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/module_model/webviewactivity", "module_model", null, -1, Integer.MIN_VALUE));
  }
}
