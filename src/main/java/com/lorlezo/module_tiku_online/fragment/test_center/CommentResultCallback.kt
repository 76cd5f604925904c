/*
 * Comment state updates only when the flag is true; the Int is ignored and the dialog always
 * hides.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

class CommentResultCallback(val fragment: QuestionTestCenterFragment) : Function2<Int,Boolean,Unit>{
    override fun invoke(p1: Int, p2: Boolean) {
                if (p2) {
                    fragment.setCommentState()
                }
                fragment.hideDialog()
    }

}
