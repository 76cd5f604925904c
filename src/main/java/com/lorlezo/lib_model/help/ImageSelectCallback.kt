/*
 * Ignores the index, text and image URL and only reports 0 and false to result, if it is set.
 */
package com.lorlezo.lib_model.help

/**
 * 完成后通知结果的回调
 */
class ImageSelectCallback(
    private val result: ((Int, Boolean) -> Unit)?
) : (Int, String, String) -> Unit {
    override fun invoke(index: Int, text: String, imgUrl: String) {
        result?.invoke(0, false)
    }
}
