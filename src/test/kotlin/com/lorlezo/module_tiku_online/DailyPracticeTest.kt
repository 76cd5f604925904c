package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 30: the day's ten questions, answered one tap each, are handed in (7 right, 3 wrong) and the review shows the totals. */
@RunWith(RobolectricTestRunner::class)
class DailyPracticeTest {
    private fun question(i: Int) = """{"question_id":"90$i","type":"1","s_num":"$i","title":"第${i}题","answer":"A","chapter_id":"11",
        "option":[{"key":"A","value":"对$i"},{"key":"B","value":"错$i"}]}"""

    /** The day's set of ten questions, with no ads. */
    private fun serveTheDay() {
        PartBHost.start()
        PartBHost.answer("tiku/daily/getdailyset", """{"tab_key":"chapter","tab_type":"4","daycount":"0","is_synchronous":"0","value":"今日一练"}""")
        PartBHost.answer("tiku/daily/getquestion", """{"list":[${(1..10).joinToString(",") { question(it) }}]}""")
        PartBHost.answer("ad/daily_ad", "[]")
    }

    @Test
    fun tenAnswersHandedInThenReviewed() {
        serveTheDay()
        PartBHost.answer("user/study/get_daily_statistics",
            """{"daily_question_count":"30","daily_right_count":"2","continuous_daily_count":"3","accuracy":"80"}""")
        PartBHost.answer("user/study/add_daily_log", "{}")
        PartBHost.answer("user/study/get_weekly_data", "[]")
        AppHost.open("/online/DailyLoadingActivity") { it.withString("app_id", "1").withString("app_type", "1") }
        PartBHost.settle()
        AppHost.startNext()
        PartBHost.see("今日一练")
        PartBHost.see("第1题")
        for (i in 1..10) PartBHost.tap(if (i <= 7) "A. 对$i" else "B. 错$i")

        val sent = PartBHost.sent("user/study/add_daily_log")
        assertEquals((1..10).joinToString(",") { "90$it" }, sent.param("question_ids"))
        assertEquals("7", sent.param("right_count"))
        assertEquals("3", sent.param("wrong_count"))
        assertEquals("70", sent.param("accuracy"))
        AppHost.startNext()
        PartBHost.see("80%")
        PartBHost.see("本次答对7题，共10题")
        PartBHost.see("已连续练习3天")
        PartBHost.see("再练一次")
    }

    @Test
    fun statisticsFailureLeavesThePracticeOpen() {
        serveTheDay()
        java.io.File(PartBHost.data, "user/study/get_daily_statistics.json").apply { parentFile.mkdirs() }
            .writeText("""{"code":"500","message":"服务繁忙","server_time":"1765843200","data":null}""")
        // on a device an error nobody handles on the main thread ends the app
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            AppHost.open("/online/DailyLoadingActivity") { it.withString("app_id", "1").withString("app_type", "1") }
            PartBHost.settle()
            AppHost.startNext()
            PartBHost.settle()
            PartBHost.tap("A. 对1")
            PartBHost.see("第2题")
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(null, crash)
    }
}
