/*
 * Shows an answer-card grid of the questions held in QuestionConstants, with one section per
 * question type, and lets the user jump to a question. initView makes the back and go controls
 * close the activity, reads the current position from the activity's intent and creates the
 * adapter. initData then numbers the questions and builds the sections on an io thread, handing
 * them to that adapter on the main thread. Tapping a question posts DETAIL_EXAM_CARD_SELECT
 * through EventBus with the question's cacheIndex and finishes the activity.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.content.res.Configuration
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gridAutoFit60
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTOneCardAdapter
import com.lorlezo.module_tiku_online.contract.MMTOneCardContract
import com.lorlezo.module_tiku_online.presenter.MMTOneCardPresenter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class MMTOneCardFragment : BasePresenterFragment<String, MMTOneCardContract.View, MMTOneCardContract.Presenter>()
        , MMTOneCardContract.View {
    /**
     * Defaults to 0 when the intent has no "position". It is copied into the adapter when the
     * adapter is built.
     */
    var currentPosition = 0
    /**
     * Set inside the apply block so the initData subscriber can reach the adapter. It stays null
     * until initView runs.
     */
    var mAdapter: MMTOneCardAdapter? = null
    var mPresenter = MMTOneCardPresenter()
    override fun getPresenter(): IPresenter<MMTOneCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId()= R.layout.fragment_mmtone_card

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_go_question).clickWithTrigger {
            finishActivity()
        }
        currentPosition = mActivity.intent.getIntExtra("position", 0)
        requireView().findViewById<RecyclerView>(R.id.rv_list).gridAutoFit60(62f,30f).adapter(MMTOneCardAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as ExamCardSection
                val question = item.t
                // Header sections never get t set, so tapping a header does nothing.
                if (null != question) {
                    val event = EventEnum.DETAIL_EXAM_CARD_SELECT
                    // The enum constant is shared, so its value is overwritten just before each
                    // post.
                    event.value = question.cacheIndex
                    EventBus.getDefault().post(event)
                    mActivity.finish()
                }
            }
            // Inside apply, this is the adapter, so the fragment's field has to be named
            // explicitly.
            currentPosition = this@MMTOneCardFragment.currentPosition
            mAdapter = this
        })
    }

    override fun initData() {
        val questionList = QuestionConstants.getQuestionList()
        // A null list leaves the grid empty.
        if (questionList!=null) {
            var index = 0
            val disposable = Observable.create(ObservableOnSubscribe<List<ExamCardSection>> {
                questionList.map {
                    // map is used only for its side effect. Questions are numbered 0, 1, 2… in
                    // list order, overwriting any earlier index, and a tap posts this number.
                    it.cacheIndex = index++
                }
                val list = ArrayList<ExamCardSection>()
                // One section header per question type, followed by its questions
                questionList.groupBy {
                    // groupBy keeps the order in which keys first appear. Types A, B, A give
                    // section A holding questions 0 and 2, then section B holding question 1, so
                    // grid order can differ from cacheIndex order.
                    it.test_type_show
                }.forEach {
                    list.add(ExamCardSection(true).apply {
                        this.title = it.key
                        this.subTitle = ""
                    })
                    it.value.forEach {
                        list.add(ExamCardSection(false).apply {
                            this.t = it
                            this.title = it.s_num
                        })
                    }
                }
                it.onNext(list)
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mAdapter?.setList(it)
                    }, {
                    })
            // Registering the subscription lets the base fragment dispose it with its other work.
            addDispose(disposable)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent== "commit_mmt_success"){
            finishActivity()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rerunning both steps replaces the adapter and mAdapter, then refills the grid and
        // renumbers every question.
        initView()
        initData()
    }
}
