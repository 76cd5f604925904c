package com.lorlezo.module_tiku_online.fragment.test_center

import androidx.appcompat.app.AppCompatActivity
import com.lorlezo.lib_model.help.CommentDialogHelper

class QuestionTestCenterFragmentCommentDialogHelper2(val fragment: QuestionTestCenterFragment) : Function0<CommentDialogHelper>{
    override fun invoke(): CommentDialogHelper {
        // Throws ClassCastException unless the host activity is an AppCompatActivity.
        return CommentDialogHelper(fragment.mActivity as AppCompatActivity)
    }
}
