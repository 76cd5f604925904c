/*
 * Shows a one-time guide for switching questions on the answer card, as one step in a chain of
 * IHomeTask steps. getInstance keeps one task per context behind a weak reference. execute skips
 * straight to next when the AnswerCardCutQ label has already been counted as shown. Otherwise it
 * displays the guide and calls next only once the guide is removed.
 */
package com.lorlezo.module_tiku_online.helper

import android.app.Activity
import android.content.Context

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.module_tiku_online.R
import java.lang.ref.WeakReference

class ACCutQGuideTask(private val context: Context?) : IHomeTask {
    companion object {
        @Volatile
        var instance: WeakReference<ACCutQGuideTask>? = null
        /**
         * A call with a different context creates a new task for that context, so the latest
         * context is the one kept.
         */
        fun getInstance(context: Context?): ACCutQGuideTask {
            // The first check runs without locking; the second repeats it inside synchronized so
            // two threads cannot both create a task. Because the reference is weak, a collected
            // task is simply rebuilt.
            return instance?.get()?.takeIf { it.context === context } ?: synchronized(ACCutQGuideTask::class) {
                instance?.get()?.takeIf { it.context === context } ?: ACCutQGuideTask(context).also { instance = WeakReference(it) }
            }
        }
    }


    override fun execute(next: () -> Unit) {
        if (context != null) {
            // Once the label has been shown, the guide stays hidden and the chain moves on at once.
            if (context.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE).getInt("AnswerCardCutQ", 0) >= 1) {
                next()
                return
            }
            // The context must be an Activity here, or the cast throws. rb_yes is the view that
            // closes the page, and setEverywhereCancelable(false) stops a tap elsewhere from
            // closing it.
            NewbieGuide.with(context as Activity)
                .setLabel("AnswerCardCutQ")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                    .setLayoutRes(R.layout.guide_answer_cut_q, R.id.rb_yes).
                    setEverywhereCancelable(false))
                .setOnGuideChangedListener(object : OnGuideChangedListener{
                    override fun onShowed(controller: Controller?) {}

                    override fun onRemoved(controller: Controller?) {
                        next()
                    }
                })
                .build()
                .show()
        }

    }

    override fun interrupt() {}
    override fun isNeedExecute(): Boolean {
        return true
    }
}
