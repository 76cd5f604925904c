/*
 * Holds reward-center data with no logic of its own. Every field has a default: strings start
 * empty, sortList starts as an empty list, and hide_rule starts true. Only jump_arr, reward_list
 * and list start null, so callers must null-check them before reading.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean

class RewardListBean {

    var reward_day_num: String = ""

    var reward_all_num: String = ""
    var expire_time: String = ""//过期时间
    var expire_day: String = ""
    var goods_id: String = ""
    var title: String = ""
    var start_time: String = ""
    var end_time: String = ""
    var nowtime: String = ""

    var rule_url: String = ""
    var rule_html_url: String = ""

    /**
     * Exposed as a read-only List, even though its default is an ArrayList.
     */
    var sortList: List<ItemRewardCenter> = ArrayList()


    var feedback: String = ""//反馈意见奖励
    var invitation_reward: String = ""//邀请新用户奖励
    var invitation_limitation: String = ""//是否限制
    var invitation_limitation_up: String = ""
    var reward_order: String = ""
    var reward_order_num: String = ""//每日订单奖励数量领取上限


    var rule_text: String = ""
    var hide_rule: Boolean = true

    var feedback_rewad_num: String = ""//反馈意见奖励领取数量
    var authentication_reward_num: String = ""//完成资格认证领取数量
    var authentication_reward: String = ""//完成资格认证



    var jump_arr: List<ItemShopPropertyBean>? = null
    /**
     * Once set, this is a MutableList, so entries can be added or removed in place.
     */
    var reward_list: MutableList<RewardTypeBean>? = null
    var list: List<RewardItemBean>? = null
}
