/*
 * Drives a book-details screen as the View half of a presenter contract. When the fragment first
 * becomes visible it asks BookDetailsPresenter to load the details, and the presenter calls back
 * into the show and hide methods to fill the header, the video area and either the activate layout
 * or the purchased layout. The video player is built lazily. showVideoImage creates the
 * controller, a tap on tv_play creates the player and requests playback auth, and setVidSts hands
 * that auth to the player. The navigation buttons combine fragment arguments with the presenter's
 * cached details, and a "pay_sucess" event reloads everything.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.BookDetailsContract
import com.lorlezo.module_tiku_online.presenter.BookDetailsPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_book_details.*

class BookDetailsFragment : RealVisibleHintBaseFragment<String,
        BookDetailsContract.View, BookDetailsContract.Presenter>(), BookDetailsContract.View {
    // Typed as the concrete presenter so the fragment can call getVidSts and getBookDetails_2
    // directly, and getPresenter returns this same instance.
    var mPresenter = BookDetailsPresenter()
    override fun getPresenter(): IPresenter<BookDetailsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_book_details
    // Null until showVideoImage runs, and mPlayer stays null until the first play tap, so every
    // use goes through a safe call.
    var mController: VideoPlayerController? = null
    var mPlayer: VideoPlayer? = null
    override fun initView() {
        // The top padding adds the status bar and action bar heights so the header content starts
        // below both bars, while the other sides get a fixed 15dp.
        rl_header.setPadding(SizeUtils.dp2px(15f), BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight(),
                SizeUtils.dp2px(15f), SizeUtils.dp2px(15f))
        val layoutParams = rl_back.layoutParams as RelativeLayout.LayoutParams
        // The back button is pushed down by the status bar height only, so it sits within the
        // action bar band that the header padding leaves empty.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        rl_back.layoutParams = layoutParams
        addListener()
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            finishActivity()
        }
        tv_play.clickWithTrigger {
            // The player is built once and only after a controller exists. Later taps do nothing
            // because mPlayer is no longer null and tv_play is hidden below.
            if (mPlayer == null && mController != null) {
                mPlayer = VideoPlayer(mActivity)
                mPlayer?.setController(mController)
                mController?.showLoadingTipView()
                rl_player.addView(mPlayer)
                // The player is added empty and shows the loading tip. Playback can only start
                // once the presenter answers through setVidSts.
                mPresenter.getVidSts()
                iv_video.visibility = View.GONE
                iv_video_temp.visibility = View.GONE
                tv_play.visibility = View.GONE
            }

        }
        // Book, app and type ids come from the fragment arguments, and title and tab data come
        // from the presenter's last loaded details. If the details have not arrived, null-safe
        // calls pass nulls, and tab_type is computed from tab_key after emptyWithDefault with
        // "chapter".
        xll_enter_answer.clickWithTrigger {
            ARouter.getInstance().build("/lib_model/ScanQrCodeActivity").withInt("form_type", 1002)
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("title", mPresenter.getBookDetails_2()?.title)
                    .withString("wrong_type", "default")
                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(mPresenter.getBookDetails_2()?.tab_key.emptyWithDefault("chapter")))
                    .withString("tab_key", mPresenter.getBookDetails_2()?.tab_key)
                    .withString("book_short_name", mPresenter.getBookDetails_2()?.short_title).navigation(mActivity)
        }
        xll_chapters.clickWithTrigger {
            ARouter.getInstance().build("/online/BookChaptersActivity")
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("title", mPresenter.getBookDetails_2()?.title)
                    .withString("wrong_type", "default")
                    .withString("tab_key", mPresenter.getBookDetails_2()?.tab_key)
                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(mPresenter.getBookDetails_2()?.tab_key.emptyWithDefault("chapter")))
                    .withString("book_short_name", mPresenter.getBookDetails_2()?.short_title).navigation(mActivity)
        }
        // The random route needs only the ids and tab_key, with no title or type fields.
        xll_random.clickWithTrigger {
            ARouter.getInstance().build("/online/RandomActivity")
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("tab_key", mPresenter.getBookDetails_2()?.tab_key).navigation(mActivity)
        }
        // Uses the same chapters route as xll_chapters, but wrong_type "wrong" switches it to the
        // wrong-question list, and it adds the export flag, tips and guide URL from the details.
        xll_wrong.clickWithTrigger {
            ARouter.getInstance().build("/online/BookChaptersActivity")
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("book_name", mPresenter.getBookDetails_2()?.title)
                    .withString("book_short_name", mPresenter.getBookDetails_2()?.short_title)
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("wrong_type", "wrong")
                    .withString("is_show_export", mPresenter.getBookDetails_2()?.is_export)
                    .withString("error_tips", mPresenter.getBookDetails_2()?.error_tips)
                    .withString("export_des", mPresenter.getBookDetails_2()?.export_guide_url)
                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(mPresenter.getBookDetails_2()?.tab_key.emptyWithDefault("chapter")))
                    .withString("tab_key", mPresenter.getBookDetails_2()?.tab_key)
                    .withString("book_short_name", mPresenter.getBookDetails_2()?.short_title).navigation(mActivity)
        }
        xrl_to_activate.clickWithTrigger {
            ARouter.getInstance().build("/my/ConvertCenterActivity").withInt("form_type", 1002).navigation(mActivity)
        }
        // The activate-back button and the whole no-buy layout both close the host activity, so
        // tapping anywhere on that overlay leaves the screen.
        tv_activate_back.clickWithTrigger {
            finishActivity()
        }
        ll_no_buy.clickWithTrigger {
            finishActivity()
        }
    }

    // This is the single load entry point. onEventResume calls it again to refresh after a
    // payment.
    override fun onFragmentFirstVisible() {
        mPresenter.getBookDetails()
    }

    override fun showBookImage(imgUrl: String?, bgImg: String?, isUnlock: Boolean) {
        GlideApp.with(mActivity)
                .load(imgUrl)
                .apply(GlideHelp.defaultFixOptions())
                .into(riv_book_1)
        // Size the top background to the header once its height is measured
        val view = rl_header
        val observer = view.viewTreeObserver
        // When the observer is alive, the code waits for the next layout pass so
        // rl_header.measuredHeight is real, and the listener removes itself so it runs once.
        // Otherwise the same sizing is posted to the view's queue.
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        // The background image is made exactly as tall as the measured header and
                        // full width, and it is loaded only after resizing so Glide fits it to the
                        // final bounds.
                        val layoutParams = iv_top_bg.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.height = rl_header.measuredHeight
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        iv_top_bg.layoutParams = layoutParams
                        GlideApp.with(mActivity)
                                .load(bgImg)
                                .apply(GlideHelp.defaultFixOptions())
                                .into(iv_top_bg)
                    }
                }
            })
        } else {
            view.post(object : Runnable {
                override fun run() {
                    uiThread {
                        val layoutParams = iv_top_bg.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.height = rl_header.measuredHeight
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        iv_top_bg.layoutParams = layoutParams
                        GlideApp.with(mActivity)
                                .load(bgImg)
                                .apply(GlideHelp.defaultFixOptions())
                                .into(iv_top_bg)
                    }
                }
            })
        }
        // In night mode the whole header, background included, is drawn at half opacity.
        if (NightModeUtil.isNightMode()) {
            rl_header.alpha = 0.5f
        } else {
            rl_header.alpha = 1.0f
        }
    }

    override fun showBookName(name: String?) {
        tv_title.text = name
        tv_title_1.text = name
    }

    override fun showBookDes(des: String?) {
        tv_des.text = des
    }

    override fun showChildTitle(title: String?) {
        ll_child_title.visible()
        tv_child_title.text = title
    }

    override fun showChildDes(des: String?) {
        tv_child_des.text = des
    }

    override fun showVideoImage(imgUrl: String?) {
        tv_video_title.visible()
        rl_player.visible()
        GlideApp.with(mActivity)
                .load(imgUrl)
                .apply(GlideHelp.caseVideoDefault())
                .into(iv_video)
        // Each call builds a fresh controller that replaces any earlier one. Its play listener
        // asks the presenter for auth again, so a replay from the controller refetches
        // credentials.
        mController = VideoPlayerController(mActivity)
        mController?.setImage(imgUrl)
        mController?.setOnPlayListener {
            mPresenter.getVidSts()
        }
        // isFullScreen and mode are ignored, and the player is always reset to 16:9 of the screen
        // width minus 30dp. For example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990,
        // and 990 * 720 / 1280 = 556 after integer division.
        mController?.setOrientationChangeListener { isFullScreen, mode ->
            val layoutParams = rl_player.layoutParams as LinearLayout.LayoutParams
            val wrapWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
            val wrapHeight = wrapWidth * 720 / 1280
            layoutParams.height = wrapHeight
            rl_player.layoutParams = layoutParams
        }
    }

    override fun hideVideoLayout() {
        tv_video_title.gone()
        rl_player.gone()
    }

    override fun setVidSts(vidAuth: VidAuth) {
        // If the play button was never tapped, mPlayer is null and the auth is dropped.
        mPlayer?.setUp(vidAuth)
    }

    override fun showUnlockLayout() {
        ll_no_buy.visible()
        val spanUtils = SpanUtils()
                .append("激活码通常会在")
                .append("云帆正版").setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                .append("图书扉页（翻开后第一页）的防伪涂层处。一书一码，只能激活一次。激活后自动和当前账号绑定，无需重复激活。")
        tv_activate_des.text = spanUtils.create()
    }

    override fun hideUnlockLayout() {
        ll_no_buy.gone()
    }

    override fun showBuyVideoJump(videoId: String?, videoImg: String?) {
        val spanUtils = SpanUtils()
                .append("感谢您购买云帆正版图书，欢迎您使用以下功能，祝您学习愉快。")
                .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                .append(if (videoId.checkNotEmpty()) "点击查看使用指南" else "")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        //跳转视频
                        if (videoId.checkNotEmpty()) {
                            ARouter.getInstance().build("/course/VideoPlayActivity")
                                    .withString("video_vid_sts_url", videoId)
                                    .withString("video_img_url", videoImg).navigation(mActivity)
                        }
                    }

                    // Draws the link in the skin's gray without an underline, overriding the
                    // default link styling.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = SkinManager.get().getColor(R.color.color_999999)
                        ds.isUnderlineText = false
                    }
                })
        tv_buy_des.text = spanUtils.create()
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the
        // guide link would not respond.
        tv_buy_des.movementMethod = LinkMovementMethod.getInstance();
    }

    override fun toShop(url: String) {
        ADJumpUtils.jumpActivityNew(url, "1", mActivity)
    }

    override fun showAlreadyUnlockLayout() {
        // Each of the four entry buttons gets its own two-color gradient running from bottom-left
        // to top-right, with colors taken from the current skin.
        val shape_1 = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(
                SkinManager.get().getColor(R.color.color_FCFAF8)
                , SkinManager.get().getColor(R.color.color_F9EDEB)))
        xll_chapters?.background = shape_1
        val shape_2 = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(
                SkinManager.get().getColor(R.color.color_F5FDFF)
                , SkinManager.get().getColor(R.color.color_E2FAFF)))
        xll_random?.background = shape_2
        val shape_3 = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(
                SkinManager.get().getColor(R.color.color_FAF9FE)
                , SkinManager.get().getColor(R.color.color_EEEEFD)))
        xll_enter_answer?.background = shape_3
        val shape_4 = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(
                SkinManager.get().getColor(R.color.color_F8FBFF)
                , SkinManager.get().getColor(R.color.color_E1ECFC)))
        xll_wrong?.background = shape_4
        // The purchased state hides the detail, child-title and video sections and shows the top
        // and bottom buy layouts in their place.
        ll_child_title.gone()
        rl_player.gone()
        tv_video_title.gone()
        xrl_top_detail_layout.gone()
        tv_child_des.gone()
        xrl_top_buy_layout.visible()
        ll_bottom_buy_layout.visible()
    }

    override fun onEventResume() {
        onFragmentFirstVisible()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only "pay_sucess" is handled, and it goes through postEventResume, which ends in
        // onEventResume reloading the details. Any other event string is ignored.
        when (selectTagEvent) {
            "pay_sucess" -> {
                postEventResume()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeats the 16:9 sizing from the orientation listener so the player keeps the same
        // height after a configuration change.
        val layoutParams = rl_player.layoutParams as LinearLayout.LayoutParams
        val wrapWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
        val wrapHeight = wrapWidth * 720 / 1280
        layoutParams.height = wrapHeight
        rl_player.layoutParams = layoutParams
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player's resources when the view goes away. Nothing is released if playback
        // was never started.
        mPlayer?.release()
    }
}
