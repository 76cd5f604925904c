/*
 * Serializable fee rule made of string fields, with min and max kept as text, plus a list of
 * province ids.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class FeeRuleData(
    val is_delivery_price: String,
    val max: String,
    val min: String,
    val province_id:List<String>
):Serializable
