/*
 * Stores the list's image-result callback in commentImgResult, overwriting whatever another dialog
 * stored there.
 */
package com.lorlezo.lib_comment.fragment

class ListImgResultCallback(private val fragment: NewCommentFragment) :
    ((List<String>) -> Unit) -> Unit {

    override fun invoke(imgResult: (List<String>) -> Unit) {
        fragment.commentImgResult = imgResult
    }

}
