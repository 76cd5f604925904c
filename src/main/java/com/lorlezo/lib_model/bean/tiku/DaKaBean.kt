/*
 * Carries one check-in activity's settings: image URLs, title and content, rules, an Into object,
 * and start and end times both raw and as display strings.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Every property is non-null; only app_type is a var, replaceable after construction yet still
 * part of equals and hashCode.
 */
data class DaKaBean(val bg_img_url: String,
                    val btn_img_url: String,
                    val clocked_img_url: String,
                    val condition: String,
                    val content: String,
                    val content_img_url: String,
                    val end_time: String,
                    val end_time_str: String,
                    val gift_img_url: String,
                    val id: String,
                    val into: Into,
                    val logo_img_url: String,
                    val r_day: String,
                    val rule: List<Rule>,
                    val start_time: String,
                    val start_time_str: String,
                    val title: String,
                    val top_img_url: String,
                    val weixin_img_url: String,
                    val is_continuity: String,
                    var app_type: List<String>

)
