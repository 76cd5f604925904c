/*
 * Data class wrapping one mutable Float type value, compared by value.
 */
package com.lorlezo.lib_model.bean.tiku

data class FlowTag(var type:Float)
