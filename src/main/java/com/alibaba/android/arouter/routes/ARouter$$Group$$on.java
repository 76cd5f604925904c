/*
 * Registers the nine activity routes of the "on" group by filling a map the caller supplies. Each
 * short mixed-case key under "/on/" points to a RouteMeta that names an activity class from the
 * english package, the lower-cased path, group "on", null parameter types, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku_online.activity.english.EnglishGlossaryActivity;
import com.lorlezo.module_tiku_online.activity.english.EnglishNewWordActivity;
import com.lorlezo.module_tiku_online.activity.english.EnglishNoteActivity;
import com.lorlezo.module_tiku_online.activity.english.EnglishNoteListActivity;
import com.lorlezo.module_tiku_online.activity.english.EnglishQuestionActivity;
import com.lorlezo.module_tiku_online.activity.english.EnglishReStudyActivity;
import com.lorlezo.module_tiku_online.activity.english.EnglishSearchActivity;
import com.lorlezo.module_tiku_online.activity.english.EnglishSheetActivity;
import com.lorlezo.module_tiku_online.activity.english.ExampleSentenceActivity;

import java.util.Map;

/**
 * Has no fields, so loadInto can be called on any instance, any number of times, with the same
 * result.
 */
public class ARouter$$Group$$on implements IRouteGroup {
  /**
   * Each put replaces any earlier value under the same key. The keys are abbreviations, so the
   * class a key opens can only be read from its own line.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For example, "/on/EGActivity" opens EnglishGlossaryActivity and stores path
    // "/on/egactivity".
    atlas.put("/on/EGActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishGlossaryActivity.class, "/on/egactivity", "on", null, -1, Integer.MIN_VALUE));
    atlas.put("/on/ENLActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishNoteListActivity.class, "/on/enlactivity", "on", null, -1, Integer.MIN_VALUE));
    atlas.put("/on/ENSearchActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishSearchActivity.class, "/on/ensearchactivity", "on", null, -1, Integer.MIN_VALUE));
    atlas.put("/on/ENWActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishNewWordActivity.class, "/on/enwactivity", "on", null, -1, Integer.MIN_VALUE));
    // "/on/ENoteActivity" opens EnglishNoteActivity, while "/on/ENLActivity" above opens
    // EnglishNoteListActivity.
    atlas.put("/on/ENoteActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishNoteActivity.class, "/on/enoteactivity", "on", null, -1, Integer.MIN_VALUE));
    atlas.put("/on/EQActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishQuestionActivity.class, "/on/eqactivity", "on", null, -1, Integer.MIN_VALUE));
    atlas.put("/on/ERSActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishReStudyActivity.class, "/on/ersactivity", "on", null, -1, Integer.MIN_VALUE));
    atlas.put("/on/ESActivity", RouteMeta.build(RouteType.ACTIVITY, EnglishSheetActivity.class, "/on/esactivity", "on", null, -1, Integer.MIN_VALUE));
    atlas.put("/on/ESentenceActivity", RouteMeta.build(RouteType.ACTIVITY, ExampleSentenceActivity.class, "/on/esentenceactivity", "on", null, -1, Integer.MIN_VALUE));
  }
}
