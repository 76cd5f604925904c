/*
 * Wraps job posting items in a nullable, mutable list that defaults to null.
 */
package com.lorlezo.lib_model.bean.forum

/**
 * Describe: 岗位-list
 */
class RecruitOccupationListBean {
    val list: MutableList<RecruitOccupationItemBean>? = null
}
