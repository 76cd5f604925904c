/*
 * Draws a mock-exam live button from one `CourseClassBean`. `init` first maps the bean's string
 * flags to a state code, then sets the text, style and click action for that state. The bean is
 * passed along to the listener callbacks. Nothing in this file refreshes the button on its own, so
 * each change in the bean needs a new `init` call.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.wind.me.xskinloader.SkinManager
import io.reactivex.disposables.Disposable
import java.util.Date

class MokaoLiveButton : RoundButton {

    companion object {
        //等待开课
        val WAIT_LIVE = 0
        //正在直播
        val ON_AIR = 1
        //课程回放
        val LOOK_BACK = 2
        //视频详解
        val VIDEO_EXPLAIN = 3
    }

    /**
     * Holds one of the companion codes. It is set by `refreshState` and read right after by
     * `refreshView`.
     */
    private var currentState = WAIT_LIVE
    var isInit = false
    private var d: Disposable? = null
    private var mContext: Context? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        initView()
    }

    private fun initView() {}

    /**
     * The state has to be worked out before `refreshView` runs, because `refreshView` branches on
     * `currentState`.
     */
    fun init(mokaoLiveButtonBean: CourseClassBean) {
        refreshState(mokaoLiveButtonBean)
        refreshView(mokaoLiveButtonBean)
        isInit = true
    }

    private fun refreshState(mokaoLiveButtonBean: CourseClassBean) {
        // Any `is_live` value other than "1", null included, gives the video explanation state.
        // Otherwise `live_status` "1" means on air, "2" or "3" means replay, and any other value
        // means waiting.
        if (mokaoLiveButtonBean.is_live!=("1")){
            currentState = VIDEO_EXPLAIN
        }else{
            try {
                currentState = when (mokaoLiveButtonBean.live_status) {
                    "1" -> ON_AIR
                    "2" -> LOOK_BACK
                    "3" -> LOOK_BACK
                    else -> WAIT_LIVE
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    private fun refreshView(mokaoLiveButtonBean: CourseClassBean) {
        // Clears the listener from an earlier `init`, so that a state which adds no listener
        // leaves the button inert.
        setOnClickListener(null)
        when (currentState) {
            WAIT_LIVE -> {
                // `started` is read as seconds and multiplied by 1000 for `Date`, so "90" becomes
                // 90000 ms. A value that is not a number throws inside the `try` and leaves the
                // button text as it was. An empty `started` also leaves it unchanged.
                if (!StringUtils.isEmpty(mokaoLiveButtonBean.started)){
                    try {
                        val showStr = TimeUtils.date2String(Date(mokaoLiveButtonBean.started.toLong()*1000), "MM-dd HH:mm")+" "+ mokaoLiveButtonBean.name
                        setActive(true, showStr)
                        // Here any `is_unlock` value except "0" attaches the replay callback. For
                        // values other than "0" and "1", the final check below replaces that
                        // callback.
                        if (mokaoLiveButtonBean.is_unlock!="0"){
                            setOnClickListener { listener?.onLookBack(mokaoLiveButtonBean) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            ON_AIR -> {
                setActive(false,"正在直播："+ mokaoLiveButtonBean.name)
                if (mokaoLiveButtonBean.is_unlock=="1"){
                    setOnClickListener { listener?.onAirLive(mokaoLiveButtonBean) }
                }
            }
            LOOK_BACK -> {
                setActive(true,"看回放："+ mokaoLiveButtonBean.name)
                if (mokaoLiveButtonBean.is_unlock=="1"){
                    setOnClickListener { listener?.onLookBack(mokaoLiveButtonBean) }
                }
            }
            VIDEO_EXPLAIN -> {
                setActive(true, "查看视频解析")
                if (mokaoLiveButtonBean.is_unlock=="1"){
                    setOnClickListener { listener?.onVideoExplain(mokaoLiveButtonBean) }
                }
            }
        }
        // This runs last, so for any `is_unlock` value other than "1", whatever listener a state
        // set is replaced by the unlock callback.
        if (mokaoLiveButtonBean.is_unlock!="1"){
            setOnClickListener { listener?.onUnlock(mokaoLiveButtonBean) }
        }
    }

    /**
     * The active style is a 1 dp blue outline on white with blue text. The inactive style is
     * filled blue with white text.
     */
    private fun setActive(active:Boolean, text:String){
        if (active) {
            setStrokeWidthAndColor(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.blue_3982f7))
            setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
            setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
        } else {
            setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
        setText(text)
    }

    override fun onDetachedFromWindow() {
        this.d?.dispose()
        super.onDetachedFromWindow()
    }

    var listener: MokaoButtonListener? = null

    interface MokaoButtonListener {
        fun onWaitLive()
        fun onAirLive(mokaoLiveButtonBean: CourseClassBean)
        fun onLookBack(mokaoLiveButtonBean: CourseClassBean)
        fun onVideoExplain(mokaoLiveButtonBean: CourseClassBean)
        fun onUnlock(mokaoLiveButtonBean: CourseClassBean)
    }
}
