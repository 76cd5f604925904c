/*
 * Fills the router's table for the "find" group, mapping fifteen paths to fourteen activities and
 * one fragment. The router calls loadInto with its shared route map when a "/find/..." path is
 * first needed. Every entry repeats the group name "find", so the path's first segment and the
 * stored group agree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_find.activity.AddressManagerActivity;
import com.lorlezo.module_find.activity.AllGroupMemberActivity;
import com.lorlezo.module_find.activity.CommodityUpgradeActivity;
import com.lorlezo.module_find.activity.ConfirmOrderActivity;
import com.lorlezo.module_find.activity.DetailsOfTheGroupActivity;
import com.lorlezo.module_find.activity.GoodsAppraiseActivity;
import com.lorlezo.module_find.activity.NewRankActivity;
import com.lorlezo.module_find.activity.OrderUpgradeActivity;
import com.lorlezo.module_find.activity.QuantitongWebActivity;
import com.lorlezo.module_find.activity.RankActivity;
import com.lorlezo.module_find.activity.ShopDetailActivity;
import com.lorlezo.module_find.activity.ShopServiceAgreementActivity;
import com.lorlezo.module_find.activity.ShopTypeListActivity;
import com.lorlezo.module_find.activity.WaitForPayActivity;
import com.lorlezo.module_find.fragment.GoodsAppraiseParentFragment;

import java.util.Map;

/**
 * Holds no state; the router reaches loadInto through the IRouteGroup interface under the group
 * name "find".
 */
public class ARouter$$Group$$find implements IRouteGroup {
  /**
   * Adds to atlas in place without clearing it and returns nothing.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries are sorted alphabetically by key, which has no effect on map lookup. The stored path
    // is the key in lower case: "/find/AddressManagerActivity" becomes
    // "/find/addressmanageractivity", so code comparing paths must not mix the two forms.
    atlas.put("/find/AddressManagerActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManagerActivity.class, "/find/addressmanageractivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/AllGroupMemberActivity", RouteMeta.build(RouteType.ACTIVITY, AllGroupMemberActivity.class, "/find/allgroupmemberactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/CommodityUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, CommodityUpgradeActivity.class, "/find/commodityupgradeactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/ConfirmOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmOrderActivity.class, "/find/confirmorderactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/DetailsOfTheGroupActivity", RouteMeta.build(RouteType.ACTIVITY, DetailsOfTheGroupActivity.class, "/find/detailsofthegroupactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/GoodsAppraiseActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsAppraiseActivity.class, "/find/goodsappraiseactivity", "find", null, -1, Integer.MIN_VALUE));
    // This is the only FRAGMENT entry here. Resolving "/find/GoodsAppraiseParentFragment" creates
    // a GoodsAppraiseParentFragment instance for the caller to attach rather than launching a
    // screen; all other entries are activities.
    atlas.put("/find/GoodsAppraiseParentFragment", RouteMeta.build(RouteType.FRAGMENT, GoodsAppraiseParentFragment.class, "/find/goodsappraiseparentfragment", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/NewRankActivity", RouteMeta.build(RouteType.ACTIVITY, NewRankActivity.class, "/find/newrankactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/OrderUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, OrderUpgradeActivity.class, "/find/orderupgradeactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/QuantitongWebActivity", RouteMeta.build(RouteType.ACTIVITY, QuantitongWebActivity.class, "/find/quantitongwebactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/RankActivity", RouteMeta.build(RouteType.ACTIVITY, RankActivity.class, "/find/rankactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/ShopDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/find/shopdetailactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/ShopServiceAgreementActivity", RouteMeta.build(RouteType.ACTIVITY, ShopServiceAgreementActivity.class, "/find/shopserviceagreementactivity", "find", null, -1, Integer.MIN_VALUE));
    atlas.put("/find/ShopTypeListActivity", RouteMeta.build(RouteType.ACTIVITY, ShopTypeListActivity.class, "/find/shoptypelistactivity", "find", null, -1, Integer.MIN_VALUE));
    // Every entry passes null parameter types, priority -1 and extra Integer.MIN_VALUE, the
    // defaults, so no route here declares injected parameters, an ordering priority or extra
    // flags.
    atlas.put("/find/WaitForPayActivity", RouteMeta.build(RouteType.ACTIVITY, WaitForPayActivity.class, "/find/waitforpayactivity", "find", null, -1, Integer.MIN_VALUE));
  }
}
