/*
 * Holds one address record as plain mutable fields; being Serializable, whole instances can be
 * written with Java object serialization.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * buy_num is the only non-String field and defaults to 1 when the constructor omits it.
 */
data class AddressData(var addr_city: String, var addr_code: String, var addr_detail: String,
                       var addr_id: String, var addr_mobile: String, var addr_name: String,
                       var addr_province: String, var addr_region: String, var city_id: String,
                       var ctime: String, var is_default: String, var province_id: String,
                       var region_id: String,var buy_num:Int=1) : Serializable
