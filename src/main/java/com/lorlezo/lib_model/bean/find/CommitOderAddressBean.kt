/*
 * Record of a quantity, an id and an address id, all as reassignable strings.
 */
package com.lorlezo.lib_model.bean.find

data class CommitOderAddressBean(
    var quantity: String,
    var id: String,
    var addr_id: String
)
