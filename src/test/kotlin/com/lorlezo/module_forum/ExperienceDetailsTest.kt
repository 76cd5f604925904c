package com.lorlezo.module_forum

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.RestartUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 58: read an exam experience and collect it. */
@RunWith(RobolectricTestRunner::class)
class ExperienceDetailsTest {
    @Test
    fun experienceIsShownAndCollected() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/module_forum/ExperienceItemDetailsActivity") { it.withString("experience_id", "9") }

        assertEquals("9", AppHost.server.requests.last { it.path.endsWith("experience/experience_info") }.param("id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().contains("#tv_comment_num_details 2"))

        activity.findViewById<View>(R.id.rl_collection_e).performClick()
        AppHost.idle()
        assertEquals("9", AppHost.server.requests.last { it.path.endsWith("experience/experience_collection") }.param("id"))

        // a full first page of comments: pulling up at its end asks the experience's comment list for page 2
        activity.findViewById<RecyclerView>(R.id.rv_e_d_comment).scrollBy(0, 100000)
        val pull = listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)
        for ((action, y) in pull) activity.findViewById<View>(R.id.srl_experience).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        AppHost.idle()
        assertEquals("2", AppHost.sent("experience/new_comment_list").param("page"))
    }
}
