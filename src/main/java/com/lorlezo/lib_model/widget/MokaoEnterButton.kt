/*
 * Shows the entry button for a timed exam and keeps it in step with a clock. `init` stores server
 * times and flags, paints the button once, and starts a one-second RxJava timer. The timer moves
 * `currentTime` forward locally and repeats the same two steps on each tick: `refreshState` maps
 * the times and flags to one of the companion state codes, and `refreshView` turns that code into
 * text, colors and a click action. Clicks go to `listener`. Detaching from the window disposes the
 * timer, and the button only ticks again after another `init` call.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class MokaoEnterButton : RoundButton {

    /**
     * These codes are the only values `currentState` takes. `refreshState` picks one and
     * `refreshView` draws it.
     */
    companion object {
        //报名
        val SING_UP = 0

        //等待开考
        val WAIT_EXAM = 1

        //距离考试还剩
        val TIME_DOWN = 2

        //开始考试
        val START_EXAM = 3

        //停止入场
        val STOP_ENTER = 4

        //已交卷
        val COMMITED = 5

        //考试已结束
        val EXAM_END = 6

        //重新考试
        val START_EXAM_AGAIN = 7

    }

    private var currentState = SING_UP

    /**
     * Chooses which of the two state tables in `refreshState` applies: the one with late-entry and
     * submission rules, or the simpler one that allows retakes.
     */
    var isGuFen = true

    /**
     * Becomes true only after the first `init` call has drawn the button.
     */
    var isInit = false

    //是否解锁
    var isUnlock = false

    //是否已交卷
    var isCommit = false

    //是否显示考试剩余时间
    var isShowLeft = false

    /**
     * Server time in milliseconds. The timer adds 1000 to it on each tick instead of reading the
     * device clock, and a value of 0 makes ticks do nothing.
     */
    var currentTime = 0L

    var startTime = 0L

    var endTime = 0L

    var examTime = 0L

    /**
     * The late-entry window, counted from `startTime`. Entry stays open only while `currentTime`
     * is at most `startTime + delayTime`.
     */
    var delayTime = 0L

    /**
     * The running timer subscription, kept so that a repeated `init` call and detaching can stop
     * it.
     */
    private var d: Disposable? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {}

    /**
     * 初始化数据
     * @param isGuFen 是否谷粉课
     * @param isUnlock 是否解锁
     * @param isCommit 是否交卷
     * @param isShowLeft 是否显示考试剩余时间
     * @param currentTime 当前服务器时间点
     * @param startTime 考试开始时间
     * @param endTime 结束时间
     * @param examTime 考试时长
     * @param delayTime 迟入时间
     */
    fun init(isGuFen: Boolean, isUnlock: Boolean, isCommit: Boolean, isShowLeft: Boolean, currentTime: Long, startTime: Long, endTime: Long, examTime: Long, delayTime: Long) {
        this.isGuFen = isGuFen
        this.isUnlock = isUnlock
        this.isCommit = isCommit
        this.isShowLeft = isShowLeft
        this.currentTime = currentTime
        this.startTime = startTime
        this.endTime = endTime
        this.examTime = examTime
        this.delayTime = delayTime
        // Stops any timer from an earlier `init` call, so that two timers never add time to
        // `currentTime` at once.
        d?.dispose()
        // The first tick comes one second after `init`. Ticks are delivered on the main thread
        // because they change the view.
        d = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (this.currentTime != 0L) {
                        this.currentTime += 1000
                        refreshState()
                        refreshView()
                    }
                }
        // Draws the button right away instead of waiting one second for the first tick.
        refreshState()
        refreshView()
        isInit = true
    }

    /**
     * For example, with `startTime`=S, `delayTime`=30 min, `examTime`=120 min and `endTime`=S+150
     * min, an unlocked user who has not submitted gets START_EXAM at S+20 min and STOP_ENTER at
     * S+40 min. At S+130 min the later branch also gives STOP_ENTER, and anything after S+150 min
     * gives EXAM_END.
     */
    private fun refreshState() {
        if (isGuFen) {
            if (currentTime > endTime) {
                currentState = EXAM_END
            } else if (startTime <= currentTime && currentTime <= startTime + examTime) {
                // Inside the late-entry window, a locked user still sees sign-up. An unlocked user
                // who has not submitted can enter.
                if (startTime <= currentTime && currentTime <= startTime + delayTime) {
                    if (!isUnlock) {
                        currentState = SING_UP
                    } else {
                        currentState = if (isCommit) {
                            COMMITED
                        } else {
                            START_EXAM
                        }
                    }
                } else {
                    currentState = if (isCommit) {
                        COMMITED
                    } else {
                        STOP_ENTER
                    }
                }
            } else if (startTime + examTime <= currentTime && currentTime <= endTime) {
                currentState = if (isCommit) {
                    COMMITED
                } else {
                    STOP_ENTER
                }
            } else if (currentTime < startTime) {
                if (!isUnlock) {
                    currentState = SING_UP
                } else if (isShowLeft) {
                    currentState = TIME_DOWN
                } else {
                    currentState = WAIT_EXAM
                }
            }
        } else {
            // In this table there is no late-entry cut-off. Entry stays open from `startTime` to
            // `endTime`, and a user who has submitted is offered a retake.
            if (currentTime > endTime) {
                currentState = EXAM_END
            } else if (startTime <= currentTime && currentTime <= endTime) {
                if (!isUnlock) {
                    currentState = SING_UP
                } else {
                    currentState = if (isCommit) {
                        START_EXAM_AGAIN
                    } else {
                        START_EXAM
                    }
                }
            } else if (!isUnlock) {
                currentState = SING_UP
            } else if (isShowLeft) {
                currentState = TIME_DOWN
            } else {
                currentState = WAIT_EXAM
            }
        }
    }

    private fun refreshView() {
        // Removes the listener from the previous state first, so that states which set no listener
        // give no stale click action.
        setOnClickListener(null)
        when(currentState){
            SING_UP->{
                setActive(true, "立即报名")
                setOnClickListener { listener?.onSignUp() }
            }
            WAIT_EXAM->{
                setActive(false, "已报名，等待开考")
            }
            TIME_DOWN->{
                // On a different day the button shows the start date and time. On the same day it
                // shows the time left, which the timer updates every second.
                if (!TimeUtil.isSameDay(startTime, currentTime)){
                    setActive(false, "已报名，${TimeUtils.date2String(Date(startTime), "MM月dd日 HH:mm开考")}")
                }else{
                    setActive(false, "已报名，距离考试开始还剩 ${TimeUtil.getLongElapseTimeForShow2(startTime - currentTime)}")
                }
            }
            START_EXAM->{
                setActive(true, "开始考试")
                setOnClickListener { listener?.onStartExam() }
            }
            START_EXAM_AGAIN->{
                setActive(true, "重新考试")
                setOnClickListener { listener?.onStartExam() }
            }
            STOP_ENTER->{
                setActive(false, "考试中，已停止入场")
            }
            COMMITED->{
                setActive(false, "已交卷，全场考试结束后可查成绩")
            }
            EXAM_END->{
                setActive(false, "考试已结束")
            }
        }
    }

    private fun setActive(active:Boolean, text:String){
        // Night mode dims the whole button to half opacity, whatever the state.
        if (NightModeUtil.isNightMode()){
            alpha = 0.5f
        }else{
            alpha = 1f
        }
        if (active) {
            setBtnSolidColor(SkinManager.get().getColor(R.color.color_EC6B31))
            setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            setBtnSolidColor(SkinManager.get().getColor(R.color.gray_cccccc))
            setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
        setText(text)
    }

    /**
     * Stops the timer so that it no longer ticks or redraws a view that is off the window.
     */
    override fun onDetachedFromWindow() {
        LogUtils.d("devtag","MokaoEnterButton.onDetachedFromWindow","")
        this.d?.dispose()
        super.onDetachedFromWindow()
    }

    var listener: MokaoButtonListener? = null

    interface MokaoButtonListener {
        fun onSignUp()
        fun onStartExam()
    }
}
