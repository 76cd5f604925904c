/*
 * Carries exam sharing data: an image and an optional list of share text lines.
 */
package com.lorlezo.lib_model.bean.online

data class ExamShareInfo(val share_img:String, val share_txt:List<String>?)
