package com.lorlezo.lib_model

import androidx.viewpager.widget.ViewPager
import com.lorlezo.host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: view photos, paging through them. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewTest {
    @Test
    fun photosPageWithTheirCounter() {
        LibModelTestKit.start()
        val photos = arrayListOf("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg")
        val page = AppHost.open("/module_model/PhotoViewActivity") { it.withSerializable("list", photos).withInt("currentPosition", 1) }
        assertTrue(AppHost.screen().any { it.endsWith("2/3") })

        page.findViewById<ViewPager>(R.id.ViewPager).currentItem = 2
        AppHost.idle()
        assertTrue(AppHost.screen().any { it.endsWith("3/3") })
    }
}
