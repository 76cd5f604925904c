/*
 * Fills the router's table for the "course" group by putting one RouteMeta per path: eighteen
 * activities and one fragment, "/course/main". The router hands its route map to loadInto when a
 * path in this group is first resolved. The method holds no state of its own. The group string in
 * every entry must equal the first path segment, "course", for lookups to come back to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_course.activity.CourseGroupActivity;
import com.lorlezo.module_course.activity.CourseLiveListActivity;
import com.lorlezo.module_course.activity.CourseLiveListVerticalActivity;
import com.lorlezo.module_course.activity.CourseTypeListActivity;
import com.lorlezo.module_course.activity.CourseVideoCollectActivity;
import com.lorlezo.module_course.activity.CourseVideoDownActivity;
import com.lorlezo.module_course.activity.CourseVideoListActivity;
import com.lorlezo.module_course.activity.LivePlayActivity;
import com.lorlezo.module_course.activity.LocalVideoPlayActivity;
import com.lorlezo.module_course.activity.MyCourseActivity;
import com.lorlezo.module_course.activity.NetAudioPlayActivity;
import com.lorlezo.module_course.activity.NetVideoPlayActivity;
import com.lorlezo.module_course.activity.ShopLivePlayActivity;
import com.lorlezo.module_course.activity.VideoNotesActivity;
import com.lorlezo.module_course.activity.VideoNotesDetailsActivity;
import com.lorlezo.module_course.activity.VideoPhotosActivity;
import com.lorlezo.module_course.activity.VideoPhotosDetailsActivity;
import com.lorlezo.module_course.activity.VideoPlayActivity;
import com.lorlezo.module_course.fragment.CourseAppraiseFragment;

import java.util.Map;

/**
 * Implements IRouteGroup so the router can reach loadInto by group name. The class has no fields,
 * so calling loadInto again just repeats the same puts.
 */
public class ARouter$$Group$$course implements IRouteGroup {
  /**
   * Does not clear atlas first, so entries already there for other groups stay, while a key
   * repeated here would replace the earlier value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments to RouteMeta.build are, in order: route type, target class, stored path,
    // group, map of declared parameter types, priority and extra flags. Here null means no typed
    // parameters are recorded for injection. The values -1 and Integer.MIN_VALUE are the library's
    // default priority and extras, and every entry in this file uses them.
    atlas.put("/course/CourseGroupActivity", RouteMeta.build(RouteType.ACTIVITY, CourseGroupActivity.class, "/course/coursegroupactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/CourseLiveListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLiveListActivity.class, "/course/courselivelistactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/CourseLiveListVerticalActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLiveListVerticalActivity.class, "/course/courselivelistverticalactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/CourseTypeListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseTypeListActivity.class, "/course/coursetypelistactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/CourseVideoCollectActivity", RouteMeta.build(RouteType.ACTIVITY, CourseVideoCollectActivity.class, "/course/coursevideocollectactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/CourseVideoDownActivity", RouteMeta.build(RouteType.ACTIVITY, CourseVideoDownActivity.class, "/course/coursevideodownactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/CourseVideoListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseVideoListActivity.class, "/course/coursevideolistactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/LivePlayActivity", RouteMeta.build(RouteType.ACTIVITY, LivePlayActivity.class, "/course/liveplayactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/LocalVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, LocalVideoPlayActivity.class, "/course/localvideoplayactivity", "course", null, -1, Integer.MIN_VALUE));
    // The key "/course/MyCourse" does not follow the class name MyCourseActivity, so callers must
    // use this exact mixed-case string. The stored path "/course/mycourse" is its lower-case form.
    atlas.put("/course/MyCourse", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/course/mycourse", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/NetAudioPlayActivity", RouteMeta.build(RouteType.ACTIVITY, NetAudioPlayActivity.class, "/course/netaudioplayactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/NetVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, NetVideoPlayActivity.class, "/course/netvideoplayactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/ShopLivePlayActivity", RouteMeta.build(RouteType.ACTIVITY, ShopLivePlayActivity.class, "/course/shopliveplayactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/VideoNotesActivity", RouteMeta.build(RouteType.ACTIVITY, VideoNotesActivity.class, "/course/videonotesactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/VideoNotesDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, VideoNotesDetailsActivity.class, "/course/videonotesdetailsactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/VideoPhotosActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPhotosActivity.class, "/course/videophotosactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/VideoPhotosDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPhotosDetailsActivity.class, "/course/videophotosdetailsactivity", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/VideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/course/videoplayactivity", "course", null, -1, Integer.MIN_VALUE));
    // This is a FRAGMENT route: navigating to "/course/main" yields a CourseAppraiseFragment
    // instance instead of starting an activity. The key and the stored path are identical because
    // the key is already lower case.
    atlas.put("/course/main", RouteMeta.build(RouteType.FRAGMENT, CourseAppraiseFragment.class, "/course/main", "course", null, -1, Integer.MIN_VALUE));
  }
}
