/*
 * Holds one case material: its id, title, image URLs, LaTeX flag and LaTeX strings.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * 材料
 * */
class CaseTitlesBean {
    var common_id: String = ""
    var common_title: String = ""
    var common_img_url: MutableList<String>? = mutableListOf()
    var is_latex: String = ""
    val latex_data: MutableList<String> = mutableListOf()
}
