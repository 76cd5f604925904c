/*
 * Shows one English vocabulary question as a page in a question sequence: the page index comes
 * from the fragment arguments, and ItemEQPresenter is asked to render the word, its translation
 * and its transcription. The presenter then calls back showExplain or hideExplain to switch
 * between a collapsed state, where only a tap-to-explain area is visible, and an expanded state
 * with the explanation layout and learning statistics. Pronunciation and word lookups go through
 * the presenter's getEnTranslate. The resulting audio plays on the application-wide
 * mp3MediaPlayer, and the speaker icon's AnimationDrawable is handed to the application while it
 * plays.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.topNewMarginStatusActionBarHeight
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.english.ItemEQContract
import com.lorlezo.module_tiku_online.presenter.english.ItemEQPresenter
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.dialog_en_translation.view.*
import kotlinx.android.synthetic.main.fragment_item_e_q.*

import java.text.DecimalFormat

class ItemEQFragment : BaseEnglishQuestionFragment<String?, ItemEQContract.View, ItemEQContract.Presenter>(), ItemEQContract.View {

    /**
     * Created together with the fragment and returned from getPresenter, so the base class and the
     * direct calls below share one presenter instance.
     */
    val mPresenter = ItemEQPresenter()

    companion object{
        // Stores the page index under "position", the same key that getCurrentPosition reads back.
        fun getInstance(pos: Int): ItemEQFragment{
            return ItemEQFragment().apply {
                val bundle = Bundle()
                bundle.putInt("position", pos)
                arguments = bundle
            }
        }
    }

    override fun getPresenter(): IPresenter<ItemEQContract.View> {
        return mPresenter
    }

    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_item_e_q
    }

    /**
     * Missing arguments or a missing key both yield 0, the first page.
     */
    override fun getCurrentPosition(): Int {
        arguments?.let {
            return it.getInt("position", 0)
        }
        return 0
    }

    override fun initView() {
        super.initView()
        setListener()
        // Shows a one-based progress label, e.g. position 2 in a list of 10 gives "3/10".
        // SpanUtils colours only the segment appended last, so only "/10" is grey. With no list
        // the label reads "3/0".
        tv_question_progress.text = SpanUtils().append((position + 1).toString())
                .append("/${viewModel?.list?.size ?: 0}")
                .setForegroundColor(SkinManager.get().getColor(R.color.color_999999))
                .create()
        // Runs after the listeners are attached, so the presenter callbacks find a fully wired
        // view.
        refreshData()
    }

    private fun setListener() {
        // 点击查看解析
        ll_answer_temp.clickWithTrigger {
            seeExplain()
        }
        // 播放音频
        ll_en_play.clickWithTrigger {
            // With no bean the play tap does nothing. The animation is posted to the icon's queue,
            // and the background is assumed to be an AnimationDrawable.
            bean?.let {
                iv_en_play?.post {
                    iv_en_play?.background?.let {anim->
                        playAudioAnim(anim as AnimationDrawable)
                    }
                }
                // The false flag is passed on every path that plays pronunciation in this
                // fragment.
                mPresenter.getEnTranslate(it.title, viewModel?.appID.detailAppId(), viewModel?.appType.detailAppType(), false)
            }
        }
        // 纠错
        tv_en_error.clickWithTrigger {
            bean?.let {
                // Opens the error-report screen for this question; the sheet type is always sent
                // as "100".
                ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
                        .withString("question_id", it.question_id)
                        .withString("sheet_id", viewModel?.sheetID)
                        .withString("sheet_type", "100")
                        .withString("app_id", viewModel?.appID)
                        .withString("app_type", viewModel?.appType)
                        .navigation(mActivity)
            }
        }
        // 点击音标，触发播放单词发音
        tv_en_play_word.clickWithTrigger {
            // Tapping the transcription reuses the play handler instead of duplicating it.
            ll_en_play.performClick()
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // 自动播放
        ll_en_play.apply {
            val viewTreeObserver = this.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed before doing any work, so only the first layout pass triggers
                        // playback.
                        this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            if (ll_en_play.tag != 1) {
                                ll_en_play.performClick()
                                ll_en_play.tag = 1
                            }
                        }
                    }
                })
            } else {
                // When the observer is no longer alive, posting to the view still delays the click
                // until the view has been processed.
                this.post {
                    uiThread {
                        if (ll_en_play.tag != 1) {
                            ll_en_play.performClick()
                            ll_en_play.tag = 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders using the page's current "see answer" state.
     */
    private fun refreshData() {
        bean?.let {
            mPresenter.refreshData(position, it, _getIsSee())
        }
    }

    /**
     * Forces the expanded state for this page, whatever the shared see flag is.
     */
    private fun seeExplain() {
        bean?.let {
            mPresenter.refreshData(position, it, true)
        }
    }

    override fun showContent(content: String, subContent: String, transcription: String) {
        tv_en_title.text = content
        tv_en_t_tran.text = subContent
        tv_en_play_word.text = transcription
    }

    override fun showExplain(bean: EnQuestionBean) {
        ll_answer_temp.gone()
        tv_en_t_tran.visible()
        explain_layout.visible()
        tv_en_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        tv_en_line.visible()
        tv_en_statistics.visible()
        changeTopLayoutHeight()
        // Empty or null counts become "0" before conversion; a non-numeric string would make toInt
        // throw.
        val right = bean.right_count.checkNullOrEmptyReturn0(). toInt()
        val wrong = bean.wrong_count.checkNullOrEmptyReturn0(). toInt()
        val userRight = bean.user_right_count.checkNullOrEmptyReturn0(). toInt()
        val userWrong = bean.user_wrong_count.checkNullOrEmptyReturn0(). toInt()
        val userTotal = userRight + userWrong
        // Guarded so that a zero total gives 0% instead of dividing by zero. E.g. 3 right and 1
        // wrong give 0.75, shown as "75.00".
        val userRate = if (userTotal != 0) {
            userRight / userTotal.toFloat()
        } else {
            0f
        }
        val total = right + wrong
        val rate = if (total != 0) {
            right / total.toFloat()
        } else {
            0f
        }
        val spanUtils = SpanUtils()
        // Only the user's own numbers are coloured; the sentence about all test takers is appended
        // as plain text.
        spanUtils.append("本人学习").append("$userTotal").setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                .append("次，认识").append("$userRight").setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                .append("次，掌握程度").append("${DecimalFormat("0.00").format(userRate * 100)}").setForegroundColor(SkinManager.get().getColor(R.color.color_e85f5a))
                .append("%，本题全部考生学习${total}次，认识${right}次，掌握程度${DecimalFormat("0.00").format(rate * 100)}%")
        tv_en_statistics.text = spanUtils.create()
        // The explanation layout is initialised only on the first expansion and reloaded
        // afterwards. Of its callbacks, two forward word lookups with flag true or false, and the
        // last stores the picked image paths on the shared viewModel.
        if (!explain_layout.isInit) {
            explain_layout.init(position, bean, this as RxFragment, viewModel?.sheetID
                    ?: "", viewModel?.appID.detailAppId(), viewModel?.appType.detailAppType(), { word, appId, appType ->
                mPresenter.getEnTranslate(word, appId, appType, true)
            }, { word, appId, appType ->
                mPresenter.getEnTranslate(word, appId, appType, false)
            }) { listOfPath ->
                viewModel?.imgResult = listOfPath
            }
        } else {
            explain_layout.reload()
        }
    }

    /**
     * Reverses showExplain, then recomputes the top area height, because that height depends on
     * ll_answer_temp's visibility.
     */
    override fun hideExplain() {
        ll_answer_temp.visible()
        tv_en_t_tran.gone()
        explain_layout.gone()
        tv_en_line.gone()
        tv_en_statistics.gone()
        changeTopLayoutHeight()
    }

    /**
     * Same path as refreshData; it re-reads the see flag, so the argument given to setIsSee is not
     * used.
     */
    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position, it, _getIsSee())
        }
    }

    override fun onIsSeeChanged(isSee: Boolean) {
        LogUtils.d("huanghai", "TiKuDetailChoiceMaterialFragment.onIsSeeChanged", "收到消息", "isSee", isSee, this)
        setIsSee(isSee)
    }

    override fun onNightModeChanged(isNight: Boolean) {
        explain_layout?.onNightModeChanged(isNight)
    }

    override fun setFontSize(change: Float) {
        // The base size is 16sp scaled by the multiplier, e.g. a change of 1.25 gives 20sp.
        tv_en_title.textSize = 1 * 16f * change
        tv_en_t_tran.textSize = 1 * 16f * change
        explain_layout.setFontSize(change)
    }

    override fun onFontSizeChanged(rate: Float) {}

    override fun setIsSee(isSee: Boolean) {
        reload()
    }

    override fun showTranslateDialog(bean: EnTranslateBean) {
        // Bottom-aligned full-screen dialog showing the translation. The navigation bar is hidden
        // while it is open.
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_en_translation) { dialog, view ->
            view.xrl_layout.apply {
                topNewMarginStatusActionBarHeight()
                // 内容区域消费点击，不关闭弹窗
                clickWithTrigger { }
            }
            // 单词和音标
            view?.apply {
                tv_d_t_word.text = bean.title
                tv_d_t_phonetic.text = "/${bean.phonetic}/"
                if (bean.explains.isNotEmpty()) {
                    // Each explanation goes on its own line; an empty list clears the field.
                    tv_d_e_tran.text = bean.explains.joinToString("\n") { it }
                } else {
                    tv_d_e_tran.text = ""
                }
                // A tap on the root view outside the content closes the dialog.
                this.clickWithTrigger {
                    dialog.doDismiss()
                }
                iv_d_t_close.clickWithTrigger {
                    dialog.doDismiss()
                }
                ll_d_t_phonetic.clickWithTrigger {
                    iv_d_t_audio.background?.let {anim->
                        playAudioAnim(anim as AnimationDrawable)
                    }
                    mPresenter.getEnTranslate(bean.title, viewModel?.appID.detailAppId(), viewModel?.appType.detailAppType(), false)
                }
                tv_d_t_word.clickWithTrigger {
                    ll_d_t_phonetic.performClick()
                }
                // Plays the pronunciation as soon as the dialog opens.
                ll_d_t_phonetic.performClick()
            }
            // The player is shared across the app, so closing the dialog stops and resets it and
            // restores the navigation bar.
            dialog.setOnDismissListener {
                BaseApplication.mp3MediaPlayer.stop()
                BaseApplication.mp3MediaPlayer.reset()
                BarUtils.setNavBarVisibility(mActivity as Activity, true)
            }
            BarUtils.setNavBarVisibility(mActivity as Activity, false)
        }.setCancelable(true)
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setFullScreen(true)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
    }

    override fun playEnTran(bean: EnTranslateBean) {
        playEnTranAudio(bean.os_speakUrl)
    }

    /**
     * Only sets the source and prepares the shared player; an empty URL shows a toast instead.
     */
    private fun playEnTranAudio(url: String) {
        if (url.isNotEmpty()) {
            val source = UrlSource()
            source.uri = url
            BaseApplication.mp3MediaPlayer.setDataSource(source)
            BaseApplication.mp3MediaPlayer.prepare()
        } else {
            ToastUtils.showShort("获取发音地址失败")
        }
    }

    /**
     * The screen height can change with the configuration, so the collapsed height is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeTopLayoutHeight()
    }

    /**
     * 动态修改上方区域的高度
     */
    private fun changeTopLayoutHeight() {
        // Assumes the top area sits in a LinearLayout.
        val params = xll_en_top_layout.layoutParams as LinearLayout.LayoutParams
        if (ll_answer_temp.visibility == View.VISIBLE) {
            // In the collapsed state the top area fills the app screen minus the action bar, the
            // status bar and 135dp. In the expanded state it wraps its content.
            params.height = ScreenUtils.getAppScreenHeight() - BarUtils.getActionBarHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(135f)
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            this.xll_en_top_layout.layoutParams = params
        }
        this.xll_en_top_layout.layoutParams = params
        this.xll_en_top_layout.requestLayout()
    }

    // 播放音频的Anim
    private fun playAudioAnim(anim: AnimationDrawable) {
        // Hands the drawable to the application instance; if there is no instance, nothing
        // happens.
        BaseApplication.instance?.changeCurrentAnimDrawable(anim)
    }
}
