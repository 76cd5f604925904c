package com.lorlezo.module_my

import com.lorlezo.host.AppHost
import com.lorlezo.module_my.activity.RankActiveActivity
import com.lorlezo.module_my.activity.RankOtherActivity
import com.lorlezo.module_my.activity.RankTotalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 42: the total ranking shows each non-empty board; a board's card opens its own ranking. */
@RunWith(RobolectricTestRunner::class)
class RankTest {
    @Test
    fun rankingsShowTheBoards() {
        MyHost.start()
        val total = MyHost.fromHome("学习排名")
        assertTrue(total is RankTotalActivity)
        MyHost.sent("user/study/get_user_all_sort")
        MyHost.see("刷题榜")
        MyHost.see("获赞榜")
        assertTrue(!AppHost.shows("发帖榜"))
        MyHost.see("刷题王")
        MyHost.see("980道")

        // the 刷题 card opens its board
        MyHost.tap("查看全部")
        assertTrue(MyHost.next() is RankOtherActivity)
        // the page opens on the month board (time_type 3)
        assertEquals("3", MyHost.sent("user/study/get_user_question_count_sort").param("time_type"))
        MyHost.see("第二名")

        // the third card, 累计活跃, opens the activity board
        MyHost.tap("查看全部", nth = 2, within = total)
        assertTrue(MyHost.next() is RankActiveActivity)
        MyHost.sent("user/study/get_user_accumulate_count")
        MyHost.see("坚持之星")
        MyHost.see("不掉队")
        assertTrue(!AppHost.shows("暂无数据"))
    }
}
