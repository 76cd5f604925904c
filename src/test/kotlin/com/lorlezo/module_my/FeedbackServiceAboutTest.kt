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
        val feedback = MyHost.fromHome("意见反馈")
        assertTrue(feedback is FeedBackActivity)
        feedback.findViewById<EditText>(R.id.feed_back_content).setText(" 第5题答案有误 ")
        feedback.findViewById<CheckBox>(R.id.cb_upload_extras).isChecked = true
        MyHost.tap("提交")
        assertTrue(MyHost.sent("home/add_feedback_file").files.isNotEmpty())
        val sent = MyHost.sent("home/add_feedback_img")
        assertEquals("第5题答案有误", sent.param("content"))
        assertEquals("https://files.example/fb/extras.txt", sent.param("file_url"))

        assertTrue(MyHost.fromHome("客服中心") is CustomCenterActivity)
        MyHost.see("qinghe_kf")
        MyHost.see("账号问题")
        MyHost.see("如何修改密码")

        // about us reads the start data that the splash screen cached
        SplashPresenter().refresh()
        MyHost.settle()
        assertTrue(MyHost.fromHome("关于我们") is AboutActivity)
        MyHost.see("青禾官网")
        MyHost.see("药师交流群")

        // the guide's picture is the start data's gnsm_img_url
        MyHost.answer("home/index/startNew", """{"about_web":{"about_img_url":"","web_copyright_title":"","web_title":"青禾官网","web_url":""},"qq_arr":[],"gnsm_img_url":"${AppHost.server.url}/img/gnsm.png"}""")
        SplashPresenter().refresh()
        MyHost.settle()
        assertTrue(MyHost.fromHome("功能介绍") is FunctionIntroductionActivity)
        AppHost.idle(3000)
        MyHost.sent("/img/gnsm.png")
    }
}
