package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter

class ExplainLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {
    private var onExplainVideoPlayListener: ((VideoPlayer) -> Unit)? = null

    private var mController: VideoPlayerController? = null
    fun getMController() = mController
    fun setMController(m: VideoPlayerController?) {
        mController = m
    }

    private var position = 0
    /**
     * Both flags start false and change only through setInit and setTagInit; this class never
     * resets them itself.
     */
    private var isInit = false
    private var isTagInit = false
    private var ll_course_ad: LinearLayout? = null
    fun getLl_course_ad(): LinearLayout? {
        return ll_course_ad
    }

    fun setLl_course_ad(ll_course_ad: LinearLayout?) {
        this.ll_course_ad = ll_course_ad
    }

    private var tv_course_ad_name: TextView? = null
    fun getTv_course_ad_name(): TextView? {
        return tv_course_ad_name
    }

    fun setTv_course_ad_name(tv_course_ad_name: TextView?) {
        this.tv_course_ad_name = tv_course_ad_name
    }

    private var bean: QuestionBean? = null
    fun setBean(bean: QuestionBean?) {
        this.bean = bean
    }

    fun getBean() = bean

    private var tagAdapter: TiKuQuestionTagAdapter? = null
    fun getTagAdapter() = tagAdapter
    fun setTagAdapter(tagAdapter: TiKuQuestionTagAdapter?) {
        this.tagAdapter = tagAdapter
    }

    fun isInit(): Boolean {
        return isInit
    }

    fun setInit(init: Boolean) {
        isInit = init
    }

    fun isTagInit(): Boolean {
        return isTagInit
    }

    fun setTagInit(tagInit: Boolean) {
        isTagInit = tagInit
    }

    fun getPosition() = position

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * These are lateinit and never assigned in this class; reading one before its owner sets it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tv_question_time: TextView

    lateinit var tv_e_enter_answer: SelectTextView

    lateinit var iv_e_enter_answer: ImageView

    lateinit var rb_e_enter_answer: RoundButton

    /**
     * Passing null clears the stored listener.
     */
    fun setExplainVideoPlayListener(lis: ((video_player: VideoPlayer) -> Unit)?) {
        onExplainVideoPlayListener = lis
    }
}
