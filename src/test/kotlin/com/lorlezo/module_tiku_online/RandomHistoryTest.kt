package com.lorlezo.module_tiku_online

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.module_tiku_online.activity.RandomHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 26: the papers put together by random practice, with their results. */
@RunWith(RobolectricTestRunner::class)
class RandomHistoryTest {
    @Test
    fun historyListsRandomPapers() {
        OnlineHost.start()
        val screen = OnlineHost.open(RandomHistoryActivity::class.java, "app_id" to "7", "app_type" to "1")

        val list = OnlineHost.sent("tiku/random/get_random_list")
        assertEquals("7", list.param("app_id"))
        assertEquals("1", list.param("page"))
        val history = screen.findViewById<RecyclerView>(R.id.rv_history).adapter as BaseQuickAdapter<*, *>
        assertEquals(AppHost.screen().toString(), listOf("组卷练习一"), history.data.map { (it as RandomHistoryBean).random_title })
    }
}
