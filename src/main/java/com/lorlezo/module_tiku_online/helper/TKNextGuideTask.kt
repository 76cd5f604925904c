/*
 * Runs a one-time guide overlay as one step in a chain of home tasks. execute reads an int from
 * the "NewbieGuide" preferences: at 1 or more it calls next at once; otherwise it shows a
 * single-page guide and calls next only after that guide is removed. When the context is null,
 * nothing runs and next is never called. getInstance shares one instance for as long as callers
 * pass the same context.
 */
package com.lorlezo.module_tiku_online.helper

import android.app.Activity
import android.content.Context

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.didiglobal.booster.instrument.ShadowSharedPreferences
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.module_tiku_online.R

class TKNextGuideTask(private val context: Context?) : IHomeTask {
    override fun isNeedExecute(): Boolean {
        return true
    }

    override fun execute(next: () -> Unit) {
        context?.let {
            val sharedPreferences=ShadowSharedPreferences.getSharedPreferences(it,"NewbieGuide", Context.MODE_PRIVATE)
            // A missing key reads as 0, so on a first run the guide branch is taken.
            val value=sharedPreferences.getInt("Course1Home",0)
            if (value >=1) {
                next.invoke()
            }else{
                // The context is cast to Activity here, so a non-Activity context throws a
                // ClassCastException; the label matches the preference key read above.
                val builder = NewbieGuide.with(it as Activity)
                    .setLabel("Course1Home")
                    .alwaysShow(false)
                builder.addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.guide_question_slide_change))
                builder.setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller) {
                    }
                    override fun onRemoved(controller: Controller) {
                        // The chain resumes only when the overlay is dismissed, so later home
                        // tasks wait behind the guide.
                        next.invoke()
                    }
                }).build().show()
            }
        }
    }

    override fun interrupt() {

    }

    companion object {
        @Volatile
        var instance: TKNextGuideTask? = null

        /**
         * The instance is reused while calls pass the same context; a call with a different
         * context replaces it with a new instance bound to that context.
         */
        fun getInstance(context: Context?): TKNextGuideTask = instance?.takeIf { it.context === context } ?: synchronized(TKNextGuideTask::class) {
            // Checking again under the lock means two threads racing with the same context end up
            // sharing one instance.
            instance?.takeIf { it.context === context } ?: TKNextGuideTask(context).also { instance = it }
        }
    }
}
