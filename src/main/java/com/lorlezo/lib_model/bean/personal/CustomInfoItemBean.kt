/*
 * Plain data holder for one customer-service entry, with all fields kept as strings.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * Only weixin_service is mutable and nullable, so it can be filled in or cleared after
 * construction.
 */
data class CustomInfoItemBean(
        val is_bubble: String,
        val service_id: String,
        val service_number: String,
        val service_title: String,
        val service_type: String,
        val service_work_time: String,
        val service_wx_img_url: String,
        val service_wx_time: String,
        val type: String,
        var weixin_service: String?
)
