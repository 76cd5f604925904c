/*
 * Registers six activity classes from com.lorlezo.module_tiku.activity into a caller-supplied
 * route map under the group "tiku", in the same form as the online group. Each mixed-case key,
 * such as /tiku/DaKaRiLiActivity, maps to a RouteMeta holding the activity type, the class, the
 * lowercased path /tiku/dakariliactivity and the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku.activity.CommentReplyActivity;
import com.lorlezo.module_tiku.activity.CustomsClearanceTextbooksActivity;
import com.lorlezo.module_tiku.activity.DaKaRiLiActivity;
import com.lorlezo.module_tiku.activity.DaKaShareActivity;
import com.lorlezo.module_tiku.activity.FindExamIntroduceActivity;
import com.lorlezo.module_tiku.activity.MokaoEndPageActivity;

import java.util.Map;

public class ARouter$$Group$$tiku implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All six keys here match their class names exactly. Map.put replaces any entry already under
    // the same key and leaves the rest of atlas untouched, and the trailing null, -1 and
    // Integer.MIN_VALUE match the online group.
    atlas.put("/tiku/CommentReplyActivity", RouteMeta.build(RouteType.ACTIVITY, CommentReplyActivity.class, "/tiku/commentreplyactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/CustomsClearanceTextbooksActivity", RouteMeta.build(RouteType.ACTIVITY, CustomsClearanceTextbooksActivity.class, "/tiku/customsclearancetextbooksactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/DaKaRiLiActivity", RouteMeta.build(RouteType.ACTIVITY, DaKaRiLiActivity.class, "/tiku/dakariliactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/DaKaShareActivity", RouteMeta.build(RouteType.ACTIVITY, DaKaShareActivity.class, "/tiku/dakashareactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/FindExamIntroduceActivity", RouteMeta.build(RouteType.ACTIVITY, FindExamIntroduceActivity.class, "/tiku/findexamintroduceactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/MokaoEndPageActivity", RouteMeta.build(RouteType.ACTIVITY, MokaoEndPageActivity.class, "/tiku/mokaoendpageactivity", "tiku", null, -1, Integer.MIN_VALUE));
  }
}
