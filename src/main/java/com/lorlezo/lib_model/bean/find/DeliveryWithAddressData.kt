/*
 * Immutable holder for three delivery pricing values, all kept as Strings, so callers must parse
 * them before doing arithmetic.
 */
package com.lorlezo.lib_model.bean.find

data class DeliveryWithAddressData(
    val additional_price: String,
    val first_weight: String,
    val price: String
)
