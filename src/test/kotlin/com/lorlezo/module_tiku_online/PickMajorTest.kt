package com.lorlezo.module_tiku_online

import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.widget.SideBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 37: picking a major lists the server's majors for the caller's type and hands the choice back. */
@RunWith(RobolectricTestRunner::class)
class PickMajorTest {
    @Test
    fun pickAMajor() {
        PartBHost.start()
        PartBHost.answer("tiku/get_major_list", """{"major_time":"9","major_data":[
            {"major_id":"11","major_title":"临床医学","is_benke":"1"},
            {"major_id":"12","major_title":"护理学","is_zhuanke":"1"},
            {"major_id":"13","major_title":"药理学","is_kaoyan":"1"}]}""")
        // from_type_ 202: an undergraduate or college major (as EditUserInfo opens it)
        val activity = AppHost.open("/online/SelectMajorActivity") { it.withInt("from_type_", 202) }
        PartBHost.settle()
        PartBHost.sent("tiku/get_major_list")
        PartBHost.see("临床医学")
        PartBHost.see("护理学")
        assertFalse(AppHost.shows("药理学"))

        PartBHost.tap("护理学")
        assertTrue(activity.isFinishing)
        assertEquals(202, shadowOf(activity).resultCode)
        assertEquals("12", shadowOf(activity).resultIntent.getStringExtra("major_id"))
    }

    @Test
    fun indexLetterAfterSearchScrollsToItsMajor() {
        PartBHost.start()
        val majors = (1..15).map { "护理学$it" } + (1..30).map { "基础医学$it" } + "临床医学"
        PartBHost.answer("tiku/get_major_list", majors.mapIndexed { i, t -> """{"major_id":"$i","major_title":"$t"}""" }
            .joinToString(",", """{"major_time":"9","major_data":[""", "]}"))
        val activity = AppHost.open("/online/SelectMajorActivity") { it.withInt("from_type_", 1) }
        PartBHost.settle()
        activity.findViewById<EditText>(R.id.et_search).apply { setText("医学"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        PartBHost.settle()
        assertFalse(AppHost.shows("临床医学"))

        // the index bar now holds J and L: a touch on its lower half picks L
        val bar = activity.findViewById<SideBar>(R.id.sideBar)
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height * 0.75f, 0))
        PartBHost.settle()
        PartBHost.see("临床医学")
    }
}
