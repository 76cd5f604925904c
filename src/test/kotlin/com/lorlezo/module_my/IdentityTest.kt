package com.lorlezo.module_my

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.lorlezo.host.AppHost
import com.lorlezo.module_my.activity.IdentityAuthenticationActivity
import com.lorlezo.module_my.activity.IdentityChooseWorkUnitActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 74: choose the work unit, send a proof photo for review, and see the review pending. */
@RunWith(RobolectricTestRunner::class)
class IdentityTest {
    @Test
    fun workUnitProofAndReview() {
        MyHost.start(""","hospital":"","colleges_name":"","is_examine":"0"""")
        // as the profile page opens it for its work unit
        val units = MyHost.route("/my/IdentityChooseWorkUnitActivity", "from_type_" to 204)
        assertTrue(units is IdentityChooseWorkUnitActivity)
        val search = units.findViewById<EditText>(R.id.search_edit_text)
        search.setText("人民")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        MyHost.settle()
        assertEquals("人民", MyHost.sent("home/get_job_unit").param("keyword"))
        MyHost.tap("县人民医院")
        assertEquals(204, shadowOf(units).resultCode)
        assertEquals("县人民医院", shadowOf(units).resultIntent.getStringExtra("employer_name"))

        // with only the hospital filled in, the page asks which proof to send
        MyHost.start(""","hospital":"县人民医院","colleges_name":"","is_examine":"0"""")
        val page = MyHost.fromHome("身份认证")
        assertTrue(page is IdentityAuthenticationActivity)
        MyHost.tap("工作证")
        MyHost.see("提交认证")
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "proof.png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.findViewById<android.view.View>(R.id.camera_button).performClick()
        MyHost.settle()
        val pick = shadowOf(page).nextStartedActivityForResult ?: error("no picker: ${AppHost.screen()}")
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        MyHost.settle()
        assertTrue(MyHost.sent("user/my/upload_prove_img").files.isNotEmpty())
        MyHost.tap("提交认证")
        val commit = MyHost.sent("user/my/add_authentication")
        assertEquals("2", commit.param("identity_type"))
        assertEquals("work_img", commit.param("prove_img_type"))
        assertEquals("https://img.example/prove/1.jpg", commit.param("prove_img_url"))
        assertEquals("县人民医院", commit.param("hospital"))
        MyHost.see("认证资料已提交，正在审核中")
    }

    @Test
    fun childDepartmentGoesBackWithItsOwnId() {
        MyHost.start()
        // the children come in another order than their parents
        MyHost.answer("tiku/get_department", """[{"id":"10","title":"内科","parent_id":"0"},{"id":"20","title":"外科","parent_id":"0"},
            {"id":"21","title":"骨科","parent_id":"20"},{"id":"11","title":"心内科","parent_id":"10"}]""")
        val page = MyHost.route("/my/IdentitySelectDepartmenActivity", "from_type_" to 203)
        MyHost.tap("内科")
        MyHost.tap("心内科")
        assertEquals("心内科", shadowOf(page).resultIntent.getStringExtra("department_child_name"))
        assertEquals("11", shadowOf(page).resultIntent.getStringExtra("department_child_id"))
    }
}
