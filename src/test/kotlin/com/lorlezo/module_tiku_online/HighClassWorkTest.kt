package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 34: the premium class's hand-in page shows the assignment that the class history passed to it. */
@RunWith(RobolectricTestRunner::class)
class HighClassWorkTest {
    @Test
    fun assignmentToHandIn() {
        PartBHost.start()
        AppHost.open("/online/HighSubmitWorkActivity") {
            it.withString("sheet_info", """{"id":"41","class_id":"4","work_title":"第三周作业","title":"整理呼吸系统错题并拍照上传","status":"0"}""")
                .withString("app_id", "1").withString("app_type", "1")
        }
        PartBHost.settle()
        PartBHost.see("第三周作业")
        PartBHost.see("整理呼吸系统错题并拍照上传")
    }
}
