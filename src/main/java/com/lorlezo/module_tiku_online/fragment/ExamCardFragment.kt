/*
 * Shows an answer-card grid of every question in the current exam so the user can jump to one.
 * initView builds the grid and its section adapter, and reads the already-answered question list
 * from the activity's intent. initData then numbers the questions by position, may group them
 * under header sections, and hands the rows to that adapter. initView must run first, or mAdapter
 * is still null and setList is skipped. Tapping a question posts its index on EventBus and closes
 * the host activity, and a configuration change rebuilds both steps.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.lib_model.bean.linetiku.QuestionType
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.section.ExamCardSectionAdapter
import com.lorlezo.module_tiku_online.contract.ExamCardContract
import com.lorlezo.module_tiku_online.presenter.ExamCardPresenter
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

class ExamCardFragment :
        BasePresenterFragment<String, ExamCardContract.View, ExamCardContract.Presenter>(),
        ExamCardContract.View {

    /**
     * Presenter that supplies the test-mode flag, tab type and exam tips read while building the
     * grid.
     */
    var mPresenter = ExamCardPresenter()
    /**
     * Set in initView and null until then, so calling initData earlier builds rows that are never
     * shown.
     */
    var mAdapter: ExamCardSectionAdapter? = null
    /**
     * JSON array of strings taken from the "test_model_question" intent extra, or an empty string
     * when the extra is absent.
     */
    var answerCacheQuestionStr = ""
    override fun getPresenter(): IPresenter<ExamCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_ol_exam_card
    }

    override fun initView() {
        answerCacheQuestionStr = mActivity.intent.getStringExtra("test_model_question") ?:""

        view!!.findViewById<RecyclerView>(R.id.rv_list)
            .gridAutoFit80()
            .adapter(run {
                val mAdapter = ExamCardSectionAdapter()
                mAdapter.run {
                    // Only question rows carry a question in t; header rows have none, so tapping
                    // a header does nothing.
                    setOnItemClickListener { adapter, _, position ->
                        val question =
                            (adapter.getItem(position) as ExamCardSection).t
                        if (question != null) {
                            // The posted value is cacheIndex, the question's position in the full
                            // list as set in initData. It is not its position in this grid, which
                            // differs once header rows are inserted.
                            EventBus.getDefault().post(EventEnum.DETAIL_EXAM_CARD_SELECT.apply { value = question.cacheIndex })
                            mActivity.finish()
                        }
                    }
                    isTestModel = mPresenter.isTestModel
                    // An empty extra gives an empty list instead of being passed to Gson.
                    this.answerCacheQuestionList = (if(answerCacheQuestionStr.checkNotEmpty()){
                        GsonUtils.fromJson<ArrayList<String>>(answerCacheQuestionStr,GsonUtils.getListType(String::class.java))
                    }else{
                        arrayListOf()
                    })
                }
                // Inside the receiver-less run, this is the fragment, so this line stores the new
                // adapter in the field that initData fills; the local of the same name shadows
                // that field.
                this.mAdapter = mAdapter
                mAdapter
            })
    }

    override fun initData() {
        val questionList = QuestionConstants.getQuestionList()
        val mmkv = MMKV.defaultMMKV()
        val typesJson = if(StringUtils.isEmpty("year_type_intro_data")){
            null
        }else{
            try {
                mmkv.decodeString("year_type_intro_data")
            }catch (e:Exception){
                null
            }
        }
        // Type metadata is optional: a missing or unparsable stored value leaves typeList null,
        // which only blanks the header scores below.
        val typeList =  if(typesJson == null){
            null
        } else{
            try {
                GsonUtils.fromJson<ArrayList<QuestionType>>(typesJson,GsonUtils.getListType(QuestionType::class.java))
            }catch (e:Exception){
                null
            }
        }
        if (questionList == null) return
        // Used only for its side effect: each question's cacheIndex becomes its index in the full
        // list, so the third question gets 2.
        questionList?.mapIndexed { index, questionBean ->
            questionBean.cacheIndex = index
        }
        val allQuestion = questionList?.toMutableList()
        val data = arrayListOf<ExamCardSection>()
        // Null arguments make this comparison false, so without an "is_from_random" flag the plain
        // ungrouped list is built.
        if (arguments?.getBoolean("is_from_random") == false) {
            if (mPresenter.isTestModel) {
                allQuestion?.forEach {
                    val selectSection = ExamCardSection(false)
                    selectSection.t = it
                    selectSection.title = it.s_num
                    data.add(selectSection)
                }
            } else {
                val questionType =
                        TiKuOnLineHelper.getSelectQuestionType(TiKuOnLineHelper.getCurrentAppType())
                // Group by question_type or by type, depending on the selected grouping key
                val listMap = allQuestion?.groupBy {
                    if (questionType.key == "questionType") {
                        it.question_type
                    }else{
                        it.type
                    }
                }
                listMap?.let {
                    it.forEach { (type, questions) ->
                        val partKao = ExamCardSection(true)
                        partKao.title = TiKuOnLineHelper.getTypeNameByType(type)
                        // The subtitle is the question_score of the QuestionType whose
                        // question_type equals the group key, or "" when nothing matches.
                        // Otherwise it is the presenter's exam tips.
                        partKao.subTitle = if (mPresenter.isTestModel || mPresenter.tabType == "5") {
                            typeList?.find { it.question_type == type }?.question_score ?: ""
                        } else {
                            mPresenter.examTips
                        }
                        data.add(partKao)
                        questions.forEach {
                            val assenssment = ExamCardSection(false)
                            assenssment.t = it
                            assenssment.title = it.s_num
                            data.add(assenssment)
                        }
                    }

                }
            }
        } else {
            allQuestion?.forEach {
                val selectSection = ExamCardSection(false)
                selectSection.t = it
                selectSection.title = it.s_num
                data.add(selectSection)
            }
        }
        // Replaces whatever rows the adapter showed before.
        mAdapter?.setList(data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-running initView attaches a fresh, empty adapter, so initData must follow to refill
        // it.
        initView()
        initData()
    }
}
