/*
 * Groups materials to update and delete, with a time string alongside.
 */
package com.lorlezo.lib_model.bean.tiku

data class MaterialsDataBean(
        var update: MutableList<MaterialsBean>,
        var delete: MutableList<DeleteMaterialsBean>,
        var time: String
)
