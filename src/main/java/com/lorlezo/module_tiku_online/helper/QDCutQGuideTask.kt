package com.lorlezo.module_tiku_online.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.blankj.utilcode.util.ScreenUtils
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.module_tiku_online.R

class QDCutQGuideTask(private val context: Context?, private val highLightView: View) : IHomeTask {

    override fun isNeedExecute(): Boolean {
        return true
    }

    override fun execute(next: () -> Unit) {
        context?.let {
            // Cast fails if the context is not an Activity. A null context shows nothing and never
            // calls next. This label may be shown up to 100 times.
            // Once it has been shown that often, the guide stays hidden and the chain moves on at once.
            if (it.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE).getInt("QuestionDetailCutQ", 0) >= 100) {
                next()
                return
            }
            val builder = NewbieGuide.with(context as Activity)
                    .setLabel("QuestionDetailCutQ")
                    .setShowCounts(100)
            val page = GuidePage.newInstance()
                    .addHighLight(highLightView, HighLight.Shape.CIRCLE)
                    .setLayoutRes(R.layout.guide_q_d_cut_q)
                    .setOnLayoutInflatedListener { view, controller ->
                        // Align the guide line horizontally with the centre of the highlighted view, just below it
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        val location = IntArray(2)
                        highLightView.getLocationInWindow(location)
                        val right = ScreenUtils.getAppScreenWidth() - location[0] - highLightView.measuredWidth / 2 + ivLine.measuredWidth / 2
                        (ivLine.layoutParams as LinearLayout.LayoutParams).setMargins(0, location[1] + highLightView.measuredHeight, right, 0)
                    }
                    .setEverywhereCancelable(true)
            builder.addGuidePage(page)
                    .setOnGuideChangedListener(object : OnGuideChangedListener {
                        override fun onRemoved(controller: Controller?) {
                            // Continues the task chain only after the guide is removed. A tap
                            // anywhere also removes it.
                            next()
                        }

                        override fun onShowed(controller: Controller?) {
                        }
                    })
                    .build().show()
        }
    }

    override fun interrupt() {
    }

}
