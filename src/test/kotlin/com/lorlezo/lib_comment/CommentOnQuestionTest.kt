package com.lorlezo.lib_comment

import com.lorlezo.host.AppHost
import android.view.View
import com.lorlezo.module_my.MyHost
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
        val activity = AppHost.open("/online/CommentActivity") {
            it.withString("tab_key", "chapter").withString("tab_type", "1").withString("comment_source", "question")
                .withString("question_id", "77").withString("app_id", "1").withString("app_type", "1")
        }
        MyHost.settle()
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
        const val COMMENTS = """{"comment_num":"1","num":"1","list":[{"comment_id":"9001","user_id":"30002","big_user_id":"20002",
            "question_id":"77","content":"这道题选B，A是干扰项","nickname":"小王","digg_count":"2","is_digg":"0",
            "is_del":"0","reply_num":"0","coll_num":"0","oppos_num":"0"}]}"""
    }
}
