/*
 * Plain immutable value pairing an image and a type with a web address.
 */
package com.lorlezo.lib_model.bean.find

data class IosData(val img: String, val type: String,val web_url:String)
