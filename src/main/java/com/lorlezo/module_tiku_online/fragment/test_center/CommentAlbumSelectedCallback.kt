/*
 * Stores the received callback in fragment.imgResult, replacing any earlier one.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

class CommentAlbumSelectedCallback(val fragment: QuestionTestCenterFragment) : Function1<(List<String>) -> Unit,Unit>{
    override fun invoke(p1: (List<String>) -> Unit) {
                fragment.imgResult = p1
    }
}
