/*
 * Pairs a city id with its title; both default to empty strings.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineCityHospitalData(
    var city_id: String? = "",
    var title: String? = ""
)
