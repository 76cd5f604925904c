/*
 * Loads a user's reward record and reshapes it for an expandable list before the view sees it.
 * initData reads the ids from the bundle, and refresh sends them to getRewardInfo. doOnNext runs
 * on the IO scheduler and changes the response in place: it decides whether the rules block is
 * hidden, appends a RewardTypeBean for each enabled reward kind, and builds sortList from a today
 * section followed by month sections. The view receives that same changed object on the main
 * thread. Any error, including one thrown while reshaping, shows the empty layout instead.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.ItemRewardCenter
import com.lorlezo.lib_model.bean.personal.RewardTypeBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.RewardCenterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RewardCenterPresenter : BasePresenter<RewardCenterContract.View>(), RewardCenterContract.Presenter {
    var appId = ""
    var appType = ""
    private var serviceId = ""
    private var rewardType = ""
    private var id = ""
    var status = "0"
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        serviceId = bundle?.getString("goods_id") ?: ""
        rewardType = bundle?.getString("from_type_") ?: ""
        id = bundle?.getString("category_id") ?: ""
        status = bundle?.getString("status") ?: "0"
    }

    override fun refresh() {
        AllModelSingleton.getTKUserModel().getRewardInfo(id, serviceId, rewardType, appId, appType)
            .doOnNext {
                // The rules start hidden only when invitation_reward is not "1" and reward_list is
                // null or empty. The authentication, feedback and invitation branches below clear
                // the flag again.
                it.hide_rule = it.invitation_reward != "1" && (it.reward_list == null || it.reward_list!!.isEmpty())
                if (it.authentication_reward == "1") {
                    // If reward_list is null, no entry is appended, but hide_rule is still cleared
                    // below.
                    it.reward_list?.apply {
                        var authenticationListBean = RewardTypeBean()
                        authenticationListBean.authentication_reward = it.authentication_reward
                        authenticationListBean.authentication_reward_num = it.authentication_reward_num
                        this.add(authenticationListBean)
                    }
                    it.hide_rule = false
                }
                if (it.feedback == "1") {
                    it.reward_list?.apply {
                        var feedbacList = RewardTypeBean()
                        feedbacList.feedback = it.feedback
                        feedbacList.feedback_rewad_num = it.feedback_rewad_num
                        this.add(feedbacList)
                    }
                    it.hide_rule = false
                }
                if (it.invitation_reward == "1") {
                    it.reward_list?.apply {
                        var invitationList = RewardTypeBean()
                        invitationList.invitation_reward = it.invitation_reward
                        // The limitation gets a plus sign and the 天 suffix, so "7" becomes "+7天".
                        invitationList.invitation_limitation = "+${it.invitation_limitation}天"
                        invitationList.invitation_limitation_up = it.invitation_limitation_up
                        this.add(invitationList)
                    }
                    it.hide_rule = false
                }
                // Unlike the three branches above, this branch leaves hide_rule as it is.
                if (it.reward_order == "1") {
                     it.reward_list?.apply {
                         var orderList = RewardTypeBean()
                         orderList.reward_order = it.reward_order
                         orderList.reward_order_num = "+${it.reward_order_num}天"
                         this.add(orderList)
                     }
                }
                // Today's section first, then one section per month
                var list = ArrayList<ItemRewardCenter>()
                // Times are multiplied by 1000 to get milliseconds. A record counts as today when
                // its yyyy-MM-dd string equals the one for nowtime, so the formatter's default
                // time zone decides where the day ends.
                val nowTime = it.nowtime.checkNullOrEmptyReturn0().toLong()*1000
                val today = it.list?.filter {
                    val time = it.ctime.checkNullOrEmptyReturn0().toLong()*1000
                    TimeUtils.millis2String(time,"yyyy-MM-dd")==TimeUtils.millis2String(nowTime,"yyyy-MM-dd")
                }
                // The today header (item_type 2) is always added. A day with no records gets one
                // child with haveReward false.
                var parentToday = ItemRewardCenter()
                parentToday.item_type = 2
                parentToday.item_level = 0
                parentToday.name = "今日奖励"
                var todayTotal = 0
                if (today.isNullOrEmpty()) {
                    var emptyToday = ItemRewardCenter()
                    emptyToday.item_type = 1
                    emptyToday.item_level = 1
                    emptyToday.name = "没有奖励"
                    emptyToday.haveReward = false
                    parentToday.child.add(emptyToday)
                } else {
                    // Today's children are sorted newest first by ctime. The total adds amounts
                    // whose is_add is "1" and subtracts all others: for example, +5 and a non-"1"
                    // 2 give "3".
                    today.sortedByDescending { it.ctime.checkNullOrEmptyReturn0().toLong() }.forEach {
                        var childToday = ItemRewardCenter()
                        if (it.is_add == "1") {
                            // toInt throws on a non-numeric amount, which ends the stream in the
                            // error branch and shows the empty layout.
                            todayTotal += it.reward_num.checkNullOrEmptyReturn0().toInt()
                        } else {
                            todayTotal -= it.reward_num.checkNullOrEmptyReturn0().toInt()
                        }
                        childToday.item_type = 1
                        childToday.item_level = 1
                        childToday.name = it.info
                        childToday.is_add = it.is_add
                        childToday.reward_num = it.reward_num
                        childToday.time = it.ctime
                        childToday.haveReward = true
                        parentToday.child.add(childToday)
                    }
                }
                parentToday.reward_num = "$todayTotal"
                list.add(parentToday)
                // groupBy keeps the order in which each month first appears in list, so month
                // sections are not re-sorted and their children stay in response order. Today's
                // records appear again in their own month.
                val groupData = it.list?.groupBy {
                    val time = it.ctime.checkNullOrEmptyReturn0().toLong()*1000
                    TimeUtils.millis2String(time,"yyyy年MM月份")
                }
                if (groupData!=null && groupData.isNotEmpty()) {
                    groupData.forEach { (t, u) ->
                        var key = t
                        var value = u
                        var parent = ItemRewardCenter()
                        parent.item_type = 0
                        parent.item_level = 0
                        parent.name = key
                        var total = 0
                        value.forEach {
                            var child = ItemRewardCenter()
                            child.item_type = 1
                            child.item_level = 1
                            child.name = it.info
                            child.is_add = it.is_add
                            child.reward_num = it.reward_num
                            child.time = it.ctime
                            child.haveReward = true
                            parent.child.add(child)
                            if (it.is_add == "1") {
                                total += it.reward_num.checkNullOrEmptyReturn0().toInt()
                            } else {
                                total -= it.reward_num.checkNullOrEmptyReturn0().toInt()
                            }
                        }
                        // The month total follows the same sign rule as the today total.
                        parent.reward_num = "$total"
                        list.add(parent)

                    }
                }
                it.sortList = list


            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showRewardInfo(it)
            }, {
                // No partial data is shown on failure; the whole screen switches to the empty
                // layout.
                mView.showEmptyLayout()
            }).apply {
                addDispose(this)
            }
    }


}
