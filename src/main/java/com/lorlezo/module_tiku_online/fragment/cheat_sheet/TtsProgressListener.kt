/*
 * Reacts to text-to-speech completion for the cheat-sheet list. When an utterance finishes, it
 * waits 300ms on the main thread and, if the engine is idle, advances the presenter's play index
 * and passes the next item to changePlayText. At the end of the list it resets the play button
 * instead. It reads and writes the presenter's playTempTime and currentPlayIndex and hands each
 * timer to the fragment's addDispose. Errors stop playback and show a toast.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * desc   :小抄列表文本转语音监听实体类
 */
class TtsProgressListener(private val fragment: CheatSheetQuestionFragment) : UtteranceProgressListener(){
    override fun onStart(utteranceId: String?) {
        //开始音频
    }

    override fun onDone(utteranceId: String?) {
        // Nothing happens when the fragment's engine is null; inside this block, isSpeaking refers
        // to that engine.
        fragment.mTts?.run {
            //判断是否是不展示
            if (fragment.requireView().findViewById<AttachButton>(R.id.ab_audio).visibility == View.VISIBLE) {
                // Work only continues while the audio button is visible, and the timer is started
                // on the UI thread because this callback is not guaranteed to run on the main
                // thread.
                fragment.mActivity.runOnUiThread {
                    val ob = Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        //对比现在的时间和上一次播放完成的时间，超过300毫秒才能播放下一个
                        if (TimeUtils.getNowMills() - fragment.mPresenter.playTempTime > 300 && !isSpeaking) {
                            // The time is stamped before advancing, so a later completion must
                            // come more than 300ms after this one.
                            fragment.mPresenter.playTempTime = TimeUtils.getNowMills()
                            val rvCheat = fragment.requireView().findViewById<RecyclerView>(R.id.rv_c_s_q)
                            val adapter = rvCheat.adapter as CheatSheetQuestionAdapter
                            // The index only advances when a next item exists: with 5 items, index
                            // 3 becomes 4, and at index 4 the end branch runs.
                            if (adapter.data.size > fragment.mPresenter.currentPlayIndex + 1) {
                                fragment.mPresenter.currentPlayIndex++
                                val content = adapter.data.getOrNull(fragment.mPresenter.currentPlayIndex)
                                fragment.mPresenter.changePlayText(content)
                            } else {
                                // At the end of the list, the play icon gets tag 2 and the start
                                // drawable from the skin manager.
                                fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio).tag = 2
                                fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio).setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_start_3))
                            }
                        }
                    }
                    // The subscription is handed to the fragment through addDispose.
                    fragment.addDispose(ob)
                }
            }
        }
    }

    override fun onError(utteranceId: String?) {
        fragment.mActivity.runOnUiThread {
            // stopAudio is posted to the UI thread, while the toast is requested directly from
            // this callback.
            fragment.stopAudio()
        }
        ToastUtils.showShort("当前设备不支持文字转语音")
    }
}
