package com.lorlezo.module_course

import android.os.Looper
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 49: the video screen's handout, quiz and screenshot tabs follow the playing video; its quiz opens as questions. */
@RunWith(RobolectricTestRunner::class)
class VideoQuizTest {
    @Test
    fun quizTabOpensThePlayingVideosQuestions() {
        CourseHost.start()
        File("src/test/resources/data/course/quiz").copyRecursively(CourseHost.data, overwrite = true)
        val catalogue = AppHost.open("/course/CourseVideoListActivity") { it.withString("cate_id", "5") }
        CourseHost.tap(catalogue, "第一章 总论")
        val player = AppHost.startNext()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppHost.idle()

        assertEquals("v11", CourseHost.sent("course/vod_handassistant").param("vod_id"))
        CourseHost.shows("截图册")
        CourseHost.shows("当前播放视频，共配套2道课后测验题")
        CourseHost.tap(player, "去测验")
        val quiz = CourseHost.sent("course/vod_question")
        assertEquals("v11", quiz.param("vod_id"))
        assertEquals("5", quiz.param("course_id"))
        assertEquals(listOf("101", "102"), QuestionConstants.getChildQuestionList().map { it.question_id })
        assertEquals(TiKuQuestionDetailsActivity::class.java, AppHost.startNext().javaClass)
        assertTrue(AppHost.screen().toString(), AppHost.shows("1/2"))
    }
}
