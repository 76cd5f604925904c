/*
 * Shows a one-time question-switch guide as one step in a chain of IHomeTask steps. isNeedExecute
 * reads and then sets an MMKV flag, so only the first check ever returns true. execute shows a
 * guide page that only its confirm button can close, and removing the page calls next so the chain
 * continues. getInstance keeps one weakly held task, rebuilt whenever a different context is
 * passed.
 */
package com.lorlezo.module_tiku_online.helper

import android.app.Activity
import android.content.Context
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

class TKCutQGuideTask(private val context: Context?) : IHomeTask {
    companion object {
        @Volatile
        var instance: WeakReference<TKCutQGuideTask>? = null

        /**
         * A call with a different context creates a new task for that context, so the latest
         * context is the one kept.
         */
        fun getInstance(context: Context?): TKCutQGuideTask {
            // The first check runs without a lock and is repeated inside synchronized so two
            // threads cannot both build a task; contexts are compared by identity, and a collected
            // reference also leads to a new task.
            return instance?.get()?.takeIf { it.context === context } ?: synchronized(TKCutQGuideTask::class) {
                instance?.get()?.takeIf { it.context === context } ?: TKCutQGuideTask(context).also { instance = WeakReference(it) }
            }
        }
    }

    // Shown only once: the flag is set on the first check
    override fun isNeedExecute(): Boolean {
        // The flag is written before the result is returned, so a first call returns true and
        // every later call returns false, whether or not the guide was actually shown.
        val isShowCutQ = MMKV.defaultMMKV().decodeBool("is_show_cut_q", false)
        MMKV.defaultMMKV().encode("is_show_cut_q", true)
        return !isShowCutQ
    }

    override fun execute(next: () -> Unit) {
        context?.let {
            // alwaysShow(true) bypasses the guide library's own show count, leaving the MMKV flag
            // as the only limit; a non-Activity context fails the cast, and a null context shows
            // nothing and never calls next.
            val builder = NewbieGuide.with(context as Activity)
                .setLabel("TKCutQ")
                .alwaysShow(true)
            val page = GuidePage.newInstance()
                .setOnLayoutInflatedListener { view, controller ->
                    view.findViewById<RoundButton>(R.id.btn_yes)
                        .clickWithTrigger() { controller.remove() }
                }
                .setLayoutRes(R.layout.guide_question_cut)
                .setEverywhereCancelable(false)
            builder.addGuidePage(page)
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    // The chain advances only after the confirm button removes the page, since
                    // tapping elsewhere is disabled.
                    override fun onRemoved(controller: Controller?) {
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
