/*
 * One hint entry holding button image and text, an id, a type and a Kefu object.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomerHintData(
        val button_img: String,
        val button_text: String,
        val id: String,
        val kefu: Kefu,
        val type: String
)
