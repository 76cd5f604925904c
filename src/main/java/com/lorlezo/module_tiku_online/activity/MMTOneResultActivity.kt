/*
 * Shows a result screen titled with the current question bank's short title. It passes the exam
 * extras unchanged to the route /online/MMTOneResultNextActivity through ARouter, and closes
 * itself once that screen is reached.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.R

class MMTOneResultActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)
        // If there is no current bank, the title begins with the text "null".
        findViewById<TextView>(R.id.tv_title).text = "${TiKuOnLineHelper.getCurrentTiKu()?.short_title}人机对话模拟系统"
        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger { finish() }
        // Forwards all eight extras as they came in; any extra that is missing is passed on as
        // null.
        findViewById<TextView>(R.id.rb_to_statistics).clickWithTrigger {
            ARouter.getInstance().build("/online/MMTOneResultNextActivity")
                .withString("sheet_id",intent.getStringExtra("sheet_id"))
                .withString("sheet_type",intent.getStringExtra("sheet_type"))
                .withString("title",intent.getStringExtra("title"))
                .withString("exam_score",intent.getStringExtra("exam_score"))
                .withString("app_id",intent.getStringExtra("app_id"))
                .withString("app_type",intent.getStringExtra("app_type"))
                .withString("tab_type",intent.getStringExtra("tab_type"))
                .withString("tab_key",intent.getStringExtra("tab_key"))
                .navigation(this,object :NavCallback(){
                    // Finishing only on arrival keeps this screen open if navigation does not go
                    // through. Once the next screen opens, this one leaves the back stack, so
                    // pressing back there skips it.
                    override fun onArrival(postcard: Postcard) {
                        finish()
                    }
                })
        }
    }

    override fun initLayout() = R.layout.activity_mmtone_result
}
