/*
 * Plays a short scripted demo and then moves on to the next screen. After one second the number
 * field is filled with four successive strings, 200 ms apart, and then the exam button pulses.
 * When the pulse ends, toNext is called. Tapping the button skips the demo: it stops the timer and
 * both animations, then calls toNext itself. toNext routes onward only for a logged-in user, and
 * the screen also closes on the "MMT_NEXT_PAPER" EventBus event, with registration in onCreate
 * paired with unregistration in onDestroy.
 */
package com.lorlezo.module_tiku_online.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MMTTypeOnePreActivity : BaseActivity() {
    /**
     * Holds only the interval subscription. Once disposed, a CompositeDisposable also disposes
     * anything added to it later, so the demo timer cannot restart.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }
    /**
     * Both stay null until the fifth tick creates them. Only aniX gets the listener that calls
     * toNext, so one end callback drives navigation.
     */
    private var aniX: ObjectAnimator? = null
    private var aniY: ObjectAnimator? = null
    override fun initLayout(): Int {
        return R.layout.activity_mmtype_one_pre
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        BarUtils.setStatusBarVisibility(this, false)
        initView()
    }

    private fun initView() {
        (findViewById<RoundButton>(R.id.rb_to_exam)).setSolidColor(
                SkinManager.get().getColor(R.color.color_eeeeee)
        )
        (findViewById<RoundButton>(R.id.rb_to_exam)).setStrokeWidthAndColor(
                SizeUtils.dp2px(1f),
                SkinManager.get().getColor(R.color.color_6D787A)
        )
        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finish()
        }
        findViewById<RoundButton>(R.id.rb_to_exam).clickWithTrigger {
            // The timer is disposed first so a pending tick cannot start the pulse after the skip.
            // The listener is removed before cancel because cancel reports onAnimationEnd, which
            // would call toNext a second time.
            disposables.dispose()
            aniX?.removeAllListeners()
            aniX?.cancel()
            aniY?.cancel()
            toNext()
        }
        // Counts timer ticks; it is read and incremented only inside the subscriber, which runs on
        // the main thread.
        var index = 0
        val putStrs = arrayListOf(
                "1",
                "10",
                "100",
                "1001"
        )
        // Types the sample input one step at a time, then pulses the button and moves on
        disposables.add(
                Observable.interval(1000, 200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Worked timing: tick 0 at 1000 ms shows "1", then "10" at 1200, "100"
                            // at 1400 and "1001" at 1600. Tick 4 at 1800 ms starts the pulse.
                            if (index <= 3) {
                                putStrs.getOrNull(index)?.apply {
                                    findViewById<EditText>(R.id.et_mmt_o_p_num).setText(this)
                                }
                            } else if (index == 4) {
                                // Both scales go down and back to 1.0 over 500 ms, shrinking more
                                // on X (0.7) than on Y (0.8).
                                aniX = ObjectAnimator.ofFloat(
                                        findViewById<RoundButton>(R.id.rb_to_exam),
                                        "scaleX",
                                        1.0f,
                                        0.7f,
                                        1.0f
                                )
                                aniY = ObjectAnimator.ofFloat(
                                        findViewById<RoundButton>(R.id.rb_to_exam),
                                        "scaleY",
                                        1.0f,
                                        0.8f,
                                        1.0f
                                )
                                aniX?.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(p0: Animator?) {

                                    }

                                    // Also reached through cancel, which is why the skip path and
                                    // onDestroy remove this listener before cancelling.
                                    override fun onAnimationEnd(p0: Animator?) {
                                        toNext()
                                    }

                                    override fun onAnimationCancel(p0: Animator?) {
                                    }

                                    override fun onAnimationStart(p0: Animator?) {
                                    }
                                })
                                aniX?.duration = 500
                                aniY?.duration = 500
                                aniX?.start()
                                aniY?.start()
                                // Stops further ticks after the pulse starts; index++ below still
                                // runs for this tick.
                                disposables.dispose()
                            }
                            index++
                        }
        )
    }

    /**
     * Forwards app_id and app_type unchanged from this screen's intent. If the user is not logged
     * in nothing happens and the screen stays open.
     */
    fun toNext() {
        if (UserUtils.isLogin()) {
            ARouter.getInstance()
                    .build("/online/MMTypeOneActivity")
                    .withString("app_id", intent.getStringExtra("app_id"))
                    .withString("app_type", intent.getStringExtra("app_type"))
                    .navigation(mActivity, object : NavCallback() {
                        // Finishing only after arrival keeps this screen until the next one is
                        // shown, and back then skips the demo.
                        override fun onArrival(postcard: Postcard?) {
                            finish()
                        }

                    })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposables.dispose()
        // The listener is cleared before cancelling so closing the screen does not trigger toNext.
        aniX?.removeAllListeners()
        aniX?.cancel()
        aniY?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        // Any other string posted on the bus is ignored here.
        if (event == "MMT_NEXT_PAPER") {
            finish()
        }
    }

}
