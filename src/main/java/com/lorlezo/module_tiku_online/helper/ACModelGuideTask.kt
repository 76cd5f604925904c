/*
 * Displays a single-page answer card guide the first time it is reached, as one link in an
 * IHomeTask chain. getInstance returns the cached task when it was built for the same context
 * object; otherwise it builds and caches a new one behind a weak reference. execute checks the
 * show count stored for the label AnswerCard. It then passes control to next either at once or
 * after the guide is dismissed.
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

class ACModelGuideTask(private val context: Context?) : IHomeTask {
    companion object {
        @Volatile
        var instance: WeakReference<ACModelGuideTask>? = null
        /**
         * The task is created on the first call and again whenever a different context is passed,
         * so the latest context is kept.
         */
        fun getInstance(context: Context?): ACModelGuideTask {
            // The identity comparison (===) means an equal but different context object still gets
            // a new task. The repeated check inside the lock keeps concurrent callers from each
            // creating one.
            return instance?.get()?.takeIf { it.context === context } ?: synchronized(ACModelGuideTask::class) {
                instance?.get()?.takeIf { it.context === context } ?: ACModelGuideTask(context).also { instance = WeakReference(it) }
            }
        }
    }


    override fun execute(next: () -> Unit) {
        if (context != null) {
            // Once the label has been shown, the guide stays hidden and the chain moves on at once.
            if (context.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE).getInt("AnswerCard", 0) >= 1) {
                next()
                return
            }
            // setShowCounts(1) limits this label to one showing, and the check above reads the
            // count kept under this same label in the NewbieGuide.TAG preferences.
            NewbieGuide.with(context as Activity)
                .setLabel("AnswerCard")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                    .setLayoutRes(R.layout.guide_answer_card, R.id.rb_yes).
                    setEverywhereCancelable(false))
                .setOnGuideChangedListener(object : OnGuideChangedListener{
                    override fun onShowed(controller: Controller?) {}

                    override fun onRemoved(controller: Controller?) {
                        // next runs only here, so the chain waits until the guide is removed.
                        // interrupt does nothing, so nothing outside this task can cut that wait
                        // short.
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
