/*
 * Immutable bundle of start-up settings: page and image URLs, share texts, a QqArr list and a
 * nested AboutWeb.
 */
package com.lorlezo.lib_model.bean.app

data class AppStartDataBean(
    val about_url: String?,
    val about_web: AboutWeb,
    val cjwt_img_url: String,
    val czlc_img_url: String,
    val czsm_img_url: String,
    val gnsm_img_url: String,
    val plsm_img_url: String,
    val qq_arr: List<QqArr>,
    val shary_head: String,
    val shary_img_url: String,
    val shary_title: String,
    val shary_url: String,
    val yhxy_yszc_url: String,
    val yszc_url: String,
    /**
     * 声音协议
     */
    val syxy_url: String,
    /**
     * 营业执照
     */
    val yyzz_url: String,
    /**
     * 声音课使用说明
     */
    val instruction_url: String
)
