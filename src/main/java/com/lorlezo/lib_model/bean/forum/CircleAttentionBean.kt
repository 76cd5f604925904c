/*
 * Describes one node of a tree, with its id, title, counts and flags kept as empty-default
 * strings.
 */
package com.lorlezo.lib_model.bean.forum

class CircleAttentionBean {
    var id: String = ""
    var title: String = ""
    var sort: String = ""
    var icon: String = ""
    var follow_num: String = ""
    var is_follow: String = ""
    var initials: String = ""
    /**
     * Child nodes of the same type; starts as an empty list, so it can be looped over without a
     * null check.
     */
    var son: List<CircleAttentionBean> = mutableListOf()
}
