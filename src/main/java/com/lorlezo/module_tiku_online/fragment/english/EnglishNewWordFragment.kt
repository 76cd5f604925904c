/*
 * Shows the user's new-word list and sets up a header with sort tabs, a toggle for Chinese
 * meanings, word audio and test generation around one EnglishNewWordAdapter. Loading, sorting and
 * translation go to EnglishNewWordPresenter, which answers through showChapterList and playEnTran.
 * Every audio path shares the player held on BaseApplication, which is stopped or reset by list
 * callbacks and lifecycle methods. A hint slides in, and an RxJava timer slides it back out three
 * seconds later. receiveEvent reloads the list and replays the hint after an answer event, and
 * recolours the tabs when the night mode changes.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.SegmentTabLayout1
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishNewWordAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishNewWordContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishNewWordPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_english_new_word.*

import java.util.concurrent.TimeUnit

/**
 *  Function： 生词本Fragment
 */
class EnglishNewWordFragment : BasePresenterFragment<String, EnglishNewWordContract.View, EnglishNewWordContract.Presenter>(), EnglishNewWordContract.View {

    /**
     * vValue slides the hint down from 35dp above its resting place over 2 s, and eValue moves it
     * back up over 1.5 s; both are lazy, so they are built on first use in
     * showDeleteQuestionAnimator, after the layout exists.
     */
    private val vValue by lazy { ObjectAnimator.ofFloat(tv_e_g_tips, "translationY", -SizeUtils.dp2px(35f).toFloat(), 0f).setDuration(2000) }
    private val eValue by lazy { ObjectAnimator.ofFloat(tv_e_g_tips, "translationY",0f, -SizeUtils.dp2px(35f).toFloat()).setDuration(1500) }
    /**
     * Holds the pending three-second timer so that a replayed hint or onDestroyView can cancel it
     * before it starts eValue.
     */
    private var animatorO : Disposable? = null
    private val chapterAdapter by lazy { EnglishNewWordAdapter(arrayListOf()) }
    /**
     * Found in the header inside initView, so it stays null until then, which is why later uses go
     * through safe calls.
     */
    private var tabLayout : SegmentTabLayout1? = null

    val mPresenter = EnglishNewWordPresenter()

    override fun getPresenter(): IPresenter<EnglishNewWordContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_new_word
    }

    override fun initView() {
        rl_e_g_bar.topNewMarginStatusBarHeight()
        iv_e_g_back.clickWithTrigger {
            finishActivity()
        }
        //切换中文释义显示
        ll_e_g_re_learn.tag = 0
        ll_e_g_re_learn.clickWithTrigger {
            if (ll_e_g_re_learn.tag == 0) {
                ll_e_g_re_learn.tag = 1
                iv_e_g_re_learn.background = SkinManager.get().getDrawable(R.drawable.ic_learn_on)
                chapterAdapter.seeAllCN(true)
            } else {
                ll_e_g_re_learn.tag = 0
                iv_e_g_re_learn.background = SkinManager.get().getDrawable(R.drawable.ic_learn_off)
                chapterAdapter.seeAllCN(false)
            }
        }

        //默认列表
        rv_e_g_chapter.linear().adapter(chapterAdapter)
        // showNullDataView ignores the icon argument and always inflates null_new_word.
        chapterAdapter.setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
        // Keeps the header and its tabs on screen while the list is empty, so the user can still
        // switch sorting.
        chapterAdapter.headerWithEmptyEnable = true
        val headView = LayoutInflater.from(mActivity).inflate(R.layout.header_english_glossary, null)
        headView?.let {
            val line1 = headView.findViewById<TextView>(R.id.tv_e_g_line1)
            val line2 = headView.findViewById<TextView>(R.id.tv_e_g_line2)
            tabLayout = headView.findViewById(R.id.ctl_e_g_tab)
            // With chapter_level true there are three tabs with chapter order at 0 and line2
            // shown; otherwise there are two tabs, alphabetical order is at 0 and both lines are
            // hidden.
            val mTitles = if (arguments?.getBoolean("chapter_level") == true) {
                line1.inVisible()
                line2.visible()
                arrayOf("章节顺序", "字母顺序", "随机")
            } else {
                line1.inVisible()
                line2.inVisible()
                arrayOf("字母顺序", "随机")
            }
            tabLayout?.setTabData(mTitles)
            tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // The raw index is passed on, so position 0 means chapter order with three
                    // tabs but alphabetical order with two.
                    mPresenter.changeTab(position)
                    // Divider visibility only changes in the three-tab layout: 0 shows line2, 1
                    // hides both, 2 shows line1.
                    if (mTitles.size > 2) {
                        when (position) {
                            0 -> {
                                line1.inVisible()
                                line2.visible()
                            }
                            1 -> {
                                line1.inVisible()
                                line2.inVisible()
                            }
                            else -> {
                                line1.visible()
                                line2.inVisible()
                            }
                        }
                    }
                }

                override fun onTabReselect(position: Int) {}
            })
            chapterAdapter.addHeaderView(headView)
        }

        // Runs after tabLayout is assigned, so the skin colours reach the tabs.
        changeNightLight()
        // Starts with an empty list, so the empty view shows until the presenter delivers data.
        chapterAdapter.setList(arrayListOf())

        //生成测试
        chapterAdapter.setToQuestionClick {
            // Set before leaving for the test, so the onStop that follows skips stopping the
            // audio.
            mPresenter.isToQuestion = true
            mPresenter.getQuestions(it,chapterAdapter.data)
        }

        //点击播放音频
        chapterAdapter.setPlayAudioListener {
            // An empty value makes the callback stop and reset the shared player instead of
            // requesting a translation.
            if (it.checkNotEmpty()) {
                mPresenter.getEnTranslate(it)
            } else {
                BaseApplication.mp3MediaPlayer.stop()
                BaseApplication.mp3MediaPlayer.reset()
            }
        }

        showDeleteQuestionAnimator()
    }

    override fun showChapterList(list: List<BaseExpandNode>,questionTotalNum : Int) {
        // The count comes from the presenter's total, not from the size of the node list.
        tv_e_g_child_title.text = "共 $questionTotalNum 词"

        chapterAdapter.setList(list)
    }

    override fun playEnTran(bean: EnTranslateBean) {
        // Only sets the source to the speak URL and prepares it; this method never starts playback
        // itself.
        val mp3Url = UrlSource()
        mp3Url.uri = bean.os_speakUrl
        BaseApplication.mp3MediaPlayer.setDataSource(mp3Url)
        BaseApplication.mp3MediaPlayer.prepare()
    }

    /*** 移除词语动画提示 */
    private fun showDeleteQuestionAnimator() {
        // Clears the pending timer and any running slide first, so a replay doesn't overlap a
        // previous one.
        animatorO?.dispose()
        if (vValue.isRunning) {
            vValue.cancel()
            tv_e_g_tips.gone()
        }
        if (eValue.isRunning) {
            eValue.cancel()
            tv_e_g_tips.gone()
        }
        vValue.start()
        tv_e_g_tips.text = "点击 \"认识\" 的词汇将自动移出生词本"
        tv_e_g_tips.visible()
        // The timer runs on the io scheduler and fires on the main thread because it drives a view
        // animation; eValue starts at 3 s, one second after vValue's 2 s slide ends.
        animatorO = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    eValue.start()
                }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rl_e_g_bar.topNewMarginStatusBarHeight()
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared here, so only the single onStop right after opening a test skips
        // stopping the audio.
        if (mPresenter.isToQuestion) {
            mPresenter.isToQuestion = false
        } else {
            BaseApplication.mp3MediaPlayer.stop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer and both animators so none of them touches tv_e_g_tips after the view is
        // gone, then resets the shared player.
        animatorO?.dispose()
        if (vValue.isRunning) {
            vValue.cancel()
        }
        if (eValue.isRunning) {
            eValue.cancel()
        }
        BaseApplication.mp3MediaPlayer.reset()
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_EN_USER_ANSWER_SUCCESS" -> {
                //重新获取数据 回复到默认排序
                mPresenter.getChapterList()
                // Returns the tabs to position 0 to match the default order of the reloaded list.
                tabLayout?.setCurrentTab(0)
                showDeleteQuestionAnimator()
            }
            "night_mode_change" -> {
                changeNightLight()
            }
        }
    }

    private fun changeNightLight() {
        // Reads every colour again through SkinManager, so calling this after a night-mode change
        // applies the current skin.
        tabLayout?.apply {
            setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
            setBarColor(SkinManager.get().getColor(R.color.color_f6f7fb))
            setStrokeColor(SkinManager.get().getColor(R.color.color_f6f7fb))
            setTextUnselectColor(SkinManager.get().getColor(R.color.gray_999999))
            setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
    }

    override fun showNullDataView(iconResId: Int): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)
    }
}
