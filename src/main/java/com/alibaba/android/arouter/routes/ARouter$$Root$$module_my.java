/*
 * Registers two route groups, module_my and my, each mapped to its group class rather than to an
 * instance, so nothing in those groups is built here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_my implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module_my", ARouter$$Group$$module_my.class);
    routes.put("my", ARouter$$Group$$my.class);
  }
}
