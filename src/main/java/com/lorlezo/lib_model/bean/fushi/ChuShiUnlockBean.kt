package com.lorlezo.lib_model.bean.fushi

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * Flags like is_unlock and unlock_type arrive as the text "0" or "1", so compare them as strings,
 * not booleans.
 */
class ChuShiUnlockBean(
    override val is_unlock: String,//是否解锁 默认：0未解锁，1已解锁
    override val unlock_type: String,//解锁类型 默认：0非会员解锁，1会员解锁
    override val service_id: String = "",//解锁所需服务ID
    override val unlock_title: String,//消耗积分
    override val unlock_img: String = "",//广告图链接
    override val unlock_top_img: String = "",//填充标题链接(解锁时用的)
    override val unlock_head: String,//填充标题(解锁时用的)
    override val unlock_share_url: String,//分享链接
    override val invite_url: String = "",//邀请码用户分享链接
    override val invite_num: String = "",//邀请码用户分享数量(未解锁时用的)
    override val praise_title_a: String = "",//免费
    override val praise_title_b: String = "",//面包
    override val unlock_invite_num: String = "",//邀请码用户分享解锁数量(解锁时用的)
    override val down_time: String = "",//倒计时间
    override val wx_num: String = "",//微信
    override val is_pay: String = "",
    override var is_top: String = "",//0隐藏  顶置会用到
    override var tabKey: String = "",//切换模块使用
    override var tabType: String? = "",//切换模块使用
    override var appId: String,//是否是搜索
    override var appType: String,//是否是搜索
    override var unlock_mode: String?,//移动端配置- 1：服务ID 2：搜索码跳转
    override var service_prompt_title: String?//移动端配置- service_id为0的时候展示的信息
) : UnlockBean {
    /**
     * The qtt members are defaults set in the body, not constructor arguments; of these, only
     * qtt_text can be reassigned.
     */
    override val is_qtt = "0"
    override val qtt_service_ids = ""
    override val qtt_url: String = ""
    override var qtt_text: String? = ""

    /**
     * Declared only here, not in UnlockBean, so code holding an UnlockBean reference cannot read
     * it.
     */
    var min_url: String? = ""//公特达人锁屏小程序跳转地址

    override var double_unlock_type: String? = ""//聪明真题达人双重解锁类型
    override var double_chapter_id: String? = ""//聪明真题达人双重解锁id
    override var h5_share_url: String? = ""//聪明真题达人领取页分享地址
}
