/*
 * Shows a user's English note chapters as a list, driven by EnglishNotePresenter, which loads the
 * data and calls back into showChapterList and changeFirstTab. initView wires the back button, the
 * list adapter and an empty view. When the presenter reports haveChapter at that moment, it also
 * adds a header with a two-tab segment control that forwards the chosen tab to the presenter.
 * Loading runs from onEventResume, and receiveEvent triggers it again on "EN_NOTE_CHANGE", while
 * "night_mode_change" re-applies skin colors. Tapping a chapter routes to a detail screen, passing
 * the presenter's ids and the chapter's fields.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.widget.SegmentTabLayout1
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishNoteAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteContract
import com.lorlezo.module_tiku_online.presenter.EnglishNotePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_english_note.*

class EnglishNoteFragment : BasePresenterFragment<String, EnglishNoteContract.View, EnglishNoteContract.Presenter>(), EnglishNoteContract.View {

    val mPresenter = EnglishNotePresenter()
    private var tabLayout: SegmentTabLayout1? = null
    private val chapterAdapter by lazy {
        EnglishNoteAdapter()
    }

    override fun getPresenter(): IPresenter<EnglishNoteContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_note
    }

    override fun initView() {
        topNewMarginStatusBarHeight(rl_e_g_bar)

        iv_e_g_back.clickWithTrigger {
            finishActivity()
        }
        chapterAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as EnglishNoteChapterBean
            // The flag is false only in chapter mode with tab 0 selected; for example, haveChapter
            // true with currentTabIndex 1 gives true, and without chapters it is always true.
            val isNummeric = if (mPresenter.haveChapter) {
                mPresenter.currentTabIndex != 0
            } else {
                true
            }
            ARouter.getInstance().build("/on/ENLActivity")
                    .withString("sheet_id", mPresenter.sheetId)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withString("chapter_id", data.chapter_id)
                    .withString("title", data.title)
                    .withString("child_title", data.count)
                    .withBoolean("is_en_word", isNummeric)
                    .navigation(mActivity)
        }
        rv_e_g_chapter.linear().adapter(chapterAdapter)
        chapterAdapter.setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
        // Keeps the tab header visible above the empty view, so the user can still switch tabs
        // when a list is empty.
        chapterAdapter.setHeaderWithEmptyEnable(true)

        val header = LayoutInflater.from(mActivity).inflate(R.layout.header_english_glossary, null)
        // haveChapter is read once here, so if it only becomes true later, no header is added and
        // tabLayout stays null; changeFirstTab and changeNightLight then do nothing.
        if (header != null && mPresenter.haveChapter) {
            tabLayout = header.findViewById(R.id.ctl_e_g_tab)
            tabLayout?.setTabData(arrayOf("章节顺序","字母顺序"))
            tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    mPresenter.changeTab(position)
                }
                override fun onTabReselect(position: Int) {
                }
            })
            chapterAdapter.addHeaderView(header)
        }
        // Runs after the header is built so the current skin colors reach the tab control on first
        // display.
        changeNightLight()
        // Starts with an empty list so the empty view shows until the presenter delivers chapters.
        chapterAdapter.setList(ArrayList<EnglishNoteChapterBean>())
    }


    override fun showChapterList(list: MutableList<EnglishNoteChapterBean>?, questionTotalNum: Int) {
        // The total shown comes from the presenter's count, not from the size of the list.
        tv_e_g_child_title.text = "共 $questionTotalNum 条"
        chapterAdapter.setNewInstance(list)
    }

    override fun changeFirstTab() {
        if (mPresenter.haveChapter) {
            // Only resets the visible tab when the chapter header exists.
            tabLayout?.currentTab = 0
        }
    }

    override fun onEventResume() {
        mPresenter.getChapterList()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The status bar height can differ after rotation, so the top bar margin is recomputed.
        topNewMarginStatusBarHeight(rl_e_g_bar)
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "EN_NOTE_CHANGE") {
            // Asks the base class to run its resume handling, which reloads the chapter list.
            postEventResume()
        } else if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    /**
     * 切换夜间模式
     */
    private fun changeNightLight() {
        tabLayout?.apply {
            // Colors are fetched from SkinManager on each call, so the values match whichever skin
            // is active when the event arrives.
            setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
            setBarColor(SkinManager.get().getColor(R.color.color_f6f7fb))
            setStrokeColor(SkinManager.get().getColor(R.color.color_f6f7fb))
            setTextUnselectColor(SkinManager.get().getColor(R.color.gray_999999))
            setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
    }

    override fun showNullDataView(iconResId: Int): View {
        // Inflates a new view on each call, showing a fixed no-notes message.
        val nullDataView = LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)
        nullDataView.findViewById<TextView>(R.id.tv_content).text = "您还没有写过笔记哦~"
        return nullDataView
    }

}
