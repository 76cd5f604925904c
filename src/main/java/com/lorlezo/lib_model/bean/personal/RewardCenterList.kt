package com.lorlezo.lib_model.bean.personal

/** 奖励中心列表 */
class RewardCenterList {
    var list: MutableList<RewardListBean>? = null
}
