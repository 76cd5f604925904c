package com.lorlezo.module_tiku_online

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.fragment.detail.TiKuDetailFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 26: random practice from the wrong-question book: pick 20 questions in quick mode, start, the drawn set opens on
 * its answer card, and a question of the card opens on its own page, is marked on a tap and moves on to the next.
 */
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
        screen.findViewById<View>(R.id.rand_flow_model).findViewById<TagFlowLayout>(R.id.flowLayout).getChildAt(1).performClick() // 快刷模式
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

        card.findViewById<RecyclerView>(R.id.rv_card).getChildAt(0).performClick()
        AppHost.idle()
        val detail = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("1/2") && AppHost.shows("阿司匹林属于哪类药物？"))
        val page = (detail as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TiKuDetailFragment>()[0]
            .currentFragment as TiKuDetailChoiceMaterialFragment
        val options = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        options.getChildAt(0).performClick() // the tap answers: no hand-in button in quick mode
        AppHost.idle()
        assertEquals(detail.getColor(R.color.green_night), options.getChildAt(0).findViewById<TextView>(R.id.item_tv_content).currentTextColor)
        assertTrue(AppHost.screen().toString(), AppHost.shows("2/2") && AppHost.shows("青霉素的主要不良反应是？"))
    }
}
