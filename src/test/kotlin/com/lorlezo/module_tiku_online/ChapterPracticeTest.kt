package com.lorlezo.module_tiku_online

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.fragment.detail.TiKuDetailFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 16: a chapter of four question types (single B, multiple ACD, single B, true/false A) from its answer card:
 * each page shows its own question, answers are marked right (green) and wrong (red), leaving sends them and the
 * card counts them.
 */
@RunWith(RobolectricTestRunner::class)
class ChapterPracticeTest {
    @Test
    fun chapterIsAnsweredMarkedAndSent() {
        OnlineHost.start()
        val card = AppHost.open("/online/TiKuOnlineAnswerCardActivity") {
            it.withString("title", "第一章 药理学").withString("chapter_id", "11").withString("tab_key", "chapter")
                .withString("tab_type", "4").withString("app_id", "7").withString("app_type", "1")
        }
        card.findViewById<View>(R.id.tv_start).performClick()
        AppHost.idle()
        val detail = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("1/4") && AppHost.shows("1.阿司匹林属于哪类药物？"))
        assertTrue(detail.findViewById<View>(R.id.rv_q_content).height > 0)
        val (g, r) = listOf(R.color.green_night, R.color.red_night).map { detail.getColor(it) }

        assertEquals(listOf(r, g), answer(detail, 0).take(2))
        next(detail)
        assertEquals(listOf(g, g, g), answer(detail, 0, 2, 3).slice(listOf(0, 2, 3)))
        next(detail)
        next(detail)
        assertTrue(AppHost.screen().toString(), AppHost.shows("4/4") && AppHost.shows("4.维生素C是水溶性维生素。") && AppHost.shows("判断题"))
        assertEquals(g, answer(detail, 0)[0])

        detail.onBackPressed()
        AppHost.idle()
        assertEquals(listOf("101=A", "102=ACD", "104=A"), answers("ad/add_user_answer"))
        assertEquals(listOf("101=A"), answers("tiku/wrong/add_user_wrong"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("已做 3 / 4 题"))
    }

    /** Taps the options of the page shown, then "提交"; the colours its options are then drawn in. */
    private fun answer(detail: Activity, vararg options: Int): List<Int> {
        val page = (detail as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TiKuDetailFragment>()[0]
            .currentFragment as TiKuDetailChoiceMaterialFragment
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        options.forEach { list.getChildAt(it).performClick(); AppHost.idle(100) }
        assertTrue(AppHost.screen().toString(), page.findViewById<View>(R.id.tv_submit)!!.isShown)
        page.findViewById<View>(R.id.tv_submit)!!.performClick()
        AppHost.idle()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_tv_content).currentTextColor }
    }

    /** question_id=answer of each answer sent to path. */
    private fun answers(path: String) = Regex("\"question_id\":\"(\\d+)\",\"answer\":\"(\\w*)\"")
        .findAll(AppHost.sent(path).param("answer")).map { it.groupValues[1] + "=" + it.groupValues[2] }.toList()

    private fun next(detail: Activity) {
        detail.findViewById<View>(R.id.tv_next).performClick()
        AppHost.idle()
    }
}
