/*
 * Shows the result screen of the MMTTwo exam. The title comes from the current tiku's short title,
 * and the back area closes the screen. The statistics button forwards the eight string extras this
 * activity received, unchanged, to the ARouter route /online/MMTOneResultNextActivity. This screen
 * finishes only once that navigation arrives.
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

class MMTTwoResultActivity: BaseActivity(){
    override fun initLayout(): Int {
        return R.layout.activity_mmttwo_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this,false)

        // If getCurrentTiKu() or its short_title is null, the safe call yields null and the
        // template inserts the text "null" into the title.
        findViewById<TextView>(R.id.tv_title).text = "国家${TiKuOnLineHelper.getCurrentTiKu()?.short_title}无纸化考试真题模拟"

        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finish()
        }

        findViewById<TextView>(R.id.rb_to_statistics).clickWithTrigger {
            // Each extra is copied under the same key it was read from; an extra that was never
            // supplied is passed on as null.
            ARouter.getInstance().build("/online/MMTOneResultNextActivity")
                    .withString("sheet_id", intent.getStringExtra("sheet_id"))
                    .withString("sheet_type", intent.getStringExtra("sheet_type"))
                    .withString("title", intent.getStringExtra("title"))
                    .withString("exam_score", intent.getStringExtra("exam_score"))
                    .withString("app_id", intent.getStringExtra("app_id"))
                    .withString("app_type", intent.getStringExtra("app_type"))
                    .withString("tab_type", intent.getStringExtra("tab_type"))
                    .withString("tab_key", intent.getStringExtra("tab_key"))
                    .navigation(this,object : NavCallback() {
                        // Finishing in onArrival rather than right after navigation() means that
                        // if the route is not found (onLost), this result screen stays open.
                        override fun onArrival(postcard: Postcard) {
                            finish()
                        }
                    })
        }
    }
}
