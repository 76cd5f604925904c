package com.lorlezo.lib_comment

import android.view.View
import com.lorlezo.module_my.MyHost
import com.lorlezo.module_tiku_online.activity.CommentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 43: the comments of a question are listed, the user agrees with one and writes one. */
@RunWith(RobolectricTestRunner::class)
class CommentOnQuestionTest {
    @Test
    fun listsAndWritesAComment() {
        MyHost.start()
        MyHost.answer("comment/question_comment", COMMENTS)
        // As ARouterUtils.goToCommentListActivity starts /online/CommentActivity for a question.
        val activity = openScreen(CommentActivity::class.java, "tab_key" to "chapter", "tab_type" to "1",
            "comment_source" to "question", "question_id" to "77", "app_id" to "1", "app_type" to "1")
        assertEquals("77", MyHost.sent("comment/question_comment").param("question_id"))
        MyHost.see("这道题选B，A是干扰项")
        MyHost.tap("赞同(2)")
        assertEquals("9001", MyHost.sent("comment/digg").param("comment_id"))
        MyHost.see("已赞同(3)")

        activity.findViewById<View>(R.id.tv_write_comment).performClick()
        MyHost.settle()
        MyHost.type("我也选B")
        MyHost.tap("发送")
        val sent = MyHost.sent("comment/add_comment")
        assertEquals("我也选B", sent.param("content"))
        assertEquals("77", sent.param("question_id"))
    }

    companion object {
        const val COMMENTS = """{"comment_num":"1","num":"1","list":[{"comment_id":"9001","user_id":"30002",
            "question_id":"77","content":"这道题选B，A是干扰项","nickname":"小王","digg_count":"2","is_digg":"0",
            "is_del":"0","reply_num":"0","coll_num":"0","oppos_num":"0"}]}"""
    }
}
