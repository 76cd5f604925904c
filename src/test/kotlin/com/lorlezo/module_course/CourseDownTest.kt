package com.lorlezo.module_course

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 51: the download screen lists the course's videos that are not downloaded yet. */
@RunWith(RobolectricTestRunner::class)
class CourseDownTest {
    @Test
    fun notDownloadedVideosAreListed() {
        CourseHost.start()
        if (VideoGlobal.mDownloadMediaLists == null) VideoGlobal.mDownloadMediaLists = mutableListOf()
        CourseHelper.vodList = mutableListOf(ItemVideoBean().apply {
            id = "v11"; title = "1.1 药物效应"; aliyun_id = "ali11"; item_level = 0; item_type = 2
        })
        AppHost.open("/course/CourseVideoDownActivity") { it.withString("cate_id", "5").withString("title", "药理学") }
        AppHost.idle()
        CourseHost.shows("未下载")
        CourseHost.shows("1.1 药物效应")
    }
}
