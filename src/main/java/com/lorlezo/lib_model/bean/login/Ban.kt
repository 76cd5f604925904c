package com.lorlezo.lib_model.bean.login

/**
 * 禁言
 */
data class Ban (
        val comment :List<Any>
){

}
