/*
 * Pairs a date string with one personal home page bean.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.lib_model.bean.forum.PersonalHomePageBean

data class CircleYearBean(val date: String, val field: PersonalHomePageBean)
