/*
 * Registers every screen of the "my" route group by filling a map the caller supplies, one entry
 * per path. Each entry pairs a mixed-case path key with a RouteMeta that records the route kind
 * (an activity), the target class, a lower-cased copy of the path, the group name and three fixed
 * trailing arguments. The single method keeps nothing between calls: the map passed in is the only
 * state it touches. Calling it again puts the same forty-two keys with fresh RouteMeta objects
 * over the earlier ones.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_my.activity.AboutActivity;
import com.lorlezo.module_my.activity.AccountCancellationActivity;
import com.lorlezo.module_my.activity.AppraiseActivity;
import com.lorlezo.module_my.activity.ConvertCenterActivity;
import com.lorlezo.module_my.activity.CustomCenterActivity;
import com.lorlezo.module_my.activity.DelevopActivity;
import com.lorlezo.module_my.activity.EditOrderAddressActivity;
import com.lorlezo.module_my.activity.EditUserInfoActivity;
import com.lorlezo.module_my.activity.EditUserInfoSingleActivity;
import com.lorlezo.module_my.activity.EditWorkUnitHospitalActivity;
import com.lorlezo.module_my.activity.FeedBackActivity;
import com.lorlezo.module_my.activity.FunctionIntroductionActivity;
import com.lorlezo.module_my.activity.IdentityAuthenticationActivity;
import com.lorlezo.module_my.activity.IdentityChooseDepartmentActivity;
import com.lorlezo.module_my.activity.IdentityChooseWorkUnitActivity;
import com.lorlezo.module_my.activity.InviteFriendsActivity;
import com.lorlezo.module_my.activity.InviteFriendsAgentActivity;
import com.lorlezo.module_my.activity.InviteFriendsAllActivity;
import com.lorlezo.module_my.activity.MechanismCodeActivity;
import com.lorlezo.module_my.activity.MessageActivity;
import com.lorlezo.module_my.activity.ModifyUserPwdActivity;
import com.lorlezo.module_my.activity.ModifyUserPwdNextActivity;
import com.lorlezo.module_my.activity.MyCommentActivity;
import com.lorlezo.module_my.activity.MyCouponActivity;
import com.lorlezo.module_my.activity.MyExportActivity;
import com.lorlezo.module_my.activity.MyOrderDetailActivity;
import com.lorlezo.module_my.activity.MyOrderFlowActivity;
import com.lorlezo.module_my.activity.MyOrderNewActivity;
import com.lorlezo.module_my.activity.MyReceivedPraiseActivity;
import com.lorlezo.module_my.activity.PaySuccessActivity;
import com.lorlezo.module_my.activity.RankActiveActivity;
import com.lorlezo.module_my.activity.RankOtherActivity;
import com.lorlezo.module_my.activity.RankTotalActivity;
import com.lorlezo.module_my.activity.ReceiveCommentForMyActivity;
import com.lorlezo.module_my.activity.RewardCenterActivity;
import com.lorlezo.module_my.activity.RewardCenterListActivity;
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity;
import com.lorlezo.module_my.activity.SettingActivity;
import com.lorlezo.module_my.activity.UserAttentionAndFansActivity;
import com.lorlezo.module_my.activity.UserHomePageActivity;
import com.lorlezo.module_my.activity.UserInvitationCommentActivity;
import com.lorlezo.module_my.activity.UserQuestionCommentActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so the routing library can ask this group for its table. The class has no
 * fields, so any instance behaves the same and needs no setup before loadInto is called.
 */
public class ARouter$$Group$$my implements IRouteGroup {
  /**
   * Adds entries to atlas with put, so a key already present is replaced and keys not listed here
   * are left as they were. atlas must be non-null and accept puts, or the first put throws. Every
   * entry uses group "my", which is also the first segment of every key, and RouteType.ACTIVITY,
   * so each path resolves to an activity class.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments after the target class are, in order: the path lower-cased, the group, a null
    // parameter-type map (so no parameter types are recorded for this route), priority -1 and
    // extra Integer.MIN_VALUE. Every entry below repeats the same last four values.
    atlas.put("/my/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/my/aboutactivity", "my", null, -1, Integer.MIN_VALUE));
    // An example of the lower-casing: key "/my/AccountCancellationActivity" stores path
    // "/my/accountcancellationactivity". Only the case changes, while the map itself is keyed by
    // the mixed-case form.
    atlas.put("/my/AccountCancellationActivity", RouteMeta.build(RouteType.ACTIVITY, AccountCancellationActivity.class, "/my/accountcancellationactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/AppraiseActivity", RouteMeta.build(RouteType.ACTIVITY, AppraiseActivity.class, "/my/appraiseactivity", "my", null, -1, Integer.MIN_VALUE));
    // The key drops the "User" prefix of the target class name. A caller must pass
    // "/my/AttentionAndFansActivity", because Map lookups compare the exact key string, case
    // included.
    atlas.put("/my/AttentionAndFansActivity", RouteMeta.build(RouteType.ACTIVITY, UserAttentionAndFansActivity.class, "/my/attentionandfansactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/ConvertCenterActivity", RouteMeta.build(RouteType.ACTIVITY, ConvertCenterActivity.class, "/my/convertcenteractivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/CustomCenterActivity", RouteMeta.build(RouteType.ACTIVITY, CustomCenterActivity.class, "/my/customcenteractivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/DelevopActivity", RouteMeta.build(RouteType.ACTIVITY, DelevopActivity.class, "/my/delevopactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditOrderAddressActivity", RouteMeta.build(RouteType.ACTIVITY, EditOrderAddressActivity.class, "/my/editorderaddressactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity.class, "/my/edituserinfoactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditUserInfoSingleActivity", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoSingleActivity.class, "/my/edituserinfosingleactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditWorkUnitHospitalActivity", RouteMeta.build(RouteType.ACTIVITY, EditWorkUnitHospitalActivity.class, "/my/editworkunithospitalactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/my/feedbackactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/FunctionIntroductionActivity", RouteMeta.build(RouteType.ACTIVITY, FunctionIntroductionActivity.class, "/my/functionintroductionactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/IdentityAuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, IdentityAuthenticationActivity.class, "/my/identityauthenticationactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/IdentityChooseWorkUnitActivity", RouteMeta.build(RouteType.ACTIVITY, IdentityChooseWorkUnitActivity.class, "/my/identitychooseworkunitactivity", "my", null, -1, Integer.MIN_VALUE));
    // The key and the class differ here: "/my/IdentitySelectDepartmenActivity" opens
    // IdentityChooseDepartmentActivity. The key spelling, not the class name, is what a caller's
    // path has to match.
    atlas.put("/my/IdentitySelectDepartmenActivity", RouteMeta.build(RouteType.ACTIVITY, IdentityChooseDepartmentActivity.class, "/my/identityselectdepartmenactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/InviteFriendsActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendsActivity.class, "/my/invitefriendsactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/InviteFriendsAgentActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendsAgentActivity.class, "/my/invitefriendsagentactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/InviteFriendsAllActivity", RouteMeta.build(RouteType.ACTIVITY, InviteFriendsAllActivity.class, "/my/invitefriendsallactivity", "my", null, -1, Integer.MIN_VALUE));
    // Each line is independent of the others, so adding or removing a route means adding or
    // removing one put. Removing it also leaves that class's import unused.
    atlas.put("/my/MechanismCodeActivity", RouteMeta.build(RouteType.ACTIVITY, MechanismCodeActivity.class, "/my/mechanismcodeactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/my/messageactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/ModifyUserPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyUserPwdActivity.class, "/my/modifyuserpwdactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/ModifyUserPwdNextActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyUserPwdNextActivity.class, "/my/modifyuserpwdnextactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, MyCommentActivity.class, "/my/mycommentactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyCouponActivity", RouteMeta.build(RouteType.ACTIVITY, MyCouponActivity.class, "/my/mycouponactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyExportActivity", RouteMeta.build(RouteType.ACTIVITY, MyExportActivity.class, "/my/myexportactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderDetailActivity.class, "/my/myorderdetailactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyOrderFlowActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderFlowActivity.class, "/my/myorderflowactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyOrderNewActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderNewActivity.class, "/my/myordernewactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyReceivedPraiseActivity", RouteMeta.build(RouteType.ACTIVITY, MyReceivedPraiseActivity.class, "/my/myreceivedpraiseactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/PaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/my/paysuccessactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/RankActiveActivity", RouteMeta.build(RouteType.ACTIVITY, RankActiveActivity.class, "/my/rankactiveactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/RankOtherActivity", RouteMeta.build(RouteType.ACTIVITY, RankOtherActivity.class, "/my/rankotheractivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/RankTotalActivity", RouteMeta.build(RouteType.ACTIVITY, RankTotalActivity.class, "/my/ranktotalactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/ReceiveCommentForMyActivity", RouteMeta.build(RouteType.ACTIVITY, ReceiveCommentForMyActivity.class, "/my/receivecommentformyactivity", "my", null, -1, Integer.MIN_VALUE));
    // The two reward-center keys cross over. "/my/RewardCenterActivity" resolves to
    // RewardCenterListActivity, while "/my/RewardCenterDActivity" on the next line resolves to
    // RewardCenterActivity. A caller choosing by class name must look up which key belongs to it.
    atlas.put("/my/RewardCenterActivity", RouteMeta.build(RouteType.ACTIVITY, RewardCenterListActivity.class, "/my/rewardcenteractivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/RewardCenterDActivity", RouteMeta.build(RouteType.ACTIVITY, RewardCenterActivity.class, "/my/rewardcenterdactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/SelectWorkPlaceProvinceActivity", RouteMeta.build(RouteType.ACTIVITY, SelectWorkPlaceProvinceActivity.class, "/my/selectworkplaceprovinceactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/my/settingactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/UserHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, UserHomePageActivity.class, "/my/userhomepageactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/UserInvitationCommentActivity", RouteMeta.build(RouteType.ACTIVITY, UserInvitationCommentActivity.class, "/my/userinvitationcommentactivity", "my", null, -1, Integer.MIN_VALUE));
    // This is the last entry. Once the method returns, the map holds these forty-two "/my/" keys
    // plus whatever it already held under other keys.
    atlas.put("/my/UserQuestionCommentActivity", RouteMeta.build(RouteType.ACTIVITY, UserQuestionCommentActivity.class, "/my/userquestioncommentactivity", "my", null, -1, Integer.MIN_VALUE));
  }
}
