/*
 * A plain holder for an icon string and a name, both nullable and null by default.
 */
package com.lorlezo.lib_model.bean.tiku

data class ItemTiKuHomeGridBean(
    var icon: String? = null,
    var name: String? = null
)
