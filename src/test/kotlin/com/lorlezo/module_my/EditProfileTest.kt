package com.lorlezo.module_my

import android.view.View
import android.widget.EditText
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.activity.EditUserInfoActivity
import com.lorlezo.module_my.activity.EditWorkUnitHospitalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 73: the profile shows the server's user; the nick name and the work unit are changed. */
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

        val unit = MyHost.route("/my/EditWorkUnitHospitalActivity")
        assertTrue(unit is EditWorkUnitHospitalActivity)
        unit.findViewById<EditText>(R.id.et_text).setText("县中心医院")
        unit.findViewById<View>(R.id.btn_confirm).performClick()
        MyHost.settle()
        assertEquals("县中心医院", MyHost.sent("user/setuserinfo").param("work_unit_hospital"))
        assertTrue(unit.isFinishing)
    }
}
