/*
 * Describes one reward entry. Every field is a String that defaults to empty, including flags such
 * as is_do and is_accumulate and the day and number counts. Readers therefore parse any numeric or
 * yes/no meaning themselves.
 */
package com.lorlezo.lib_model.bean.personal

class RewardTypeBean {

    var    title: String = ""//学习一天任务
    var    image: String = ""
    var    is_do: String = ""
    var    reward_text: String = ""
    var    reward_difference_num: String = ""
    var    reward_have_day_num: String = ""
    var    reward_must_num: String = ""
    var    reward_must_day: String = ""
    var    is_accumulate: String = ""
    var    reward_type: String = ""


    /**
     * These fields repeat the names used in RewardListBean and are also empty by default.
     */
    var feedback: String = ""//反馈意见奖励
    var invitation_reward: String = ""//邀请新用户奖励
    var invitation_limitation: String = ""//是否限制
    var invitation_limitation_up: String = ""
    var reward_order: String = ""
    var reward_order_num: String = ""//每日订单奖励数量领取上限

    var feedback_rewad_num: String = ""//反馈意见奖励领取数量
    var authentication_reward_num: String = ""//完成资格认证领取数量
    var authentication_reward: String = ""//完成资格认证


}
