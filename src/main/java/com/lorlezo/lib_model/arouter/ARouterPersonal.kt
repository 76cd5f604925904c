/*
 * Lists personal-center route paths as compile-time string constants in one object. These cover
 * profile, identity, invitations, orders, rankings, rewards and settings. Each value is inlined
 * into callers at compile time, so a changed path needs every module that reads it to be rebuilt.
 * The object holds no methods or state, so members can be read in any order.
 */
package com.lorlezo.lib_model.arouter

/**
 * Every entry is under /my. Every last segment equals the constant name except
 * UserAttentionAndFansActivity, whose path ends in AttentionAndFansActivity. The /my group is not
 * the /module_my group that ARouterApp.ModifyUserNickFragment uses.
 */
object ARouterPersonal {
    /**
     * This path is separate from EditUserInfoSingleActivity further down, and the two are not
     * interchangeable.
     */
    const val EditUserInfoActivity = "/my/EditUserInfoActivity"

    /**
     * Bare entry with no doc comment; its value is /my/ followed by the constant name, giving
     * /my/MyReceivedPraiseActivity.
     */
    const val MyReceivedPraiseActivity = "/my/MyReceivedPraiseActivity"

    /**
     * This path is separate from UserQuestionCommentActivity, UserInvitationCommentActivity and
     * ReceiveCommentForMyActivity, each of which has its own path.
     */
    const val MyCommentActivity = "/my/MyCommentActivity"

    /**
     * Bare entry whose value follows the same rule: /my/ plus the constant name exactly as
     * spelled.
     */
    const val DelevopActivity = "/my/DelevopActivity"

    /**
     * 邀请好友
     */
    const val InviteFriendsActivity = "/my/InviteFriendsActivity"

    /**
     * 用户主页
     */
    const val UserHomePageActivity = "/my/UserHomePageActivity"

    /**
     * 问题评论
     */
    const val UserQuestionCommentActivity = "/my/UserQuestionCommentActivity"

    /**
     * 帖子评论
     */
    const val UserInvitationCommentActivity = "/my/UserInvitationCommentActivity"

    /**
     * 收到的评论
     */

    const val ReceiveCommentForMyActivity = "/my/ReceiveCommentForMyActivity"

    /**
     * Heads the identity entries; IdentityChooseWorkUnitActivity and
     * IdentitySelectDepartmenActivity follow as separate /my paths.
     */
    const val IdentityAuthenticationActivity = "/my/IdentityAuthenticationActivity"

    /**
     * 代理邀请好友
     */
    const val InviteFriendsAgentActivity = "/my/InviteFriendsAgentActivity"

    /**
     * 邀请好友汇总
     */
    const val InviteFriendsAllActivity = "/my/InviteFriendsAllActivity"

    /**
     * Bare entry whose value is /my/ followed by SelectWorkPlaceProvinceActivity.
     */
    const val SelectWorkPlaceProvinceActivity = "/my/SelectWorkPlaceProvinceActivity"

    /**
     * Bare entry whose value is /my/ followed by IdentityChooseWorkUnitActivity; the department
     * entry below is a separate path.
     */
    const val IdentityChooseWorkUnitActivity = "/my/IdentityChooseWorkUnitActivity"

    /**
     * 单位科室
     */
    const val IdentitySelectDepartmenActivity = "/my/IdentitySelectDepartmenActivity"

    /**
     * 我的关注和粉丝
     */
    const val UserAttentionAndFansActivity = "/my/AttentionAndFansActivity"

    /**
     * 设置
     */
    const val SettingActivity = "/my/SettingActivity"

    /**
     * 我的订单页
     */
    const val MyOrderNewActivity = "/my/MyOrderNewActivity"

    /**
     * 编辑收货地址
     */
    const val EditOrderAddressActivity = "/my/EditOrderAddressActivity"

    /**
     * 完善单位科室
     */
    const val EditWorkUnitHospitalActivity = "/my/EditWorkUnitHospitalActivity"

    /**
     * 关于我们
     */
    const val AboutActivity = "/my/AboutActivity"

    /**
     * 信息中心
     */
    const val MessageActivity = "/my/MessageActivity"

    /**
     * 修改密码
     */
    const val ModifyUserPwdActivity = "/my/ModifyUserPwdActivity"

    /**
     * 修改密码下一步
     */
    const val ModifyUserPwdNextActivity = "/my/ModifyUserPwdNextActivity"

    /**
     * 注销账号
     */
    const val AccountCancellationActivity = "/my/AccountCancellationActivity"

    /**
     * 个人信息
     */
    const val EditUserInfoSingleActivity = "/my/EditUserInfoSingleActivity"

    /**
     * 订单详情
     */
    const val MyOrderDetailActivity = "/my/MyOrderDetailActivity"

    /**
     * 支付成功
     */
    const val PaySuccessActivity = "/my/PaySuccessActivity"

    /**
     * 订单追踪
     */
    const val MyOrderFlowActivity = "/my/MyOrderFlowActivity"

    /**
     * 我的优惠券
     */
    const val MyCouponActivity = "/my/MyCouponActivity"

    /**
     * Bare entry between MyCouponActivity and the three Rank entries; its value is
     * /my/CustomCenterActivity.
     */
    const val CustomCenterActivity = "/my/CustomCenterActivity"

    /**
     * 总排名
     */
    const val RankTotalActivity = "/my/RankTotalActivity"

    /**
     * 活跃排名
     */
    const val RankActiveActivity = "/my/RankActiveActivity"
    /**
     * 其他排名
     */
    const val RankOtherActivity = "/my/RankOtherActivity"

    /**
     * APP评论
     */
    const val AppraiseActivity = "/my/AppraiseActivity"

    /**
     * 意见反馈
     */
    const val FeedBackActivity = "/my/FeedBackActivity"

    /**
     * 功能介绍
     */
    const val FunctionIntroductionActivity = "/my/FunctionIntroductionActivity"

    /**
     * 兑换中心
     */
    const val ConvertCenterActivity = "/my/ConvertCenterActivity"

    /**
     * 机构码
     */
    const val MechanismCodeActivity = "/my/MechanismCodeActivity"

    /**
     * 我的下载
     */
    const val MyExportActivity = "/my/MyExportActivity"

    /**
     * 奖励中心
     */
    const val RewardCenterActivity = "/my/RewardCenterActivity"

    /**
     * 奖励中心D
     */
    const val RewardCenterDActivity = "/my/RewardCenterDActivity"
}
