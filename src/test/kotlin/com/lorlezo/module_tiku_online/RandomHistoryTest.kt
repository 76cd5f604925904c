package com.lorlezo.module_tiku_online

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 26: the papers put together by random practice, with their results. */
@RunWith(RobolectricTestRunner::class)
class RandomHistoryTest {
    @Test
    fun historyListsRandomPapers() {
        OnlineHost.start()
        val screen = AppHost.open("/online/RandomHistoryActivity") { it.withString("app_id", "7").withString("app_type", "1") }

        val list = AppHost.sent("tiku/random/get_random_list")
        assertEquals("7", list.param("app_id"))
        assertEquals("1", list.param("page"))
        val history = screen.findViewById<RecyclerView>(R.id.rv_history).adapter as BaseQuickAdapter<*, *>
        assertEquals(AppHost.screen().toString(), listOf("组卷练习一", "组卷练习二"), history.data.map { (it as RandomHistoryBean).random_title })
        assertTrue(AppHost.screen().toString(), AppHost.shows("组卷练习一") && AppHost.shows("组卷练习二"))
    }

    /** A paper checked in edit mode, then the list pulled to refresh: the rows come back unchecked, and so does the delete label. */
    @Test
    fun refreshDropsTheCheckedCount() {
        OnlineHost.start()
        val screen = AppHost.open("/online/RandomHistoryActivity") { it.withString("app_id", "7").withString("app_type", "1") }
        screen.findViewById<View>(R.id.tv_history_edit).performClick()
        PartBHost.settle(1)
        screen.findViewById<RecyclerView>(R.id.rv_history).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.tv_history_select).performClick()
        val delete = screen.findViewById<TextView>(R.id.tv_history_delete)
        assertEquals("删除（1）", delete.text.toString())

        AppHost.server.clearRequests()
        screen.findViewById<SmartRefreshLayout>(R.id.srl_history).autoRefresh()
        assertEquals("1", PartBHost.sent("tiku/random/get_random_list").param("page"))
        PartBHost.settle()
        assertEquals("删除", delete.text.toString())
    }
}
