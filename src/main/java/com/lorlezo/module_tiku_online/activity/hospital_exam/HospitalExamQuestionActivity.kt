/*
 * Runs the hospital exam question screen around the HospitalExamQuestionFragment it creates.
 * Outside review mode it registers a callback on the application that reports a running count,
 * compares it with the limit read from the intent, asks the fragment to show its dialog and then
 * unregisters the callback. Touch-downs broadcast a popup-dismiss event, back presses go to the
 * fragment, and onDestroy removes the callback and the select-text bus registration.
 */
package com.lorlezo.module_tiku_online.activity.hospital_exam

import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.widget.text_select.SelectTextEvent
import com.lorlezo.lib_model.widget.text_select.SelectTextEventBus
import com.lorlezo.module_tiku_online.fragment.hospital_exam.HospitalExamQuestionFragment

class HospitalExamQuestionActivity : BaseFragmentActivity() {
    /**
     * Null until initFragment runs; the callback and onBackPressed use safe calls, so they do
     * nothing while it is unset.
     */
    private var mFragment: HospitalExamQuestionFragment? = null

    override fun initFragment(): Fragment {
        val hospitalExamQuestionFragment = HospitalExamQuestionFragment()
        mFragment = hospitalExamQuestionFragment
        return hospitalExamQuestionFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        examType = intent.getStringExtra("wrong_type")
        // The extra goes through checkNullOrEmptyReturn0 before toInt, so that result must be a
        // numeric string or toInt throws NumberFormatException.
        cutScreenCount = checkNullOrEmptyReturn0(intent.getStringExtra("CUT_SCREEN_COUNT")).toInt()
        // Any type other than "review", null included, registers the callback; onDestroy repeats
        // this check before unregistering.
        if(examType!="review") {
            BaseApplication.instance?.registerExamFrontBack { currentCount ->
                currentScreenCount = currentCount
                // Fires only when the limit is at least 1 and the reported count is above it: with
                // a limit of 3, counts 1 to 3 pass silently and 4 shows the dialog, while a limit
                // of 0 never fires.
                if (cutScreenCount in 1 until currentCount) {
                    mFragment?.showCutScreenMoreDialog(currentScreenCount)
                    BaseApplication.instance?.unRegisterExamFrontBack()
                }
            }
        }
    }

    /**
     * Returns the latest count received from the callback, not the limit in cutScreenCount; it
     * stays 0 in review mode or before any report arrives.
     */
    fun getCutScreenCount(): Int {
        return currentScreenCount
    }

    private var cutScreenCount = 0
    private var currentScreenCount = 0
    private var examType: String? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Sent on every touch-down before normal dispatch; the touch still reaches the views
        // because super is called in every case.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            //手指按下屏幕
            SelectTextEventBus.default.dispatch(SelectTextEvent("dismissAllPopDelayed"))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when onCreate registered, matching its check; the select-text bus is
        // unregistered regardless.
        if(examType!="review") {
            BaseApplication.instance?.unRegisterExamFrontBack()
        }
        SelectTextEventBus.default.unregister()
    }

    /**
     * super.onBackPressed is not called, so leaving the screen depends entirely on the fragment's
     * handling.
     */
    override fun onBackPressed() {
        mFragment?.onBackPressed()
    }
}
