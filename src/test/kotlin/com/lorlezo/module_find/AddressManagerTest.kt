package com.lorlezo.module_find

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.row
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 68: the saved addresses, and one of them edited. */
@RunWith(RobolectricTestRunner::class)
class AddressManagerTest {
    @Test
    fun addressIsEditedAndSaved() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        val activity = AppHost.open("/find/AddressManagerActivity")
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("学院路1号") })

        activity.findViewById<RecyclerView>(R.id.address_manager_recycle).row(0)
            .findViewById<View>(R.id.address_manager_adapter_edit).performClick()
        AppHost.idle()
        activity.findViewById<EditText>(R.id.edit_user_address_detail_address).setText("学院路2号")
        activity.findViewById<View>(R.id.edit_user_address_save).performClick()
        AppHost.idle()

        val sent = AppHost.server.requests.last { it.path.endsWith("pay/add_or_edit_user_address") }
        assertEquals("12", sent.param("addr_id"))
        assertEquals("学院路2号", sent.param("addr_detail"))
    }
}
