package com.lorlezo.module_tiku_online.fragment.test_center

import com.lorlezo.lib_model.help.CommentDialogHelper

class CommentDialogHelperInitializer(val fragment: QuestionTestCenterFragment) : Function0<CommentDialogHelper>{
    override fun invoke(): CommentDialogHelper {
        return CommentDialogHelper(fragment.mActivity)
    }
}
