/*
 * Hosts the daily-practice question fragment and measures study time around it. Each resume starts
 * a timer through DaKaHelper, and each pause records the elapsed time using the fragment's app_id,
 * app_type and tab_key. Touch-down events close open text-selection popups. Back presses are
 * passed to the fragment instead of the default handling.
 */
package com.lorlezo.module_tiku_online.activity.daily_practice

import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.widget.text_select.SelectTextEvent
import com.lorlezo.lib_model.widget.text_select.SelectTextEventBus
import com.lorlezo.module_tiku_online.fragment.daily_practice.DailyQuestionFragment

class DailyQuestionActivity : BaseFragmentActivity() {

    /**
     * Set in initFragment and used by onPause and onBackPressed. While it is null, both of those
     * skip their fragment work.
     */
    private var mFragment: DailyQuestionFragment? = null

    override fun initFragment(): Fragment {
        return DailyQuestionFragment().apply {
            this@DailyQuestionActivity.mFragment = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun onResume() {
        super.onResume()
        // Marks the start of a study period. The matching record is written in onPause, so each
        // visible stretch is timed separately.
        DaKaHelper.recordUserStartStudyTime()
    }

    override fun onPause() {
        super.onPause()
        mFragment?.let {
            // If the fragment has not been created yet, no study time is recorded for this pause.
            DaKaHelper.recordUserStudyTime(it.app_id, it.app_type, it.tab_key)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The dismiss event is sent on ACTION_DOWN, before the touch is passed on, so open
        // selection popups close as a new gesture starts. A null event skips the dispatch.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            SelectTextEventBus.default.dispatch(SelectTextEvent("dismissAllPopDelayed"))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the shared selection event bus when the screen is destroyed.
        SelectTextEventBus.default.unregister()
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the activity only closes if the fragment does
        // it. With a null fragment, back does nothing.
        mFragment?.onBackPressed()
    }
}
