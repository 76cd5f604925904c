/*
 * Groups nullable education and work lists with a time string.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineUserInfoBean(val edu_data: ArrayList<PerfectUserInfoBean>?, val new_time: String?, val work_time: ArrayList<PerfectUserInfoBean>?)
