package com.lorlezo.module_course

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_my.MyHost
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity
import com.lorlezo.module_tiku_online.fragment.detail.TiKuDetailFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 49: from the home's 课程 tab, a course's video plays; its handout, quiz and screenshot tabs follow it. Its quiz
 * opens as questions, whose answers go to course/vod_add_answer on leaving and show as counts; a video with no quiz
 * shows only the empty word.
 */
@RunWith(RobolectricTestRunner::class)
class VideoQuizTest {
    @Test
    fun quizTabOpensThePlayingVideosQuestions() {
        CourseHost.start()
        File("src/test/resources/data/course/quiz").copyRecursively(CourseHost.data, overwrite = true)
        // the home of a bank with a course: 课程, the category's course, its catalogue
        TiKuOnLineHelper.setUserTiKu(listOf(TiKuOnlineTabInfo("70", "1", "7", "西药学", "西药", "", "", "1", listOf(), 0)))
        MyHost.setUpSdks()
        val home = AppHost.open("/app/HomePageActivity")
        (home.findViewById<ViewGroup>(R.id.commonTabLayout).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            AppHost.idle()
        }
        CourseHost.tap(home, "药理学")
        val catalogue = AppHost.startNext()
        CourseHost.tap(catalogue, "第一章 总论")
        val player = AppHost.startNext()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppHost.idle()

        assertEquals("v11", CourseHost.sent("course/vod_handassistant").param("vod_id"))
        CourseHost.shows("截图册")
        CourseHost.shows("当前播放视频，共配套3道课后测验题")
        CourseHost.tap(player, "去测验")
        val quiz = CourseHost.sent("course/vod_question")
        assertEquals("v11", quiz.param("vod_id"))
        assertEquals("5", quiz.param("course_id"))
        assertEquals(listOf("101", "102", "103"), QuestionConstants.getChildQuestionList().map { it.question_id })
        val questions = AppHost.startNext() as FragmentActivity
        assertEquals(TiKuQuestionDetailsActivity::class.java, questions.javaClass)
        assertTrue(AppHost.screen().toString(), AppHost.shows("1/3"))
        answer(questions, 0)
        questions.findViewById<View>(R.id.tv_next).performClick()
        AppHost.idle()
        answer(questions, 0)
        questions.onBackPressed()
        AppHost.idle()
        val sent = CourseHost.sent("course/vod_add_answer")
        assertEquals(listOf("5", "v11"), listOf(sent.param("course_id"), sent.param("vod_id")))
        assertEquals(listOf("101=A=1", "102=A=0"), Regex("\"question_id\":\"(\\d+)\",\"answer\":\"(\\w*)\",\"is_right\":\"(\\d)\"")
            .findAll(sent.param("answer")).map { it.groupValues.drop(1).joinToString("=") }.toList())
        assertTrue(AppHost.server.requests.none { it.path.endsWith("ad/add_user_answer") })
        assertTrue(questions.isFinishing)
        CourseHost.shows("您已做对1题，做错1题，未答1题")
        // the catalogue tab, scrolled down to the second video, which has no quiz
        player.findViewById<View>(R.id.vp_video).findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(3)
        AppHost.idle()
        CourseHost.tap(player, "1.2 药物代谢")
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.contains("暂无测验") && screen.none { it.startsWith("#tb_c_q_") || it.startsWith("#tv_c_q_num") })
    }

    /** Taps an option of the question shown, then "提交". */
    private fun answer(questions: FragmentActivity, option: Int) {
        val page = questions.supportFragmentManager.fragments.filterIsInstance<TiKuDetailFragment>()[0].currentFragment as TiKuDetailChoiceMaterialFragment
        page.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(option).performClick()
        page.findViewById<View>(R.id.tv_submit)!!.performClick()
        AppHost.idle()
    }
}
