package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 34: the premium class shows the class and today's plan; a plan is marked studied; the plan calendar opens. */
@RunWith(RobolectricTestRunner::class)
class PremiumClassTest {
    @Test
    fun classTodayPlanAndCalendar() {
        PartBHost.start()
        // the stand-in's server_time is 1765843200; the class runs from 1764547200 to 1772236800
        PartBHost.answer("tiku/highclass/get_high_class_info", """{"id":"4","title":"临床高端班","desc":"名师带学三个月",
            "is_join":"1","is_test":"1","start_time":"1764547200","end_time":"1772236800"}""")
        PartBHost.answer("tiku/highclass/get_class_pan_list", """[{"id":"51","class_id":"4","title":"第一课",
            "content":"复习心血管系统","status":"0","start_time":"1765846800"}]""")
        PartBHost.answer("tiku/highclass/get_assignment_list", """[{"id":"41","class_id":"4","work_title":"第三周作业","title":"整理错题","status":"0"}]""")
        PartBHost.answer("tiku/highclass/get_test_list", """[{"title":"第一次月考","status":"0","sheet_id":"801"}]""")

        AppHost.open("/online/HighClassActivity") {
            it.withString("class_type_id", "2").withString("app_id", "1").withString("app_type", "1")
        }
        PartBHost.settle()
        assertEquals("2", PartBHost.sent("tiku/highclass/get_high_class_info").param("class_type_id"))
        PartBHost.see("临床高端班")
        PartBHost.see("复习心血管系统")
        PartBHost.see("第三周作业")
        PartBHost.see("第一次月考")

        PartBHost.tap("去查看")
        assertEquals("51", PartBHost.sent("tiku/highclass/add_class_pan").param("plan_id"))
        PartBHost.see("已学习")

        PartBHost.tap("全部计划")
        AppHost.startNext()
        PartBHost.settle()
        assertEquals("12", PartBHost.sent("tiku/highclass/get_class_pan_list").param("month"))
        PartBHost.see("今天")
    }
}
