/*
 * Holds the qq_key, qq_num and service_type strings as one immutable value.
 */
package com.lorlezo.lib_model.bean.app

data class Qq(val qq_key: String, val qq_num: String, val service_type: String)
