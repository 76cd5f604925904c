package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import io.reactivex.disposables.CompositeDisposable

class ExplainLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {
    lateinit var tiku_player: VideoPlayer
    private var mController : VideoPlayerController? = null

    private var bean: QuestionBean? = null
    private var isInit = false
    private var isTagInit = false
    private var isPlayTopVideo = false
    private var position = 0
    private var tabKey = ""
    private var tabType = ""
    private var sheetID = ""
    private var showTopLayout = true

    private val questionImgBeanHashMap = HashMap<String, QuestionImgBean>()

    private fun getSheetId():String?{
        // Tab types "100" and "8" use the stored sheetID. Other tabs only use the question's own
        // sheet_id under "sheet_muster" (null if no bean is set), and an empty string otherwise.
        return if (tabType == "100" || tabType == "8"){
            sheetID
        }else{
            if (tabKey == "sheet_muster"){
                bean?.sheet_id
            }else{
                ""
            }
        }
    }

    private val compositeDisposable = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        // The lateinit check covers a lifecycle event that arrives before the player is assigned.
        if(::tiku_player.isInitialized && !isPlayTopVideo){
            tiku_player.onResume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        if(::tiku_player.isInitialized) {
            // The top video is released rather than paused, which is why onResume skips it.
            if (isPlayTopVideo) {
                tiku_player.release()
            }else{
                // Show the cover and play button again so the user has something to tap to restart
                // the paused player.
                if(ll_player_layout.visibility == View.VISIBLE){
                    visible(iv_video)
                    visible(tv_play)
                }
                tiku_player.pause()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        if(::tiku_player.isInitialized){
            tiku_player.release()
        }
        // After dispose, any disposable added to this container is disposed at once, so no work
        // can start after destroy.
        compositeDisposable.dispose()
    }

    fun getPlayerScreenModeFull():Boolean{
        // This is false while no controller is set.
        return mController?.mCurrentScreenMode == AliyunScreenMode.Full
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            if(::tiku_player.isInitialized) {
                tiku_player.release()
            }
        }
    }

    fun onChangeConfiguration(portrait: Boolean, reverse: Boolean) {
        val playerLayout: XUIRelativeLayout = rl_player
        val view: View = playerLayout
        val viewTreeObserver = view.viewTreeObserver
        // Relayout the player once the new configuration has been measured
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the relayout runs once per configuration
                    // change.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    playerLayout.requestLayout()
                }
            })
        } else {
            // A dead observer cannot take listeners, so fall back to a posted relayout.
            view.post {
                uiThread {
                    playerLayout.requestLayout()
                }
            }
        }
    }

    fun reload(){
        // Does nothing until a question bean is set.
        bean?.let {
            initRealAnswer(it)
            initStarAndDifficulty(it)
            initRealQuestionNumber()
            initRealTag(it)
            initQuestionTime(it)
            initTopSplitLine()
            initRightAnswer(it)
            changeUserAnswerLayout()
        }
    }

    fun loadTagList(list: List<TiKuQuestionTagBean>) {
        // Tags are built only after initialisation, and only once.
        if(isInit && !isTagInit){
            initTagLayout(list)
        }
    }

    fun onNightModeChanged(night: Boolean){
        if(isInit){
            bean?.let {
                initRightAnswer(it)
            }
        }
    }

    fun setShowTopLayout(isShow:Boolean){
        showTopLayout = isShow
    }


    private inner class MSpan(private val position: Int, private val spanPosition: Int,private val questionId:String,private val isExpalin: Boolean, private val image_type:Int) : ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            // Cached images are shown even when offline. Fetching a missing image needs a network,
            // and without one it stops after the toast.
            if(questionImgBeanHashMap.containsKey(position.toString() + "")){
                showImg(view, position, spanPosition,image_type)
            }else{
                if(!NetWatchdog.hasNet(BaseApplication.context())){
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return
                }
                getQuestionImg(view, position, spanPosition,image_type,questionId)
            }
        }
    }
}
