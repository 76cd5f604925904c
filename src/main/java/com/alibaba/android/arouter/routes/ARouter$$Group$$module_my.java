/*
 * Registers one screen, ModifyUserNickFragment, under group "module_my". Unlike the other groups
 * here, its entry is typed RouteType.FRAGMENT rather than ACTIVITY, with the same null, -1 and
 * Integer.MIN_VALUE trailing arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_my.fragment.ModifyUserNickFragment;

import java.util.Map;

public class ARouter$$Group$$module_my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_my/ModifyUserNickFragment", RouteMeta.build(RouteType.FRAGMENT, ModifyUserNickFragment.class, "/module_my/modifyusernickfragment", "module_my", null, -1, Integer.MIN_VALUE));
  }
}
