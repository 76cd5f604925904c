package com.lorlezo.module_my

import android.widget.CheckBox
import android.widget.EditText
import com.lorlezo.host.AppHost
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.lorlezo.module_my.activity.AboutActivity
import com.lorlezo.module_my.activity.CustomCenterActivity
import com.lorlezo.module_my.activity.FeedBackActivity
import com.lorlezo.module_my.activity.FunctionIntroductionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 78: feedback with the device details, the customer service centre, about us, the feature guide. */
@RunWith(RobolectricTestRunner::class)
class FeedbackServiceAboutTest {
    @Test
    fun feedbackCustomerServiceAboutAndGuide() {
        MyHost.start()
        val feedback = MyHost.open(FeedBackActivity::class.java)
        feedback.findViewById<EditText>(R.id.feed_back_content).setText(" 第5题答案有误 ")
        feedback.findViewById<CheckBox>(R.id.cb_upload_extras).isChecked = true
        MyHost.tap("提交")
        assertTrue(MyHost.sent("home/add_feedback_file").files.isNotEmpty())
        val sent = MyHost.sent("home/add_feedback_img")
        assertEquals("第5题答案有误", sent.param("content"))
        assertEquals("https://files.example/fb/extras.txt", sent.param("file_url"))

        MyHost.open(CustomCenterActivity::class.java)
        assertTrue(MyHost.shows("qinghe_kf"))
        assertTrue(MyHost.shows("账号问题"))
        assertTrue(MyHost.shows("如何修改密码"))

        // about us reads the start data that the splash screen cached
        SplashPresenter().refresh()
        AppHost.idle()
        MyHost.open(AboutActivity::class.java)
        assertTrue(MyHost.shows("青禾官网"))
        assertTrue(MyHost.shows("药师交流群"))

        MyHost.open(FunctionIntroductionActivity::class.java, "url" to AppHost.server.url + "/img/gnsm.png")
        AppHost.idle(3000)
        MyHost.sent("/img/gnsm.png")
    }
}
