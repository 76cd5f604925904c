package com.lorlezo.lib_model.bean.linetiku

class MessageInfoBean{
    var feedback_id:String? ="" //问题ID
    var big_user_id:String? ="" //User ID
    var content:String? ="" //内容
    /**
     * The timestamp is kept as text, so parse it before comparing.
     */
    var ctime:String? ="" //提出时间戳
    var img_url:String? ="" //问题图片
    var reply_content:String? ="" //解答
    var reply_time:String? ="" //解答时间戳
    var nickname:String? ="" //用户昵称
    var avatar:String?    ="" //用户头像
    var hospital:String?  ="" //医院名称
    var colleges_name:String? ="" //院系名称
    var is_official:String? ="" //是否是官方回答
    var is_examine:String? ="" //是否审核通过
    /**
     * Codes are the strings "1" to "3", so compare them as text.
     */
    var identity_type:String? =""  //身份标志(1,学生 2,老师 3,助教)
}
