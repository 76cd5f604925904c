package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 31: the search screen shows the hot messages tab; a typed keyword is searched and its questions listed. */
@RunWith(RobolectricTestRunner::class)
class HomeSearchTest {
    @Test
    fun hotMessagesThenKeywordSearch() {
        PartBHost.start()
        PartBHost.answer("message/hot_sear_message", """[{"id":"5","title":"护士资格考试报名开始","content":"网上报名12月20日截止","is_link":"0"},
            {"id":"6","title":"准考证打印通知","content":"","is_link":"0"}]""")
        PartBHost.answer("tiku/home_search", """{"list":[{"question_id":"101","s_num":"1","type":"1","title":"阿司匹林属于哪类药物？","answer":"A",
            "chapter_id":"11","chapter_title":"第一章 药理学","option":[{"key":"A","value":"解热镇痛药"}]}]}""")
        // as the search bar of the question-bank home opens it
        val screen = AppHost.open("/online/HomeSearchActivity") { it.withString("app_id", "1").withString("app_type", "1") }
        PartBHost.settle()
        PartBHost.see("护士资格考试报名开始")
        PartBHost.see("准考证打印通知")

        screen.findViewById<EditText>(R.id.search_src_text).setText("阿司匹林")
        PartBHost.tap("搜索")
        val request = PartBHost.sent("tiku/home_search")
        assertEquals("阿司匹林", request.param("key_words"))
        assertEquals("1", request.param("page"))
        PartBHost.see("阿司匹林属于哪类药物？")
    }
}
