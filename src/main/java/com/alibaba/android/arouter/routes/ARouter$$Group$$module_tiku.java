/*
 * Adds the fourteen activity screens of group "module_tiku" to the route table given to loadInto,
 * one put per path. Each key is the mixed-case path. Each RouteMeta carries the lowercased path,
 * the group name, RouteType.ACTIVITY, null parameter types, priority -1 and extra
 * Integer.MIN_VALUE. The map is only written, never cleared or read, so routes from other groups
 * survive and a duplicate key keeps the later value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku.activity.DispensingNewsActivity;
import com.lorlezo.module_tiku.activity.ECReplyActivity;
import com.lorlezo.module_tiku.activity.ErrorCorrectionActivity;
import com.lorlezo.module_tiku.activity.ErrorCorrectionListActivity;
import com.lorlezo.module_tiku.activity.NewErrorCorrectionActivity;
import com.lorlezo.module_tiku.activity.NewsDetailActivity;
import com.lorlezo.module_tiku.activity.StudyInWeekActivity;
import com.lorlezo.module_tiku.activity.TestSheetDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity;
import com.lorlezo.module_tiku.activity.TiKuWebQuestionDetailsActivity;

import java.util.Map;

/**
 * Exposes the group through IRouteGroup. loadInto holds no state of its own, so calling it again
 * just puts the same fourteen entries again.
 */
public class ARouter$$Group$$module_tiku implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are listed alphabetically, but the result does not depend on the order of the puts
    // unless two keys collide.
    atlas.put("/module_tiku/DispensingNewsActivity", RouteMeta.build(RouteType.ACTIVITY, DispensingNewsActivity.class, "/module_tiku/dispensingnewsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/ECReplyActivity", RouteMeta.build(RouteType.ACTIVITY, ECReplyActivity.class, "/module_tiku/ecreplyactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // ErrorCorrectionActivity and ErrorCorrectionListActivity are distinct keys. A lookup needs
    // the exact full path, because the map matches whole strings, not prefixes.
    atlas.put("/module_tiku/ErrorCorrectionActivity", RouteMeta.build(RouteType.ACTIVITY, ErrorCorrectionActivity.class, "/module_tiku/errorcorrectionactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/ErrorCorrectionListActivity", RouteMeta.build(RouteType.ACTIVITY, ErrorCorrectionListActivity.class, "/module_tiku/errorcorrectionlistactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/NewErrorCorrectionActivity", RouteMeta.build(RouteType.ACTIVITY, NewErrorCorrectionActivity.class, "/module_tiku/newerrorcorrectionactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/NewsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/module_tiku/newsdetailactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/StudyInWeekActivity", RouteMeta.build(RouteType.ACTIVITY, StudyInWeekActivity.class, "/module_tiku/studyinweekactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TestSheetDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TestSheetDetailsActivity.class, "/module_tiku/testsheetdetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // The five TiKuSheet routes differ only after the shared "/module_tiku/TiKuSheet" prefix, so a
    // mistyped suffix, such as the wrong case in "Answercard", finds no entry.
    atlas.put("/module_tiku/TiKuSheetAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetAnswerCardActivity.class, "/module_tiku/tikusheetanswercardactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetCollectActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetCollectActivity.class, "/module_tiku/tikusheetcollectactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetDetailsActivity.class, "/module_tiku/tikusheetdetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetMoreActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetMoreActivity.class, "/module_tiku/tikusheetmoreactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetWrongActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetWrongActivity.class, "/module_tiku/tikusheetwrongactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // As in every entry, the stored path is the key lowercased:
    // "/module_tiku/TiKuWebQuestionDetailsActivity" becomes
    // "/module_tiku/tikuwebquestiondetailsactivity". A new route should keep its key, its
    // lowercased path and the group "module_tiku" consistent.
    atlas.put("/module_tiku/TiKuWebQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuWebQuestionDetailsActivity.class, "/module_tiku/tikuwebquestiondetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
  }
}
