package com.lorlezo.lib_model.bean.login

/**
 * 短信验证码Bean
 * data  Y verify
 * register_status  Y 是否已经注册
 */
data class MsgVerifyData (

        val data :String,

        val register_status :String ,

        var code :String,

        var message :String
){

}
