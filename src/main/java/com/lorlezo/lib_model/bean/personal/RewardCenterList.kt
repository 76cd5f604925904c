package com.lorlezo.lib_model.bean.personal

/** 奖励中心列表 */
class RewardCenterList {
    var list: MutableList<RewardListBean>? = null
    var inprogress_list: MutableList<ItemRewardCenterList>? = null
    var inended_list: MutableList<ItemRewardCenterList>? = null
}
