package com.lorlezo.module_my

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.activity.EditWorkUnitHospitalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 73: the profile shows the server's user; the nick name, the avatar and the work unit are changed. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @Test
    fun profileNickNameAndWorkUnit() {
        MyHost.start()
        // the user's row at the top of tab 4
        val page = MyHost.fromHome("考生甲")
        assertTrue(page is EditUserInfoActivity)
        MyHost.sent("user/getuserinfo")
        MyHost.see("市第一人民医院")

        MyHost.tap("昵称")
        page.findViewById<EditText>(R.id.modify_user_nick).setText("新昵称 ")
        MyHost.answer("user/getuserinfo", """{"big_user_id":"20001","nickname":"新昵称","hospital":"市第一人民医院","is_examine":"1","identity_type":"2"}""")
        MyHost.tap("保存")
        assertEquals("新昵称", MyHost.sent("user/setuserinfo").param("nickname"))
        assertEquals("新昵称", UserUtils.getUserName())
        MyHost.see("新昵称")

        // a new avatar: picked, cropped on the crop screen, uploaded
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "face.png")
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.findViewById<View>(R.id.edit_user_info_user_icon).performClick()
        MyHost.settle()
        val pick = shadowOf(page).nextStartedActivityForResult ?: error("no picker: ${AppHost.screen()}")
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(page).nextStartedActivityForResult ?: error("no crop: ${AppHost.screen()}")
        Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup()
        MyHost.settle()
        // the crop screen saves the square it cut out where it was asked to, and hands that back
        val cut = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        photo.copyTo(File(cut.path!!), overwrite = true)
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cut))
        assertTrue(MyHost.sent("user/avatar").files.isNotEmpty())
        MyHost.settle()
        assertEquals("https://img.example/avatar/20001.jpg", MyHost.sent("user/setuserinfo").param("avatar"))

        val unit = MyHost.route("/my/EditWorkUnitHospitalActivity")
        assertTrue(unit is EditWorkUnitHospitalActivity)
        unit.findViewById<EditText>(R.id.et_text).setText("县中心医院")
        unit.findViewById<View>(R.id.btn_confirm).performClick()
        MyHost.settle()
        assertEquals("县中心医院", MyHost.sent("user/setuserinfo").param("work_unit_hospital"))
        assertTrue(unit.isFinishing)
    }
}
