package com.lorlezo.module_forum

import android.view.View
import android.widget.EditText
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 56: post from a topic page; edit one's post (the post's "edit" menu stores it under FORUM_INFO, as the details screen does). */
@RunWith(RobolectricTestRunner::class)
class ForumSendPostTest {
    @Test
    fun postFromTopicIsSentToItsBoard() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        SharedPreferencesUtil.getInstance().putValue("user_info", """{"big_user_id":"20001","token":"t0k","user_ids":{"1":"30001"}}""")
        val topic = AppHost.open("/module_forum/TopicDetailActivity") { it.withString("topic_id", "802") }
        assertEquals("802", AppHost.sent("forum/get_topic_details").param("topic_id"))
        topic.findViewById<View>(R.id.tv_send_circle).performClick()
        val activity = AppHost.startNext()

        activity.findViewById<EditText>(R.id.et_title).setText("药学真题讨论：今年考了哪些")
        activity.findViewById<EditText>(R.id.et_content).setText("回忆一下今年的药学真题，欢迎补充")
        activity.findViewById<View>(R.id.rb_send).performClick()
        AppHost.idle()

        val sent = AppHost.sent("forum/add_forum_circle")
        assertEquals("7", sent.param("category_parent_id"))
        assertEquals("72", sent.param("category_id"))
        assertEquals("药学真题讨论：今年考了哪些", sent.param("title"))
    }

    @Test
    fun editedPostIsSent() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        SpMMKVUtil.getInstance().putString("FORUM_INFO",
                """{"id":"501","title":"药学综合怎么复习","content":"求一份复习计划","category_parent_id":"7","category_id":"71","img_url":[]}""")
        val activity = AppHost.open("/module_forum/SendForumActivity") { it.withBoolean("FORUM_EDIT", true) }

        activity.findViewById<EditText>(R.id.et_title).setText("药学综合怎么复习才高效呢")
        activity.findViewById<EditText>(R.id.et_content).setText("求一份三个月的复习计划，谢谢大家")
        activity.findViewById<View>(R.id.rb_send).performClick()
        AppHost.idle()

        val sent = AppHost.server.requests.last { it.path.endsWith("forum/edit_circle") }
        assertEquals("501", sent.param("circle_id"))
        assertEquals("药学综合怎么复习才高效呢", sent.param("title"))
        assertEquals("71", sent.param("category_id"))
    }

    @Test
    fun searchedTopicIsChosen() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        val activity = AppHost.open("/module_forum/TopicSearchActivity") { it.withString("category_id", "7") }
        activity.findViewById<EditText>(R.id.et_content).setText("药学")
        activity.findViewById<View>(R.id.btn_search).performClick()
        AppHost.idle()
        assertEquals("药学", AppHost.sent("forum/get_topic_list").param("keywords"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("药学真题讨论"))
        val list = activity.findViewById<RecyclerView>(R.id.rv_search)
        list.getChildAt(1).performClick()
        assertEquals("802", shadowOf(activity).resultIntent.getStringExtra("topic_id"))
    }
}
