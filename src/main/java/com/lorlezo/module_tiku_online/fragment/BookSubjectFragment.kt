/*
 * Shows a book's chapters as an expandable tree and doubles as a picker for exporting wrong
 * questions. The presenter loads chapters when the fragment first becomes visible and returns them
 * through showChapterList into mAdapter. The adapter's editState decides what a tap does: outside
 * export mode it opens a question or answer-entry screen, inside it toggles the chapter's check
 * state. Export mode starts from the export button once storage permission is granted, and it ends
 * through cancelExport from the activity's right button or from back. The header view, the filter
 * popup, changeExportNum and the select-all icon all read the presenter's filter strings and
 * allQuestionCount, so those stay the single source for counts and filters.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.BookChaptersActivity
import com.lorlezo.module_tiku_online.adapter.tree.BookChapterExpandAdapter
import com.lorlezo.module_tiku_online.contract.BookSubjectContract
import com.lorlezo.module_tiku_online.presenter.BookSubjectPresenter
import com.lorlezo.module_tiku_online.widget.ReportSelectPopupWindow
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Argument keys read here (wrong_type, is_show_export, error_tips, book_id, app_id, app_type,
 * tab_key, form_type, book_short_name) are passed straight on to the screens it starts, so
 * renaming one means changing every caller as well.
 */
class BookSubjectFragment : LazyBaseFragmentForVp2<String, BookSubjectContract.View, BookSubjectContract.Presenter>(), BookSubjectContract.View {

    /**
     * Assigned only in initRecycleView, and every click lambda and callback reads it. Reading it
     * before initView reaches initRecycleView throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: BookChapterExpandAdapter
    /**
     * Besides loading chapters, the presenter holds the book and app ids, the current filter
     * selections (popCutStr, popYearTag, popYearStr, popTypeStr, popWrongStr) and
     * allQuestionCount, which the select-all logic compares against.
     */
    var mPresenter: BookSubjectPresenter = BookSubjectPresenter()
    /**
     * Inflated once in initRecycleView but attached to the list only by showSiftLayout, so it can
     * exist while not being on screen.
     */
    private var mHeaderView:View? = null

    /**
     * Makes the export-button slide play only once per fragment instance, even though
     * onFragmentResume runs on every resume.
     */
    private var isShowExportAnim = false
    /**
     * Both animators are kept so onDestroyView can cancel whichever one is still running.
     */
    private var toLeftAnim:ObjectAnimator? = null
    private var toRightAnim:ObjectAnimator? = null

    override fun getPresenter(): BookSubjectPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_book_subject
    }

    /**
     * Built lazily on the first header click. On submit it passes all five filter values to the
     * presenter and then redraws the count label and select-all icon as if nothing were checked.
     */
    private val popupWindow: ReportSelectPopupWindow by lazy {
        val popupWindow = ReportSelectPopupWindow(getMActivity(),mPresenter.appType,"wrong")
        popupWindow.setOutSideDismiss(true)
        popupWindow.setCallBack(object : ReportSelectPopupWindow.SelectCallBack {
            override fun submit(cutTemp:String,yearTag:String,yearTemp: String, typeTemp: String, wrongTemp: String) {
                mPresenter.changePopSelect(cutTemp,yearTag,yearTemp, typeTemp, wrongTemp)
                changeExportNum(0)
            }
        })
        popupWindow
    }

    override fun initView() {
        val wrongType = arguments?.getString("wrong_type")
        // A null wrong_type also differs from "default", so a missing argument enters the export
        // branch too.
        if(wrongType != "default"){//错题导出
            (getMActivity() as BookChaptersActivity).setDefaultRightText("组题", R.color.color_333333){
                // The activity's right button is shared: while in export mode it cancels the
                // export, otherwise it opens the random-question builder for this book's wrong
                // questions.
                if(mAdapter.editState){
                    cancelExport()
                }else{
                    ARouter.getInstance().build("/online/RandomActivity")
                            .withString("book_id",arguments?.getString("book_id"))
                            .withString("app_id",arguments?.getString("app_id"))
                            .withString("wrong_type","wrong")
                            .withString("app_type",arguments?.getString("app_type"))
                            .navigation(getMActivity())
                }

            }
            // The elvis binds tighter than ==, so a missing argument becomes "" and the button
            // stays hidden.
            if(arguments?.getString("is_show_export")?:"" == "1"){//展示导出按钮
                requireView().findViewById<AttachButton>(R.id.att_w_export).visible()

            }
            //错题界面头信息 为空不添加
            val errorTipsTemp = arguments?.getString("error_tips")
            // Line breaks are stripped because the tip is shown as one line that later scrolls as
            // a marquee, and the tap opens the full text in a dialog.
            if(errorTipsTemp != null && errorTipsTemp.checkNotEmpty()){
                errorTipsTemp.let {
                    //显示错题界面头信息
                    requireView().findViewById<TextView>(R.id.tv_wrong_des).text = it.replace("\n","")
                    requireView().findViewById<LinearLayout>(R.id.ll_wrong_des).visible()
                    // After a 5-second delay on the main thread, horizontal scrolling is enabled,
                    // the marquee is limited to one pass and focus is requested, because a
                    // TextView marquee only runs while it is focused.
                    addDispose(Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                        requireView().findViewById<TextView>(R.id.tv_wrong_des).setHorizontallyScrolling(true)
                        requireView().findViewById<TextView>(R.id.tv_wrong_des).marqueeRepeatLimit = 1
                        requireView().findViewById<TextView>(R.id.tv_wrong_des).requestFocus()
                    })
                    requireView().findViewById<LinearLayout>(R.id.ll_wrong_des).clickWithTrigger {
                        DialogHelper.showBookWrongDesDialog(getMActivity(),errorTipsTemp)
                    }
                }
            }
            //点击导出
            requireView().findViewById<AttachButton>(R.id.att_w_export).clickWithTrigger {
                // Export mode is entered only after storage permission is granted; a denial shows
                // the permission dialog and leaves the screen unchanged.
                PermissionManager.storage(getMActivity(), {
                    //打开筛选、导出样式
                    requireView().findViewById<AttachButton>(R.id.att_w_export).gone()
                    mAdapter.editState = true
                    requireView().findViewById<LinearLayout>(R.id.ll_export_layout).visible()
                    showSiftLayout("您可以对题目进行筛选后再导出，点此筛选",false)
                    (getMActivity() as BookChaptersActivity).setDefaultRightText("取消")
                },{
                    DialogHelper.showNeedPermissionDialog2(getMActivity(), getMActivity().resources.getString(R.string.permission_4)) { it.dismiss() }
                })
            }
            //list 顶部全选头像
            requireView().findViewById<RelativeLayout>(R.id.rl_check).clickWithTrigger {
                // Acts as a toggle. When the checked count already reaches allQuestionCount it
                // unchecks everything. Otherwise it checks all only when the total is at most 500.
                // Example: a total of 620 shows the too-many dialog and checks nothing, while a
                // total of 300 with 120 checked checks all.
                if(mAdapter.getNowCheckNum() >= mPresenter.allQuestionCount){
                    //取消全选
                    mAdapter.cancleCheckAll()
                    changeExportNum(mAdapter.getNowCheckNum())
                }else{
                    //判断是否大于500
                    if(mPresenter.allQuestionCount > 500){
                        val text = resources.getString(R.string.question_too_many)
                        DialogHelper.showCenterKnowDialog(getMActivity(),text)
                    }else{
                        //全选
                        mAdapter.chackAll()
                        changeExportNum(mAdapter.getNowCheckNum())
                    }
                }
            }
            //导出选中章节
            requireView().findViewById<LinearLayout>(R.id.ll_export).clickWithTrigger {
                //未勾选章节
                if(mAdapter.getNowCheckNum() <= 0){
                    // Zero or fewer checked chapters blocks navigation, so ExportQuestionActivity
                    // never receives an empty chapter selection.
                    ToastUtils.showShort("请勾选要导出的章节")
                }else{
                    // The export screen gets the adapter's selected chapter ids plus the four
                    // filter strings currently held by the presenter, so the filter chosen in the
                    // popup carries into the export.
                    ARouter.getInstance().build("/online/ExportQuestionActivity")
                            .withString("book_id",mPresenter.bookId)
                            .withString("app_id",mPresenter.appId)
                            .withString("app_type",mPresenter.appType)
                            .withString("tab_name",arguments?.getString("book_short_name"))
                            .withString("chapter_id", mAdapter.getSelectChapters())
                            .withString("EXPORT_S_CUT", mPresenter.popCutStr)
                            .withString("EXPORT_S_TYPE", mPresenter.popTypeStr)
                            .withString("EXPORT_S_WRONG", mPresenter.popWrongStr)
                            .withString("EXPORT_S_YEAR", mPresenter.popYearStr)
                            .withInt("from_type_",0)
                            .navigation(getMActivity())
                }
            }
        }
        // In night mode the details icon is tinted with the skin's colour so it stays visible on
        // the dark background.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<ImageView>(R.id.iv_des_details).backgroundTintList = ColorStateList.valueOf(
                    SkinManager.get().getColor(R.color.blue_3982f7)
            )
        }
        initRecycleView()
        // The listener can only be attached after initRecycleView has inflated mHeaderView;
        // otherwise the safe call skips it silently. The popup is refilled from the presenter's
        // current values each time, and the isShowing check keeps a second tap from reopening it.
        mHeaderView?.clickWithTrigger {
            if (!popupWindow.isShowing) {
                popupWindow.initData(mPresenter.popCutStr, mPresenter.popYearTag, mPresenter.popYearStr, mPresenter.popTypeStr, mPresenter.popWrongStr)
                popupWindow.popupGravity = Gravity.BOTTOM
                popupWindow.showPopupWindow()
            }
        }
    }

    override fun onFragmentResume() {
        //导出按钮提示动画
        if(arguments?.getString("is_show_export")?:"" == "1"){//展示导出按钮
            if(!isShowExportAnim){
                isShowExportAnim = true
                // The slide goes from translationX 106 to -100 over 700 ms, then the end listener
                // moves it from -100 to 0 over 500 ms. The button enters from the right,
                // overshoots 100 px to the left and settles at rest.
                val animator =  ObjectAnimator.ofFloat(requireView().findViewById<AttachButton>(R.id.att_w_export), "translationX", 106f,-100f)
                animator.duration = 700
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val animator2 = ObjectAnimator.ofFloat(requireView().findViewById<AttachButton>(R.id.att_w_export), "translationX", -100f,0f)
                        animator2.duration = 500
                        animator2.start()
                        toRightAnim = animator2
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                animator.start()
                toLeftAnim = animator
            }
        }
    }
    /**
     * Replaces the whole adapter list with the presenter's result. The cast assumes the list
     * passed in is mutable.
     */
    override fun showChapterList(chapterList: List<BookChapterBean>) {
        mAdapter.setList(chapterList as MutableList<BookChapterBean>)
    }

    private fun initRecycleView() {
        val mLayoutManager = requireView().findViewById<RecyclerView>(R.id.rv_list).linear()
        // The adapter starts empty and shows the "暂无数据" view until showChapterList supplies
        // chapters.
        mAdapter = BookChapterExpandAdapter(mutableListOf())
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        // A form_type of 1005 is passed to the adapter as its QR-code flag and also sends taps to
        // answer entry.
        mAdapter.setIsFromQRCode((arguments?.getInt("form_type",0)?:0) == 1005)
        mAdapter.setWrongType(arguments?.getString("wrong_type"))
        mAdapter.setListener(object :OnUnlockItemClickListener{
            override fun onUnlock(position: Int, item: UnlockBean) {

            }

            override fun onItemClick(position: Int, item: Any) {
                val chapterItem = item as BookChapterBean
                var fatherChapter:BookChapterBean? = null
                // If the parent lookup fails or the item is not a BookChapterBean, fatherChapter
                // stays null. The parent check state is then left alone and the answer card
                // receives a null title.
                try {
                    fatherChapter = mAdapter.getItem(mAdapter.findParentNode(position)) as? BookChapterBean
                }catch (e:Exception){
                    e.printStackTrace()
                }

                if(mAdapter.editState){
                    //筛选选中
                    if(mAdapter.getSelectNumIsTooMany(chapterItem)){
                        val text = resources.getString(R.string.question_too_many)
                        DialogHelper.showCenterKnowDialog(getMActivity(),text)
                        return
                    }else{
                        // Both branches toggle the tapped item. Only a child chapter also
                        // recomputes its parent, and that recompute must come after the toggle so
                        // it sees the new state.
                        if(chapterItem.level == 0){
                            mPresenter.changeCheckStatus(chapterItem,!chapterItem.is_checked)
                        }else{
                            mPresenter.changeCheckStatus(chapterItem,!chapterItem.is_checked)
                            if(fatherChapter != null){//判断父类的选中状态
                                // A parent is checked only when it has a non-empty child list and
                                // every child is checked. Example: with three children of which
                                // two are checked, checking the third checks the parent, and
                                // unchecking any one clears it again.
                                var isAllChecked = false
                                if(fatherChapter.list != null && !fatherChapter.list.isNullOrEmpty()){
                                    isAllChecked = true
                                    for (itemChild in fatherChapter.list ?: mutableListOf()){
                                        if(!itemChild.is_checked){
                                            isAllChecked = false
                                            break
                                        }
                                    }
                                }
                                fatherChapter.is_checked = isAllChecked
                            }
                        }
                        // The whole list is redrawn because both the tapped row and its parent row
                        // may have changed.
                        mAdapter.notifyDataSetChanged()
                        changeExportNum(mAdapter.getNowCheckNum())
                    }
                }else{
                    //判断是否是二维码过来的
                    val formType = arguments?.getInt("form_type",0)?:0
                    if(formType == 1005){
                        //输入答案
                        ARouter.getInstance().build("/online/EnterTheAnswerActivity")
                                .withString("app_id",arguments?.getString("app_id"))
                                .withString("app_type",arguments?.getString("app_type"))
                                .withString("chapter_id",chapterItem.chapter_id)
                                .withString("book_id",arguments?.getString("book_id"))
                                .navigation(getMActivity())
                    }else{
                        //做题
                        QuestionConstants.setNextChapters(mPresenter.allNextChapterList)
                        ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                                .withString("title", fatherChapter?.title)
                                .withString("child_title", chapterItem.title)
                                .withString("chapter_id", chapterItem.chapter_id)
                                .withString("chapter_parent_id", chapterItem.parent_id)
                                .withString("tab_type",
                                        TiKuOnLineHelper.changeTabKeyToType(arguments?.getString("tab_key")
                                                ?:"chapter"))
                                .withString("tab_key",arguments?.getString("tab_key")?:"chapter")
                                .withString("wrong_type",arguments?.getString("wrong_type"))
                                .withString("exam_type","default")
                                .withString("chapter_level", "")
                                .withString("app_id",arguments?.getString("app_id"))
                                .withString("app_type",arguments?.getString("app_type"))
                                .withBoolean("is_from_book",true)
                                .withString("book_id",arguments?.getString("book_id") )
                                .withString("book_short_name",arguments?.getString("book_short_name") )
                                .withBoolean("is_next_chapter",true)
                                .navigation(getMActivity())
                    }
                }
            }
        })
        // Inflated without a parent and with its filter button hidden; only the text row and the
        // click set in initView remain.
        mHeaderView = LayoutInflater.from(getMActivity()).inflate(R.layout.header_subject_select, null)
        mHeaderView?.findViewById<RoundButton>(R.id.rb_sift)?.gone()
        // Lets the header stay visible while the empty view is shown, so filtering is still
        // reachable on an empty list.
        mAdapter.setHeaderWithEmptyEnable(true)
        mLayoutManager.adapter(mAdapter)
    }



    override fun onFragmentFirstVisible() {
        // The presenter loads chapters and later calls showChapterList.
        mPresenter.getBookChapter()
    }

    override fun onEventResume() {
        // Event-driven refreshes reuse the first-visible load, so the full chapter list is fetched
        // again.
        onFragmentFirstVisible()
    }

    override fun showSiftLayout(content: String,isScroll:Boolean) {
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = content
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.let {
            val adapter = it.adapter
            if(adapter != null && adapter is BookChapterExpandAdapter){
                // The header is added only when the adapter has none, so repeated calls update the
                // text without stacking headers.
                if(adapter.headerLayoutCount <= 0){
                    mHeaderView?.let {view ->
                        adapter.addHeaderView(view)
                    }
                }
            }
        }
    }

    override fun hideSiftLayout() {
        // Clears the header text and removes all header views from the list adapter.
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = ""
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.let {
            val adapter = it.adapter
            if(adapter != null && adapter is BookChapterExpandAdapter){
                if(adapter.headerLayoutCount >= 0){
                    mHeaderView?.let {
                        adapter.removeAllHeaderView()
                    }
                }
            }
        }
    }

    //显示选中问题数量
    fun changeExportNum(num: Int) {
        // The count label is shown only for a positive count; zero or less hides it.
        if(num > 0){
            requireView().findViewById<TextView>(R.id.tv_export_num).text ="（已选 $num 道题）"
            requireView().findViewById<TextView>(R.id.tv_export_num).visible()
        }else{
            requireView().findViewById<TextView>(R.id.tv_export_num).gone()
        }
        // The select-all icon shows as selected only when the count is positive and at least
        // allQuestionCount. Example: with a total of 40, a count of 40 shows selected and 39 does
        // not; with a total of 0, a count of 0 stays unselected.
        if(num < mPresenter.allQuestionCount || num <= 0){
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_no)
        }else{
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_yes)
        }

    }

    //退出导出编辑状态
    fun cancelExport() {
        //展示导出按钮
        mAdapter.editState = false
        // Leaving export mode also drops the popup filters, so the next export session starts
        // unfiltered.
        mPresenter.resetPopSelect()
        requireView().findViewById<AttachButton>(R.id.att_w_export).visible()
        requireView().findViewById<LinearLayout>(R.id.ll_export_layout).gone()
        hideSiftLayout()
        changeExportNum(0)
        (getMActivity() as BookChaptersActivity).setDefaultRightText("组题")
    }

    /**
     * The three tags listed first cause a reload through postEventResume. A night-mode change only
     * redraws rows so they pick up the new colours.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "CARD_SELECT_CHANGED", "ADD_USER_ANSWER_SUCCESS","CLEAR_TK_MORE_CHAPTER"->
                postEventResume()
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Deleting a question resets the base class's first-visible state instead of reloading
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        // The chapter list is not fetched here; this only resets that first-visible state.
        resetFirstVisible()
    }

    /**
     * Returns false after leaving export mode, so the back press is used up; returns true when not
     * in export mode.
     */
    fun onBackPressed():Boolean {
        if(mAdapter.editState){
            cancelExport()
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels both slides so no animator keeps running against the destroyed view.
        toLeftAnim?.cancel()
        toRightAnim?.cancel()
    }

}
