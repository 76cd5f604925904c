package com.lorlezo.lib_model

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.LibModelTestKit.type
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 6: appeal when unable to log in: phone, e-mail and a photo as voucher. */
@RunWith(RobolectricTestRunner::class)
class UnLoginAppealTest {
    @Test
    fun appealWithAPhotoIsSent() {
        LibModelTestKit.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.cacheDir, "voucher.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo)

        val page = AppHost.open("/lib_model/UnLoginActivity")
        page.type(R.id.et_un_login_code_phone, "13812345678")
        page.type(R.id.et_email, "me@example.com")
        page.click(R.id.ll_select_phone)
        val pick = shadowOf(app).nextStartedActivity
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppHost.idle()
        page.click(R.id.btn_commit)
        AppHost.idle(3000)

        sent("user/check_mobile")
        assertEquals("me@example.com", sent("user/checkuseremail").param("email"))
        assertTrue(sent("user/uploadvoucherImg").files.isNotEmpty())
        val voucher = sent("user/add_voucher_info")
        assertEquals("me@example.com", voucher.param("email"))
        assertEquals("https://img.example/voucher/1.jpg", voucher.param("voucher_img"))
        assertTrue(AppHost.screen().any { it.startsWith("#btn_identity_know") })
    }

    @Test
    fun badEmailIsRefusedBeforeAnythingIsSent() {
        LibModelTestKit.start()
        val page = AppHost.open("/lib_model/UnLoginActivity")
        page.type(R.id.et_un_login_code_phone, "13812345678")
        page.type(R.id.et_email, "me-at-example")
        page.click(R.id.btn_commit)
        assertEquals("邮箱为空或者格式错误", LibModelTestKit.lastToast())
        assertTrue(AppHost.server.requests.none { it.path.endsWith("user/check_mobile") || it.path.endsWith("user/add_voucher_info") })
    }
}
