/*
 * Wraps a single mutable materials_id string in a data class.
 */
package com.lorlezo.lib_model.bean.tiku

data class DeleteMaterialsBean(
    var materials_id: String
)
