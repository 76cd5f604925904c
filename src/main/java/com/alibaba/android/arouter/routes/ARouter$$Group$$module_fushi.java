/*
 * Fills a caller-supplied route table with the ten activity screens of group "module_fushi", one
 * RouteMeta per path. loadInto only adds entries: it neither clears nor reads the map. Entries
 * from other groups therefore remain, and Map.put overwrites a key that is already present. Every
 * entry uses RouteType.ACTIVITY and the same trailing arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_fushi.activity.AssessPointsActivity;
import com.lorlezo.module_fushi.activity.AssessPointsQuestionActivity;
import com.lorlezo.module_fushi.activity.AssessPointsScoreActivity;
import com.lorlezo.module_fushi.activity.ChuShiCJActivity;
import com.lorlezo.module_fushi.activity.ChuShiMaterialActivity;
import com.lorlezo.module_fushi.activity.ChuShiMaterialListActivity;
import com.lorlezo.module_fushi.activity.ChuShiRankActivity;
import com.lorlezo.module_fushi.activity.MocKaoMaterialActivity;
import com.lorlezo.module_fushi.activity.SchoolListActivity;
import com.lorlezo.module_fushi.activity.SchoolMajorDetailActivity;

import java.util.Map;

/**
 * Implements IRouteGroup, so any holder of that interface can load this group's routes without
 * naming the class.
 */
public class ARouter$$Group$$module_fushi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes the type, the target class, the path and the group, then null for the
    // parameter-type map, -1 for priority and Integer.MIN_VALUE for extra. The key keeps its mixed
    // case while the stored path is lowercased, so a lookup in this map must use
    // "/module_fushi/AssessPointsActivity"; the lowercase form matches no key.
    atlas.put("/module_fushi/AssessPointsActivity", RouteMeta.build(RouteType.ACTIVITY, AssessPointsActivity.class, "/module_fushi/assesspointsactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/AssessPointsQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, AssessPointsQuestionActivity.class, "/module_fushi/assesspointsquestionactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/AssessPointsScoreActivity", RouteMeta.build(RouteType.ACTIVITY, AssessPointsScoreActivity.class, "/module_fushi/assesspointsscoreactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/ChuShiCJActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiCJActivity.class, "/module_fushi/chushicjactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/ChuShiMaterialActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiMaterialActivity.class, "/module_fushi/chushimaterialactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/ChuShiMaterialListActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiMaterialListActivity.class, "/module_fushi/chushimateriallistactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/ChuShiRankActivity", RouteMeta.build(RouteType.ACTIVITY, ChuShiRankActivity.class, "/module_fushi/chushirankactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/MocKaoMaterialActivity", RouteMeta.build(RouteType.ACTIVITY, MocKaoMaterialActivity.class, "/module_fushi/mockaomaterialactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_fushi/SchoolListActivity", RouteMeta.build(RouteType.ACTIVITY, SchoolListActivity.class, "/module_fushi/schoollistactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
    // A new route here needs a key that starts with "/module_fushi/" and a group argument of
    // "module_fushi", like every other entry.
    atlas.put("/module_fushi/SchoolMajorDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SchoolMajorDetailActivity.class, "/module_fushi/schoolmajordetailactivity", "module_fushi", null, -1, Integer.MIN_VALUE));
  }
}
