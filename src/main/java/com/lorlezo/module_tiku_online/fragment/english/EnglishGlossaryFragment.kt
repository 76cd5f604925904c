/*
 * Shows a word list grouped into expandable chapter nodes, with three tabs (all, learned,
 * unlearned) and an edit mode where the user ticks entries and clears their learning records. User
 * actions go to EnglishGlossaryPresenter: tab changes, clearing answers and opening questions. The
 * presenter answers through showGlossaryLayout and showChapterList, which fill the adapter. View
 * tags hold shared state: tv_e_g_re_learn's tag 1 means edit mode, tv_e_g_all's tag 1 means all
 * entries are checked, and the adapter's check callback keeps both in step. String events from
 * receiveEvent close the screen, refresh chapters or recolor the tabs.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.applyClickAlpha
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
import com.lorlezo.module_tiku_online.adapter.english.EnglishGlossaryAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishGlossaryContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishGlossaryPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_english_glossary.*

class EnglishGlossaryFragment : BasePresenterFragment<String, EnglishGlossaryContract.View,
        EnglishGlossaryContract.Presenter>(), EnglishGlossaryContract.View {

    // Lives inside the list header, so it stays null until initView inflates that header; later
    // callers use safe calls.
    var tabLayout: SegmentTabLayout1? = null
    // Hands the base class the same instance that the fragment calls directly, so view binding and
    // calls share one presenter.
    override fun getPresenter(): IPresenter<EnglishGlossaryContract.View> {
        return mPresenter
    }

    // Starts empty and is only filled when the presenter calls showChapterList.
    private val chapterAdapter by lazy {
        EnglishGlossaryAdapter(arrayListOf())
    }

    val mPresenter: EnglishGlossaryPresenter = EnglishGlossaryPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_glossary
    }

    override fun initView() {
        topNewMarginStatusBarHeight(rl_e_g_bar)
        iv_e_g_back.clickWithTrigger {
            finishActivity()
        }
        tv_e_g_re_learn.clickWithTrigger {
            // The tag works as a toggle. It is 1 only while editing, so a tap then leaves edit
            // mode. An unset or 0 tag enters edit mode.
            changeEditStatus(it.tag != 1)
        }
        //全选
        rl_e_g_all.clickWithTrigger {
            // The tag is set by changeCheckAllBtnStatus. When it is 1 (all checked), a tap
            // unchecks everything; otherwise it checks everything.
            changeCheckAllStatus(tv_e_g_all.tag != 1)
        }
        //重学
        tv_e_g_again.clickWithTrigger {
            // The confirm dialog opens only when at least one entry is checked; with none checked,
            // a toast is shown instead.
            if (chapterAdapter.checkCount > 0) {
                CustomDialog.show(getMActivity() as AppCompatActivity,
                        R.layout.dialog_english_re_study) { dialog, v ->
                    val cv: CardView = v.findViewById(R.id.cv_dialog)
                    cv.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                    val content: TextView = v.findViewById(R.id.dialog_child_content)
                    content.text = "“重学”将清空您勾选词汇的学习记录，但不影响您的生词本、笔记及收藏的例句。"
                    val cancel: TextView = v.findViewById(R.id.dialog_delete_address_cancel)
                    cancel.applyClickAlpha()
                    cancel.clickWithTrigger {
                        dialog.doDismiss()
                    }
                    val delete: TextView = v.findViewById(R.id.dialog_delete_address_confrim)
                    delete.applyClickAlpha()
                    delete.clickWithTrigger {
                        dialog.doDismiss()
                        // The checked ids are read from the adapter before the edit mode is reset
                        // and the tab is moved back to the first one.
                        mPresenter.clearQuestionsAnswer(chapterAdapter.getCheckQuestionIds())
                        tabLayout?.currentTab = 0
                        changeEditStatus(false)
                    }
                }.setCancelable(true)
            } else {
                ToastUtils.showShort("请先勾选想要重学的内容 ")
            }
        }
        rv_e_g_chapter.linear().adapter(chapterAdapter)
        val header = LayoutInflater.from(getMActivity()).inflate(R.layout.header_english_glossary, null)
        header?.run {
            val line1: TextView = findViewById(R.id.tv_e_g_line1)
            val line2: TextView = findViewById(R.id.tv_e_g_line2)
            // This starting state matches tab 0, which is selected first: line1 hidden, line2
            // shown.
            inVisible(line1)
            visible(line2)
            tabLayout = findViewById(R.id.ctl_e_g_tab)
            tabLayout!!.run {
                changeNightLight()
                setTabData(arrayOf("全部", "已学", "未学"))
                setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        // Positions follow the setTabData order: 0 all, 1 learned, 2 unlearned.
                        // Tab 0 shows line2, tab 1 hides both lines, and tab 2 shows line1.
                        when (position) {
                            1 -> {
                                inVisible(line1)
                                inVisible(line2)
                            }
                            0 -> {
                                inVisible(line1)
                                visible(line2)
                            }
                            else -> {
                                inVisible(line2)
                                visible(line1)
                            }
                        }
                        // The re-learn toggle is hidden only on the unlearned tab.
                        if (position == 2) {
                            gone(tv_e_g_re_learn)
                        } else {
                            visible(tv_e_g_re_learn)
                        }
                        // Each tab switch leaves edit mode first, then asks the presenter to load
                        // that tab's data.
                        changeEditStatus(false)
                        mPresenter.changeTab(position)
                    }

                    override fun onTabReselect(position: Int) {

                    }
                })
            }
            chapterAdapter.addHeaderView(this)
        }
        // The header stays visible together with the empty view, so the tabs can still be reached
        // when a tab has no entries.
        chapterAdapter.setHeaderWithEmptyEnable(true)
        // The adapter reports whether all entries are checked and how many are checked, which
        // keeps the select-all icon and the button label in sync.
        chapterAdapter.setCheckChangeListener { isAll, checkCount ->
            changeCheckAllBtnStatus(isAll, checkCount)
        }
        chapterAdapter.setToQuestionClick {
            // Passes the tapped item along with the adapter's whole current data list to the
            // presenter.
            mPresenter.getQuestions(it,chapterAdapter.data )
        }
    }

    override fun showGlossaryLayout() {
        visible(tv_e_g_re_learn)
        visible(tv_e_g_child_title)
        tv_e_g_title.text = "总词表"
    }

    // totalNum only feeds the count label, and index tells the adapter which tab's layout to use
    // before the new list is set.
    override fun showChapterList(list: List<BaseExpandNode>, totalNum: Int, index: Int) {
        tv_e_g_child_title.text = "共 $totalNum 词"
        chapterAdapter.setIndexType(index)
        chapterAdapter.setList(list)
        // The empty view is built on the first call only; later calls keep the one already
        // attached.
        if (!chapterAdapter.hasEmptyView()) {
            val emptyView = LayoutInflater.from(getMActivity()).inflate(com.lorlezo.lib_model.R.layout.null_data, null)
            SkinManager.get().setImageDrawable(emptyView.findViewById(R.id.iv_img), R.drawable.ic_en_empty_2)
            val tv: TextView = emptyView.findViewById(R.id.tv_content)
            tv.text = "暂无记录"
            chapterAdapter.setEmptyView(emptyView)
        }
    }



    /**
     * 展示数据改变编辑状态
     * isEdit：是否编辑状态
     */
    private fun changeEditStatus(isEdit: Boolean) {
        // The tag, the text and the bottom bar change together, so the bar is visible only while
        // the tag is 1. The adapter is then told to switch its own mode.
        if (!isEdit) {
            tv_e_g_re_learn.tag = 0
            tv_e_g_re_learn.text = "重学"
            gone(ll_e_g_bottom)
        } else {
            tv_e_g_re_learn.tag = 1
            tv_e_g_re_learn.text = "取消"
            visible(ll_e_g_bottom)
        }
        chapterAdapter.changeEditStatus(isEdit)
    }

    /**
     * 全选按钮点击事件
     * 更改全选按钮状态
     */
    private fun changeCheckAllStatus(isCheckAll: Boolean) {
        chapterAdapter.checkAll(isCheckAll)
    }

    /**
     * 全选按钮状态变更事件
     */
    private fun changeCheckAllBtnStatus(isAll: Boolean, checkCount: Int) {
        if (isAll) {
            tv_e_g_all.tag = 1
            SkinManager.get().setViewBackground(tv_e_g_all, R.drawable.icon_select_yes)
        } else {
            tv_e_g_all.tag = 0
            SkinManager.get().setViewBackground(tv_e_g_all, R.drawable.icon_select_no)
        }
        // For example, a checkCount of 3 gives the label "重学（3）", and 0 gives plain "重学".
        tv_e_g_again.tag = checkCount
        tv_e_g_again.text = "重学${if (checkCount > 0) "（$checkCount" + "）" else ""}"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The status bar top margin is applied again because a configuration change can alter its
        // height.
        topNewMarginStatusBarHeight(rl_e_g_bar)
    }

    // Events come in as plain strings. A successful answer upload reloads chapters from local
    // data, and any unmatched string is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "en_to_restart" -> {
                finishActivity()
            }
            "ADD_EN_USER_ANSWER_SUCCESS" -> {
                mPresenter.changeChapterByLocal()
            }
            "night_mode_change" -> {
                changeNightLight()
            }
        }
    }

    // Colors are read from SkinManager on each call, so calling this again after a night-mode
    // change recolors the tabs. It does nothing while tabLayout is still null.
    private fun changeNightLight() {
        tabLayout?.run {
            setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
            setBarColor(SkinManager.get().getColor(R.color.color_f6f7fb))
            setStrokeColor(SkinManager.get().getColor(R.color.color_f6f7fb))
            setTextUnselectColor(SkinManager.get().getColor(R.color.gray_999999))
            setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
    }

}
