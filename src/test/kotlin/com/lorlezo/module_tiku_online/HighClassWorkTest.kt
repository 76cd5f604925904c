package com.lorlezo.module_tiku_online

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 34: the premium class's hand-in page shows the assignment that the class history passed to it; an answer with a picture is handed in. */
@RunWith(RobolectricTestRunner::class)
class HighClassWorkTest {
    @Test
    fun assignmentToHandIn() {
        PartBHost.start()
        val page = AppHost.open("/online/HighSubmitWorkActivity") {
            it.withString("sheet_info", """{"id":"41","class_id":"4","work_title":"第三周作业","title":"整理呼吸系统错题并拍照上传","status":"0"}""")
                .withString("app_id", "1").withString("app_type", "1")
        }
        PartBHost.settle()
        PartBHost.see("第三周作业")
        PartBHost.see("整理呼吸系统错题并拍照上传")

        PartBHost.answer("tiku/highclass/upload_img", """["img-71"]""")
        PartBHost.answer("tiku/highclass/commit_assignment", "{}")
        page.findViewById<EditText>(R.id.et_content).setText("已整理十道错题")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "work.png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PartBHost.tap("添加图片")
        val pick = shadowOf(page).nextStartedActivityForResult ?: error("no picker: ${AppHost.screen()}")
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        PartBHost.tap("提交")
        assertTrue(PartBHost.sent("tiku/highclass/upload_img").files.isNotEmpty())
        val commit = PartBHost.sent("tiku/highclass/commit_assignment")
        assertEquals("41", commit.param("assignment_id"))
        assertEquals("已整理十道错题", commit.param("assignment_answer"))
        assertEquals("img-71", commit.param("assignment_images"))
    }
}
