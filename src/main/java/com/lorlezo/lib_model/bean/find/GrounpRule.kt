/*
 * Serializable value holding max, min and price, all kept as strings.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GrounpRule(val max: String, val min: String, var price: String) : Serializable
