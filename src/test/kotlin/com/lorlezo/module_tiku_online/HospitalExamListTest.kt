package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 35: the hospital's exam list shows each exam with its dates and length, asked for all statuses first. */
@RunWith(RobolectricTestRunner::class)
class HospitalExamListTest {
    @Test
    fun listOfHospitalExams() {
        PartBHost.start()
        PartBHost.answer("api/sheet/sheet_list", """[
            {"sheet_id":"501","sheet_title":"三基考试","status":"1","user_status":"1","date_start":"2026-12-01","date_end":"2026-12-20","exam_time":"90"},
            {"sheet_id":"502","sheet_title":"院感考核","status":"3","user_status":"3","is_send":"1","date_start":"2026-11-01","date_end":"2026-11-02","exam_time":"60"}]""")
        AppHost.open("/online/HospitalExamListActivity") { it.withString("hospital_name", "仁济医院") }
        PartBHost.settle()
        PartBHost.see("仁济医院考试系统")
        val request = PartBHost.sent("api/sheet/sheet_list")
        assertEquals("0", request.param("status"))
        assertEquals("1", request.param("page"))
        PartBHost.see("三基考试")
        PartBHost.see("2026-12-01 至 2026-12-20")
        PartBHost.see("90分钟")
        PartBHost.see("院感考核")
    }
}
