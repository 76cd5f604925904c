/*
 * Shows one sheet's questions inside a pager tab, either as a grid of question numbers or as a
 * list of chapters, and sends taps to the presenter or to the parent TiKuSheetDetailFragment.
 * initData resets the activity-scoped SheetDetailViewModel and asks the presenter for data. The
 * presenter answers through showSingleList or showMultiList, and each of them builds its adapter
 * once and then refreshes the data on every call. Incoming events either record a pending payment,
 * so the next onEventResume skips a reload, or call postEventResume. An analyze request sets
 * presenter flags that showSingleList reads after the reload to open a result dialog.
 */
package com.lorlezo.module_tiku.fragment

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.dialog.AnalyzeDialog
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout.AnswerCardSelector
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter
import com.lorlezo.module_tiku.contract.SheetDetailItemContract
import com.lorlezo.module_tiku.presenter.SheetDetailItemPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel
import kotlinx.android.synthetic.main.fragment_sheet_detail_item.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SheetDetailItemFragment  : LazyBaseFragmentForVp2<String, SheetDetailItemContract.View, SheetDetailItemContract.Presenter>(), SheetDetailItemContract.View {



    /**
     * Typed as the concrete presenter so the fragment can read and write its flags (is_unlock,
     * sheet_type, isAnalyze, isHavePayEvent) directly; getPresenter returns this same instance to
     * the base class.
     */
    var mPresenter: SheetDetailItemPresenter = SheetDetailItemPresenter()
    /**
     * Trial-access flag read from the have_test_see argument in initView. It is given to both
     * adapters and allows the first five questions of a locked sheet.
     */
    private var haveTestSee:Boolean = false


    override fun getPresenter(): IPresenter<SheetDetailItemContract.View> {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_sheet_detail_item

    override fun initView(){
        haveTestSee = arguments?.getBoolean("have_test_see")?:false

    }

    override fun initData() {
        // Runs on every reload, including the one from onEventResume, and always before the
        // presenter fetches again.
        viewModel.resetData()
        mPresenter.getSheetQuestionOrChapterData()
    }

    private var mSingleAdapter: SheetOneListAdapter? = null
    private var mMultiAdapter: TikuSheetExpandCompatListAdapter? = null
    /**
     * Null data is ignored. The adapter and the mode selector are set up only once. The unlock
     * state, the trial flag and the list are pushed again on every call so that a sheet unlocked
     * after payment shows its new state.
     */
    override fun showSingleList(data: SheetQuestionBean?, isAnalyze: Boolean, analyzeQIndex:Int) {
        data?.let {
            viewModel.sheetQuestionBean1 = data
            if (mSingleAdapter == null) {
                rv_list.gridAutoFit80()
                mSingleAdapter = SheetOneListAdapter(mPresenter.is_unlock,haveTestSee = haveTestSee)
                // The selector is added only for sheets whose sheet_type is not "80". The stored
                // model "1", "2" or "3" selects the matching label, and any other value selects
                // the first label. Choosing a label writes its code back, for example the fourth
                // label gives "2".
                if (mPresenter.sheet_type != "80" && !isHaveAnswerModel){
                    val list = mutableListOf<AnswerCardSelector>()
                    list.add(AnswerCardSelector("练习模式"))
                    list.add(AnswerCardSelector("快刷模式"))
                    list.add(AnswerCardSelector("测试模式"))
                    list.add(AnswerCardSelector("背题模式"))
                    val iAnswerModel = TiKuOnLineHelper.getAnswerModel()
                    sl_sheet_detail.visible()
                    sl_sheet_detail?.let {
                        it.addSelector("模式：", list, when(iAnswerModel){
                            "1" -> "快刷模式"
                            "2" -> "背题模式"
                            "3" -> "测试模式"
                            else -> "练习模式"
                        }, "model"){
                            index,str->
                            val iAnswerModelChange = when(str){
                                "快刷模式"->"1"
                                "背题模式" -> "2"
                                "测试模式" -> "3"
                                else -> "0"
                            }
                            TiKuOnLineHelper.setAnswerModel(iAnswerModelChange)
                        }
                    }
                    // Set so that later reloads don't add the selector a second time. It is also
                    // passed to every goToQuestionDetail call.
                    isHaveAnswerModel = true
                }
                mSingleAdapter?.setEmptyView(showNullDataView())
                // The index i is zero-based, and is_unlock "0" means locked. For a locked sheet
                // with trial access, i = 3 opens the question in trial mode, while i = 5 asks the
                // parent to unlock. For an unlocked sheet, the tap counts a use and opens the
                // question with the trial flag off.
                mSingleAdapter?.setOnItemClickListener { _, _, i ->
                    // locked sheets with trial access only open the first five questions
                    if ("0" == mPresenter.is_unlock && haveTestSee && i<5) {
                        (parentFragment as? TiKuSheetDetailFragment)?.addSheetUserNum()
                        mPresenter.goToQuestionDetail(i,
                                viewModel.sheetQuestionBean1,
                                viewModel.sheetInfoNewBean,
                                true, isHaveAnswerModel)
                    } else {
                        if ("0" == mPresenter.is_unlock) {
                            (parentFragment as? TiKuSheetDetailFragment)?.unlockSheet()
                        } else {
                            (parentFragment as? TiKuSheetDetailFragment)?.addSheetUserNum()
                            mPresenter.goToQuestionDetail(i,
                                    viewModel.sheetQuestionBean1,
                                    viewModel.sheetInfoNewBean,
                                    false, isHaveAnswerModel)
                        }
                    }
                }
                rv_list.adapter = mSingleAdapter
            }
            mSingleAdapter?.setIsUnlock(mPresenter.is_unlock)
            mSingleAdapter?.setHaveTestSee(haveTestSee)
            mSingleAdapter?.setNewData(data.list)
            // isAnalyze is cleared before the dialog opens, so a later reload without a new
            // analyze event does not show it again.
            if (isAnalyze){
                mPresenter.isAnalyze = false
                showAnalyzeDialog(data.list, analyzeQIndex)
            }
        }
    }

    /**
     * Uses a linear layout. The listener is set up only once, and each call refreshes the unlock
     * state, the trial flag and the chapters.
     */
    override fun showMultiList(data: MutableList<SheetChapter>) {
        if (mMultiAdapter == null) {
            rv_list.linear()
            mMultiAdapter = TikuSheetExpandCompatListAdapter(mutableListOf())
            rv_list.adapter = mMultiAdapter
            mMultiAdapter?.setEmptyView(showLogoNullDataView("暂无数据"))
            mMultiAdapter?.setListener(object : OnUnlockItemClickListener {
                override fun onUnlock(position: Int, item: UnlockBean) {
                    (parentFragment as? TiKuSheetDetailFragment)?.unlockSheet()
                }
                override fun onItemClick(position: Int, item: Any) {
                    // Destructuring takes the first, second and fourth components of the
                    // SheetChapter that was tapped.
                    val (chapterId, chapterName, _, groupId) = item as SheetChapter
                    (parentFragment as? TiKuSheetDetailFragment)?.addSheetUserNum()
                    mPresenter.goToAnswerCardThree(viewModel.sheetName,
                            groupId,
                            chapterId,
                            chapterName,
                            ArouterParams.TestCenterFrom.STATE_ALL, "sheet", "100")
                }
            })
        }
        mMultiAdapter?.setUnlock(mPresenter.is_unlock)
        mMultiAdapter?.setHaveTestSee(haveTestSee)
        mMultiAdapter?.setList(data)
    }

    /**
     * After a payment event, the first resume only clears the flag and skips the reload. Every
     * other resume reloads through initData.
     */
    override fun onEventResume() {
        if (mPresenter.isHavePayEvent) {
            mPresenter.isHavePayEvent = false
        } else {
            initData()
        }
    }

    /**
     * Payment tags only set a flag. Tags for answer, collect, comment, wrong-question and clear
     * changes call postEventResume. A model change tag refreshes the selector.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "wx_pay_success", "pay_sucess" -> {
                mPresenter.isHavePayEvent = true
            }
            "ADD_TC_USER_ANSWER_SUCCESS", "ADD_USER_ANSWER_SUCCESS",
            "sheet_clear_answer_record","sheet_question_add_collect_success",
            "sheet_delete_wrong_question_success","sheet_question_add_comment_success",
            "CLEAR_SHEET_MORE_CHAPTER"->{
                postEventResume()
            }
            "answer_model_change"->{
                sl_sheet_detail?.notifyChangeModel()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(event: EventMessage) {
        // Handled only when is_level is "0", which is the grid layout, as onConfigurationChanged
        // also shows.
        if (mPresenter.is_level == "0"){
            when (event.type) {
                EventMessageCode.CARD_SHOW_ANALYZE -> {
                    mPresenter.isAnalyze = true
                    // The question index is stored together with isAnalyze, and then a reload is
                    // posted. When the data comes back, showSingleList opens the dialog at this
                    // index.
                    mPresenter.analyzeQIndex = checkNullOrEmptyReturn0(event.msg).toInt()
                    postEventResume()
                }
            }
        }

    }

    /**
     * Questions of type "120" are left out of every count. An answer counts as right only when
     * user_answer equals answer exactly. For example, with five questions (one of type "120", two
     * right, one wrong, one unanswered), the dialog gets a total of 4, done 3, right 2 and wrong
     * 1.
     */
    private fun showAnalyzeDialog(list: List<OnlineQuestionBean>, qIndex: Int)= with(mAnalyzeDialog){
        var countRight = 0
        var countWrong = 0
        var countUndo = 0
        list.forEach {
            if ("120" == it.type){
                return@forEach
            }
            if (checkNotEmpty(it.user_answer)) {
                if (it.answer == it.user_answer) {
                    countRight++
                } else {
                    countWrong++
                }
            } else {
                countUndo++
            }
        }
        val countDone = countRight + countWrong
        // The last-question flag compares with list.lastIndex, and that index includes questions
        // of type "120".
        init(viewModel.sheetName, "", countUndo + countDone, countDone, countRight, countWrong,false, qIndex == list.lastIndex, object : AnalyzeDialog.OnCloseClickListener {
            override fun onNextChapter() {

            }
            override fun onNextQuestion() {
                // When the sheet is not "1" and qIndex is 4 or more, the next index is 5 or
                // higher, which is past the trial range, so a prompt is shown instead of the
                // question.
                if (mPresenter.is_unlock != "1" && qIndex >= 4) {
                    DialogHelper.showDialog(mActivity, "抱歉，检测到您尚未解锁下一题，请解锁后重试", "", "去解锁") {}
                } else {
                    mPresenter.goToQuestionDetail(qIndex + 1,
                            viewModel.sheetQuestionBean1,
                            viewModel.sheetInfoNewBean,
                            "0" == mPresenter.is_unlock && haveTestSee, isHaveAnswerModel)
                }
            }
        })
        show()
    }
    /**
     * 解析弹窗
     */
    private val mAnalyzeDialog by lazy { AnalyzeDialog(mActivity) }
    /**
     * Becomes true once the mode selector has been added in showSingleList.
     */
    private var isHaveAnswerModel = false

    val viewModel: SheetDetailViewModel by lazy {
        // Scoped to the activity, so every fragment of this activity that requests
        // SheetDetailViewModel gets this same instance.
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(SheetDetailViewModel::class.java)
    }


    /**
     * 屏幕旋转
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sets the layout manager again after rotation: a grid for is_level "0", otherwise a
        // linear list, matching the adapter in use.
        if ("0" == mPresenter.is_level){
            rv_list?.let { it.gridAutoFit80() }
        }else{
            rv_list?.let { it.linear() }
        }
    }

    companion object {
        /**
         * Puts every value into the arguments. In this fragment, only have_test_see is read, in
         * initView.
         */
        fun getInstance(sheet_id: String, sheet_type: String, is_unlock: String, is_level: String, app_id: String, app_type: String, haveTestSee:Boolean): SheetDetailItemFragment {
            val fragment = SheetDetailItemFragment()
            val bundle = Bundle()
            bundle.putString("sheet_type", sheet_type)
            bundle.putString("sheet_id", sheet_id)
            bundle.putString("is_unlock", is_unlock)
            bundle.putString("is_level", is_level)
            bundle.putString("app_id", app_id)
            bundle.putString("app_type", app_type)
            bundle.putBoolean("have_test_see", haveTestSee)
            fragment.arguments = bundle
            return fragment
        }
    }

}
