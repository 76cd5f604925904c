/*
 * Fills the router's table for the "module_forum" group: fifteen paths, each mapped to an activity
 * class. loadInto runs when the router first needs a path from this group and writes into the
 * router's shared map. After that call, each of these keys can be found in that map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_forum.activity.AnnouncementDetailsActivity;
import com.lorlezo.module_forum.activity.AnnouncementListActivity;
import com.lorlezo.module_forum.activity.EditForumTabActivity;
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity;
import com.lorlezo.module_forum.activity.ExperienceItemDetailsActivity;
import com.lorlezo.module_forum.activity.ForumCollAMyCActivity;
import com.lorlezo.module_forum.activity.ForumItemDetailsActivity;
import com.lorlezo.module_forum.activity.ForumSearchActivity;
import com.lorlezo.module_forum.activity.ForumSearchCircleActivity;
import com.lorlezo.module_forum.activity.OccupationCompareActivity;
import com.lorlezo.module_forum.activity.OccupationDetailsActivity;
import com.lorlezo.module_forum.activity.SendForumActivity;
import com.lorlezo.module_forum.activity.TopicDetailActivity;
import com.lorlezo.module_forum.activity.TopicSearchActivity;
import com.lorlezo.module_forum.activity.TopicSelectActivity;

import java.util.Map;

/**
 * Has no fields. The router reaches it through IRouteGroup by the group name "module_forum", which
 * matches the first segment of every path below.
 */
public class ARouter$$Group$$module_forum implements IRouteGroup {
  /**
   * atlas is the caller's map and is filled in place; nothing is returned, and any existing entry
   * under one of these keys would be replaced by the new RouteMeta.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each build call passes route type, target class, lower-case path, group, parameter-type map,
    // priority and extra. The null, -1 and Integer.MIN_VALUE values are defaults, so no forum
    // route declares typed parameters, a priority or extra flags.
    atlas.put("/module_forum/AnnouncementDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, AnnouncementDetailsActivity.class, "/module_forum/announcementdetailsactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/AnnouncementListActivity", RouteMeta.build(RouteType.ACTIVITY, AnnouncementListActivity.class, "/module_forum/announcementlistactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/EditForumTabActivity", RouteMeta.build(RouteType.ACTIVITY, EditForumTabActivity.class, "/module_forum/editforumtabactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/EditingExperienceTabActivity", RouteMeta.build(RouteType.ACTIVITY, EditingExperienceTabActivity.class, "/module_forum/editingexperiencetabactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/ExperienceItemDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ExperienceItemDetailsActivity.class, "/module_forum/experienceitemdetailsactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    // The stored path is the key lower-cased letter by letter: "ForumCollAMyCActivity" becomes
    // "forumcollamycactivity". Callers must pass the key, not this copy.
    atlas.put("/module_forum/ForumCollAMyCActivity", RouteMeta.build(RouteType.ACTIVITY, ForumCollAMyCActivity.class, "/module_forum/forumcollamycactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/ForumItemDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ForumItemDetailsActivity.class, "/module_forum/forumitemdetailsactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/ForumSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ForumSearchActivity.class, "/module_forum/forumsearchactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/ForumSearchCircleActivity", RouteMeta.build(RouteType.ACTIVITY, ForumSearchCircleActivity.class, "/module_forum/forumsearchcircleactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/OccupationCompareActivity", RouteMeta.build(RouteType.ACTIVITY, OccupationCompareActivity.class, "/module_forum/occupationcompareactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/OccupationDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, OccupationDetailsActivity.class, "/module_forum/occupationdetailsactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/SendForumActivity", RouteMeta.build(RouteType.ACTIVITY, SendForumActivity.class, "/module_forum/sendforumactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    // Like the entries above, these three are ACTIVITY routes, so navigating to them starts a
    // screen rather than creating a fragment.
    atlas.put("/module_forum/TopicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/module_forum/topicdetailactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/TopicSearchActivity", RouteMeta.build(RouteType.ACTIVITY, TopicSearchActivity.class, "/module_forum/topicsearchactivity", "module_forum", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_forum/TopicSelectActivity", RouteMeta.build(RouteType.ACTIVITY, TopicSelectActivity.class, "/module_forum/topicselectactivity", "module_forum", null, -1, Integer.MIN_VALUE));
  }
}
