package com.lorlezo.lib_model

import com.lorlezo.host.AppHost
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.bean.daily.RecordStudyTimeBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** When the home screen opens, cached answers, wrong answers and study time go to the server and leave the cache. */
@RunWith(RobolectricTestRunner::class)
class CachedUploadTest {
    @Test
    fun homeScreenUploadsCachedAnswersAndStudyTime() {
        LibModelTestKit.start()
        LibModelTestKit.logIn(""","big_user_id":"20001","user_ids":{"1":"10001"}""")
        TiKuOnLineHelper.setCurrentTabAppId("1")
        TiKuOnLineHelper.setCurrentTabApptype("1")
        val answers = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao
        answers.insert(OnlineUserAnswerCacheBean().apply {
            question_id = "q-301"; app_id = "1"; app_type = "1"; user_id = "10001"; tab_key = "chapter"
            chapter_id = "31"; question_ti_type = "1"; user_answer = "A"; right_answer = "B"
        })
        SqLiteHelper.getRecordStudyTimeBeanDao().insert(RecordStudyTimeBean().apply {
            add_time = 1_765_843_200_000L; end_time = 1_765_843_265_432L; study_time = 65_432L
            tab_key = "chapter"; app_id = "1"; app_type = "1"; big_user_id = "20001"
        })

        AppHost.open("/app/HomePageActivity")
        AppHost.idle(3000)

        val answer = sent("add_user_answer")
        assertEquals("chapter", answer.param("tab_key"))
        assertTrue(answer.param("answer")!!.contains("q-301"))
        assertTrue(sent("tiku/wrong/add_user_wrong").param("answer")!!.contains("q-301"))
        assertTrue(sent("user/study/set_more_study_data").param("studyjson")!!.contains("\"study_time\":65"))
        assertEquals(0L, answers.count())
        assertEquals(0L, SqLiteHelper.getRecordStudyTimeBeanDao().count())
    }

    @Test
    fun dailyWrongsCarryOnlyWrongRowsAndBookRowsTheirTab() {
        LibModelTestKit.start()
        LibModelTestKit.logIn(""","big_user_id":"20001","user_ids":{"1":"10001"}""")
        TiKuOnLineHelper.setCurrentTabAppId("1")
        TiKuOnLineHelper.setCurrentTabApptype("1")
        val answers = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao
        listOf("q-401" to "A", "q-402" to "B").forEach { (id, answer) ->
            answers.insert(OnlineUserAnswerCacheBean().apply {
                question_id = id; app_id = "1"; app_type = "1"; user_id = "10001"; tab_key = "daily_question"
                question_ti_type = "1"; user_answer = answer; right_answer = "A"
            })
        }
        answers.insert(OnlineUserAnswerCacheBean().apply {
            question_id = "q-403"; app_id = "1"; app_type = "1"; user_id = "10001"; tab_key = "chapter"; book_id = "7"
            chapter_id = "31"; question_ti_type = "1"; user_answer = "A"; right_answer = "B"
        })

        AppHost.open("/app/HomePageActivity")
        AppHost.idle(3000)

        val daily = AppHost.server.requests.single { it.path.endsWith("add_user_wrong") && it.param("tab_key") == "daily_question" }
        assertTrue(daily.param("answer")!!.contains("q-402"))
        assertFalse(daily.param("answer")!!.contains("q-401"))
        val book = AppHost.server.requests.single { it.path.endsWith("add_user_answer") && it.param("book_id") == "7" }
        assertEquals("chapter", book.param("tab_key"))
    }
}
