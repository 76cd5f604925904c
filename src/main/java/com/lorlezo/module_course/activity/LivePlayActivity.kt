package com.lorlezo.module_course.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_course.R
import kotlinx.android.synthetic.main.activity_live_play.*

/**
 * 直播间：在 DWLive 登录成功之后打开。画面由直播 SDK 绘制；没有画面时显示提示。
 */
class LivePlayActivity : BaseActivity() {

    override fun initLayout(): Int = R.layout.activity_live_play

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_live_title.text = intent.getStringExtra("title") ?: "直播间"
        tv_live_status.text = "暂无直播画面"
        rl_live_back.clickWithTrigger { finish() }
    }
}
