/*
 * Serializable immutable pair of an image and its label text.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class LabelImgBean(val img: String, val label: String) :Serializable
