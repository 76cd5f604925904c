package com.lorlezo.module_tiku_online.fragment.test_center

class CommentSendingCallback(val fragment: QuestionTestCenterFragment) : Function0<Unit>{
    override fun invoke() {
                // Does the same as the inline wait lambda in ShowAddCommentDialogAction.
                fragment.showWaitDialog("")
    }
}
