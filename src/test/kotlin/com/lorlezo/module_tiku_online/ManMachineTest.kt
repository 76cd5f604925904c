package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 36: the type-two man-machine test lists its papers on start; a locked paper asks for its lock info. */
@RunWith(RobolectricTestRunner::class)
class ManMachineTest {
    @Test
    fun choosePaperOfTypeTwo() {
        PartBHost.start()
        PartBHost.answer("tiku/get_new_man_machine_tab_list", """[{"id":"1","title":"口腔","list":[
            {"id":"11","title":"人机对话","list":[
              {"id":"901","sheet_id":"901","sheet_title":"模拟卷一","is_unlock":"1","exam_time":"60"},
              {"id":"902","sheet_id":"902","sheet_title":"模拟卷二","is_unlock":"0"}]}]}]""")
        // /online/MMTypeTwoActivity, as ARouterUtils starts it
        AppHost.open("/online/MMTypeTwoActivity") { it.withString("app_id", "1").withString("app_type", "1") }
        PartBHost.settle()
        PartBHost.tap("开始考试")
        assertEquals("1", PartBHost.sent("tiku/get_new_man_machine_tab_list").param("app_id"))
        PartBHost.see("模拟卷一")
        PartBHost.see("模拟卷二")

        PartBHost.tap("模拟卷二")
        val request = PartBHost.sent("sheet/get_sheet_list_info")
        assertEquals("902", request.param("sheet_id"))
    }
}
