/*
 * Reacts to text-to-speech progress for the test-centre fragment, sharing its animator, presenter
 * play state and views. onStart spins the audio label, onDone stops the spin and after 300 ms
 * plays the next queued text or marks playback finished, and onError stops audio. View work is
 * posted to the activity's UI thread because these callbacks may arrive off the main thread.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AudioProgressListener(private val fragment: QuestionTestCenterFragment) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {
        fragment.mActivity.runOnUiThread {
            if (fragment.requireView().findViewById<AttachButton>(R.id.ab_audio)?.visibility == View.VISIBLE) {
                // Only one spin at a time: a running animator is left alone, so repeated onStart
                // calls do not restart it.
                if (fragment.audioRotateAnimator?.isRunning != true) {
                    fragment.audioRotateAnimator?.cancel()
                    // Turns from the label's current angle by a full 360 degrees, so a resumed
                    // spin continues without a jump; one turn takes 12 s and repeats until
                    // cancelled.
                    fragment.audioRotateAnimator = ObjectAnimator.ofFloat(fragment.requireView().findViewById<TextView>(R.id.tv_audio_type_1), "rotation", fragment.requireView().findViewById<TextView>(R.id.tv_audio_type_1).rotation, fragment.requireView().findViewById<TextView>(R.id.tv_audio_type_1).rotation + 360).apply {
                        duration = 12000
                        interpolator = LinearInterpolator()
                        repeatCount = ValueAnimator.INFINITE
                        start()
                    }
                }
            }
        }
    }

    override fun onDone(utteranceId: String?) {
        fragment.mTts?.let { textToSpeech ->
            if (fragment.requireView().findViewById<AttachButton>(R.id.ab_audio).visibility == View.VISIBLE) {
                fragment.mActivity.runOnUiThread {
                    fragment.audioRotateAnimator?.cancel()
                    val disposable=Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        // Acts only if more than 300 ms passed since the last advance and the
                        // engine is idle, so two completion callbacks close together move the
                        // index once.
                        if (TimeUtils.getNowMills() - fragment.mPresenter.playTempTime > 300 && !textToSpeech.isSpeaking) {
                            fragment.mPresenter.playTempTime = TimeUtils.getNowMills()
                            // Example: with 3 entries at index 1, the index becomes 2 and that
                            // text plays; at index 2 the else branch posts -1 and resets the play
                            // icon with tag 2.
                            if (fragment.mPresenter.voicePlayList.size > fragment.mPresenter.currentPlayIndex + 1) {
                                fragment.mPresenter.currentPlayIndex++
                                fragment.viewModel?.playTCAllIndexChange?.postValue(fragment.mPresenter.currentPlayIndex)
                                fragment.playText(fragment.mPresenter.voicePlayList[fragment.mPresenter.currentPlayIndex])
                            } else {
                                fragment.viewModel?.playTCAllIndexChange?.postValue(-1)
                                fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio).tag = 2
                                fragment.requireView().findViewById<ImageView>(R.id.iv_play_audio).setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_start_3))
                            }
                        }
                    }
                    // The timer is handed to the fragment so it is disposed with the fragment's
                    // other subscriptions.
                    fragment.addDispose(disposable)
                }
            }
        }
    }

    override fun onError(utteranceId: String?) {
        fragment.mActivity.runOnUiThread {
            fragment.stopAudio()
        }
        ToastUtils.showShort("当前设备不支持文字转语音")
    }
}
