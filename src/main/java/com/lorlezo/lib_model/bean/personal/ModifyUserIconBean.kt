package com.lorlezo.lib_model.bean.personal

/**
 *@desc: 修改头像上传图片返回
 */
data class ModifyUserIconBean(val code: String, val data: String, val message: String)
