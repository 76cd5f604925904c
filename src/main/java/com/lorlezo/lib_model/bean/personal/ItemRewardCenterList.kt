/*
 * Mutable reward-center entry whose string fields all default to empty.
 */
package com.lorlezo.lib_model.bean.personal

/**
 *@desc: 领取奖励页 item对象
 */
class ItemRewardCenterList {
    var  	id:String=""
    var  	service_id:String=""
    var  	goods_id:String=""
    var  	title:String=""
    var  	status:String=""
    var  	reward_type:String=""
    /**
     * Only field that may hold null.
     */
    var  	expire_time:String?=""
}
