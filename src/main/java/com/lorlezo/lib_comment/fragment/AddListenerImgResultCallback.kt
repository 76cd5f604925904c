/*
 * Stores the image-result callback that a dialog hands over in the fragment's commentImgResult,
 * replacing any earlier one.
 */
package com.lorlezo.lib_comment.fragment

class AddListenerImgResultCallback(private val fragment: NewCommentFragment) :
    ((List<String>) -> Unit) -> Unit {

    override fun invoke(result: (List<String>) -> Unit) {
        fragment.commentImgResult = result
    }
}
