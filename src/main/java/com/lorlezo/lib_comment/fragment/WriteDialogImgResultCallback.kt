/*
 * Lets the reply write dialog store its image-result callback in the fragment's commentImgResult
 * field.
 */
package com.lorlezo.lib_comment.fragment

class WriteDialogImgResultCallback(private val fragment: NewCommentFragment) :
    ((List<String>) -> Unit) -> Unit {

    override fun invoke(imgResult: (List<String>) -> Unit) {
        fragment.commentImgResult = imgResult
    }

}
