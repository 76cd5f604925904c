package com.lorlezo.lib_model.bean

/** 只有状态码和提示的返回 */
open class BaseDto {
    var code: String = ""
    var message: String = ""
    var server_time: String = ""
}
