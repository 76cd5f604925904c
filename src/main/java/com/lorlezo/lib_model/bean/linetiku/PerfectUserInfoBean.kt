/*
 * A selectable id and title entry; its defaults allow construction with no arguments.
 */
package com.lorlezo.lib_model.bean.linetiku

data class PerfectUserInfoBean(var id :String? = "" ,var title:String? = "" ,var isSelected:Boolean = false )
