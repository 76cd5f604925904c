package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.lorlezo.activity.BeKnockedDownActivity;
import com.lorlezo.lorlezo.activity.HomePageActivity;
import com.lorlezo.lorlezo.activity.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/BeKnockedDownActivity", RouteMeta.build(RouteType.ACTIVITY, BeKnockedDownActivity.class, "/app/beknockeddownactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/HomePageActivity", RouteMeta.build(RouteType.ACTIVITY, HomePageActivity.class, "/app/homepageactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
