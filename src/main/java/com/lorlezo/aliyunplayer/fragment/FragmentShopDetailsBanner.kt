/*
 * Shows a product-detail banner image and, depending on the "type" argument, a play button that
 * either plays an intro video inline or asks the activity-shared ShopViewModel to start a free
 * trial. For type "1", initView creates an AliyunVodPlayerView. A tap then plays a direct URL, or
 * first fetches a play credential by vid and then plays. Lifecycle callbacks, the visibility hint
 * and a pause event pause, resume, stop or destroy the player. Player callbacks reach the fragment
 * through nested listeners that hold weak references, and the credential request lives in
 * compositeDisposable, which onDestroyView disposes.
 */
package com.lorlezo.aliyunplayer.fragment

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.R
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.viewmodel.ShopViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_shop_details_banner.view.*

import java.lang.ref.WeakReference

class FragmentShopDetailsBanner:BaseFragment() {

    companion object {

        /**
         * type selects the mode: "1" is inline video, "2" is a free trial, and anything else hides
         * the play button. url is the banner image, and video_img_url is the direct video address
         * or the vid used on click.
         */
        fun newInstance(type:String,url:String,video_img_url:String) = FragmentShopDetailsBanner().apply {
            arguments = Bundle().apply {
                putString("type", type)
                putString("url", url)
                putString("video_img_url", video_img_url)
            }
        }

    }

    init {
        // Resets the shared global PlayParameter.IS_ORIENTATION flag each time an instance is
        // constructed.
        PlayParameter.IS_ORIENTATION = false
    }

    private var viewModel: ShopViewModel? = null
    var compositeDisposable: CompositeDisposable? = null
    private var player_banner: AliyunVodPlayerView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A new container is created on each onActivityCreated, which replaces any one disposed by
        // an earlier onDestroyView.
        compositeDisposable = CompositeDisposable()
        super.onActivityCreated(savedInstanceState)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_details_banner
    }

    override fun initView() {
        // Using the activity as the owner gives the same ShopViewModel instance to every component
        // scoped to that activity, so a posted mTryToSeePlay value can reach them.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(ShopViewModel::class.java)
        requireView().iv_banner.applyNightMode()
        GlideApp.with(mActivity as FragmentActivity)
            .load(arguments?.getString("url"))
            .apply(GlideHelp.fitCenterOptions())
            .into(requireView().iv_banner)
        // The player exists only for type "1". For every other type player_banner stays null, so
        // each later player_banner?. call does nothing.
        if (arguments?.getString("type") == "1") {
            player_banner = AliyunVodPlayerView(WeakReference(mActivity).get())
            requireView().fl_player.addView(player_banner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            player_banner?.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
            player_banner?.setOnCompletionListener(PlayerCompletionListener(this))
            player_banner?.setOnPreparedListener(PlayerPreparedListener(this))
            player_banner?.setNeedLongPress(false)
            player_banner?.mControlView?.hideBackButton()
            player_banner?.mControlView?.hideScreenModeBtn()
            player_banner?.mControlView?.setShowSpeed(false)
            requireView().tv_title.text = "视频介绍"
            requireView().rl_play.visibility = View.VISIBLE
        } else if ((arguments?.getString("type") ?: "") == "2") {
            requireView().tv_title.text = "免费试看"
            requireView().rl_play.visibility = View.VISIBLE
            requireView().iv_banner_masking.visible()
        } else {
            requireView().rl_play.visibility = View.GONE
        }
        // With a non-empty video_img_url, type "1" starts inline playback and type "2" posts a
        // trial request. With a missing or empty one, only type "2" still posts. Any other type
        // does nothing, and its rl_play is hidden anyway.
        requireView().rl_play.clickWithTrigger {
            if (arguments?.getString("video_img_url") != null && !arguments?.getString("video_img_url").isNullOrEmpty()) {
                if (arguments?.getString("type") == "1") {
                    // Clears the global playback flags before playing. IS_VIDEO being false is
                    // also what lets onPlayerPrepared start playback automatically.
                    PlayParameter.IS_VIDEO = false
                    PlayParameter.IS_MARQUEE = false
                    PlayParameter.IS_PICTRUE = false
                    PlayParameter.ADV_URL = ""
                    PlayParameter.IS_SEE_PART = false
                    val videoUrl = arguments?.getString("video_img_url") ?: ""
                    // The suffix test is case-sensitive apart from the two mp4 spellings. "a.mp4"
                    // or "b.m3u8" plays as a URL, while "c.M3U8" or any other string is treated as
                    // a vid and sent to getPlayAuth.
                    if (videoUrl.endsWith(".mp4") || videoUrl.endsWith(".MP4") || videoUrl.endsWith(".m3u8")) {
                        val urlSource = UrlSource()
                        urlSource.setUri(videoUrl)
                        //设置播放源
                         player_banner?.setLocalSource(urlSource)
                        player_banner?.setIsShopBanner(true)
                        player_banner?.visibility = View.VISIBLE
                        //隐藏掉图片
                        requireView().rl_banner_img.visibility = View.GONE
                        requireView().rl_play.visibility = View.GONE
                    } else {
                        // 非直链地址按 vid 获取播放凭证
                        compositeDisposable?.add(AllModelSingleton.getCourseModel().getPlayAuth(videoUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<VidAuthBean> {
                                // Runs on the main thread after the io-thread request. It builds
                                // the source from the response's videoId and playAuth plus the
                                // global region, then swaps the image for the player exactly as
                                // the direct-URL branch does.
                                val videoVidAuth = VideoVidAuth()
                                videoVidAuth.setVid(it.videoMeta.videoId)
                                videoVidAuth.setPlayAuth(it.playAuth)
                                videoVidAuth.setRegion(VideoGlobal.mRegion)
                                player_banner?.setVidAuth(videoVidAuth)
                                // 设置是详情页面的视频播放
                                player_banner?.setIsShopBanner(true)
                                player_banner?.visibility = View.VISIBLE
                                //隐藏掉图片
                                requireView().rl_banner_img.visibility = View.GONE
                                requireView().rl_play.visibility = View.GONE
                            }, Consumer<Throwable> {
                                // On failure, only a toast with the message from
                                // WebManager.setThrowable is shown. The banner image and play
                                // button stay as they were, so the user can tap again.
                                ToastUtils.showShort(WebManager.setThrowable(it))
                            }))
                    }
                } else if ((arguments?.getString("type") ?: "") == "2") {
                    viewModel?.mTryToSeePlay?.postValue(true)
                }
            } else if ((arguments?.getString("type") ?: "") == "2") {
                viewModel?.mTryToSeePlay?.postValue(true)
            }
        }
    }

    /**
     * Only becoming invisible has an effect: a type "1" player in state 2 or 3 is paused. Becoming
     * visible again does not resume it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!userVisibleHint) {
            if (arguments?.getString("type") == "1") {
                if (player_banner?.playerState == 3 || player_banner?.playerState == 2) {
                    player_banner?.pause()
                }
            }
        }

    }

    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: FragmentShopDetailsBanner) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference = WeakReference(netVideoPlayFragment)
        /**
         * The weak reference keeps the player's listener from holding the fragment alive. If the
         * fragment is already collected, the callback is silently dropped.
         */
        override fun onScreenBrightness(brightness: Int) {
            val netVideoPlayFragment = weakReference.get()
            netVideoPlayFragment?.onScreenBrightness(brightness)
        }
    }

    private fun onScreenBrightness(brightness: Int) {
        // Does nothing when no player was created.
        if (player_banner != null) {
            player_banner?.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    /**
     * Divides by 100 to reach the window's fractional scale, so 60 becomes 0.6f. The attributes
     * are assigned back because changing the copied LayoutParams alone does not update the window.
     */
    private fun setWindowBrightness(brightness: Int) {
        val window: Window = mActivity.window
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.screenBrightness = brightness / 100f
        window.attributes = layoutParams
    }

    class PlayerCompletionListener(netVideoPlayFragment: FragmentShopDetailsBanner) : IPlayer.OnCompletionListener {
        private val mWeakReference = WeakReference(netVideoPlayFragment)
        override fun onCompletion() {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.onPlayerCompletion()
        }
    }

    /**
     * After playback ends, this restores the image and play button and hides the player, so a new
     * tap runs the click handler again.
     */
    private fun onPlayerCompletion() {
        requireView().rl_banner_img.visibility = View.VISIBLE
        requireView().rl_play.visibility = View.VISIBLE
        player_banner?.visibility = View.GONE
    }

    class PlayerPreparedListener(netVideoPlayFragment: FragmentShopDetailsBanner) : IPlayer.OnPreparedListener {
        private val mWeakReference = WeakReference(netVideoPlayFragment)
        override fun onPrepared() {
            val netVideoPlayFragment = mWeakReference.get()
            netVideoPlayFragment?.onPlayerPrepared()
        }
    }

    /**
     * Auto-starts once prepared unless the global IS_VIDEO flag is true; the click handler clears
     * that flag before loading a source.
     */
    private fun onPlayerPrepared() {
        if (!PlayParameter.IS_VIDEO) {
            if (player_banner != null) {
                //准备完成之后立即播放视频
                if (player_banner != null) {
                    player_banner?.start()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the player only for type "1".
        if (arguments?.getString("type") == "1") {
            if (player_banner != null) {
                if (player_banner != null) {
                    player_banner?.onResume()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses on every onPause. Resuming playback is left to the player's own onResume.
        if (arguments?.getString("type") == "1") {
            if (player_banner != null) {
                if (player_banner != null) {
                    player_banner?.pause()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Forwards stop to the player only for type "1".
        if (arguments?.getString("type") == "1") {
            if (player_banner != null) {
                if (player_banner != null) {
                    player_banner?.onStop()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Tears down the player and removes it from fl_player while the view still exists, which
        // is why this runs before super.onDestroyView. Disposing then cancels any pending
        // play-auth request, so its callback cannot touch the removed player.
        if (player_banner != null) {
            player_banner?.onDestroy()
        }
        requireView().fl_player.removeAllViews()
        compositeDisposable?.dispose()
        super.onDestroyView()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Reacts only to the "shop_banner_video_pause" event, pausing a type "1" player. Any other
        // event string is ignored.
        if (selectTagEvent == "shop_banner_video_pause") {
            if (arguments?.getString("type") == "1") {
                if (player_banner != null) {
                    if (player_banner != null) {
                        player_banner?.pause()
                    }
                }
            }
        }
    }

}
