package com.lorlezo.module_tiku_online

import android.view.View
import android.widget.TextView
import com.lorlezo.host.AppHost
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 26: random practice from the wrong-question book: pick 20 questions, start, the drawn set opens on its answer card. */
@RunWith(RobolectricTestRunner::class)
class RandomPracticeTest {
    @Test
    fun drawsTheChosenRangeAndOpensItsCard() {
        OnlineHost.start()
        // as the wrong-question book's "random practice" opens it
        val screen = AppHost.open("/online/RandomActivity") {
            it.withString("wrong_type", "wrong").withString("app_id", "7").withString("app_type", "1")
        }
        assertTrue(AppHost.screen().toString(), AppHost.shows("章节练习") && AppHost.shows("药理学"))

        val counts = screen.findViewById<View>(R.id.rand_flow_num).findViewById<TagFlowLayout>(R.id.flowLayout)
        counts.getChildAt(1).performClick()
        screen.findViewById<View>(R.id.rb_select_top).performClick()
        AppHost.idle()
        val card = AppHost.startNext()

        val draw = AppHost.sent("tiku/random/get_random_question")
        assertEquals("chapter", draw.param("tab_key"))
        assertEquals("11,12", draw.param("chapter_ids"))
        assertEquals("20", draw.param("num"))
        assertEquals("wrong", draw.param("source"))
        assertEquals("已做 0 / 2 题", card.findViewById<TextView>(R.id.tv_progress).text.toString())
        assertTrue(AppHost.screen().toString(), AppHost.shows("章节练习_做错的_20题"))
    }
}
