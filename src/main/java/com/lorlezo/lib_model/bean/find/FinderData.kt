/*
 * Mutable pair of id and title strings, carried as FinderBean's data payload.
 */
package com.lorlezo.lib_model.bean.find

data class FinderData(
        var id: String,
        var title: String
)
