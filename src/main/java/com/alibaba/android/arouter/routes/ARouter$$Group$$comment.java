/*
 * Registers the one route of the "comment" group, mapping the mixed-case path
 * "/comment/QuestionHotActivity" to QuestionHotCommentActivity as an activity, so the router can
 * open that screen by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku_online.activity.QuestionHotCommentActivity;

import java.util.Map;

public class ARouter$$Group$$comment implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/comment/QuestionHotActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionHotCommentActivity.class, "/comment/questionhotactivity", "comment", null, -1, Integer.MIN_VALUE));
  }
}
