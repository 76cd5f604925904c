package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class ExplainLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val compositeDisposable = CompositeDisposable()
    private var bottomRightShow:Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_detail_explain_layout, this, true)

    }

    lateinit var xll_player_tab: LinearLayout


    private var position = 0
    private var bean: QuestionBean? = null
    private var tabKey = ""
    private var tabType = ""
    private var sheetType = ""
    private var sheetID = ""
    private var appId = ""
    private var appType = ""
    private var tagList: List<TiKuQuestionTagBean> = mutableListOf()
    private var editMyEnterAnswer: (() -> Unit)? = null
    private var addExplainNoteListener: ((position: String) -> Unit)? = null
    private var showTopLayout: Boolean = true
    private var isInit = false
    private var questionCurrentMediaId: String? = null
    private var questionMediaIndex = 0
    private var mContext: Context? = null

    fun lifecycleAdd(fragment: RxFragment) {
        if (context != null) {
            fragment.lifecycle.addObserver(this)
        }
    }

    fun init(
        position: Int,
        bean: QuestionBean,
        sheetID: String,
        sheetType: String,
        tabKey: String,
        tabType: String,
        bottomShow: Boolean = true,
        bottomRightShow: Boolean = true,
        tagList: List<TiKuQuestionTagBean> = mutableListOf(),
        appId: String? = "",
        appType: String? = "",
        addExplainNoteListener: ((position: String) -> Unit)? = null,
        editMyEnterAnswer: (() -> Unit)? = null
    ) {
        this.position = position
        this.bean = bean
        this.sheetID = sheetID
        this.tabKey = tabKey
        this.tabType = tabType
        this.sheetType = sheetType
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
        this.addExplainNoteListener = addExplainNoteListener
        this.editMyEnterAnswer = editMyEnterAnswer
        this.tagList = tagList
        this.bottomRightShow = bottomRightShow
        // This reads this.bean, so it must run after the assignment above. Otherwise it would see
        // the previous question or null.
        changeJCNumber()
        initRealAnswer(bean)
        initStarAndDifficulty(bean)
        // This also reads this.bean rather than the parameter, so it depends on the same ordering.
        initRealQuestionNumber()
        initRealTag(bean)
        initQuestionTime(bean)
        initTopSplitLine()
        // A single media item hides the tab row. More than one builds the tab strip. With none,
        // the player area is hidden entirely.
        if (!bean.media.isNullOrEmpty() && bean.media.size == 1) {
            questionCurrentMediaId = bean.media[0].media_id
            questionMediaIndex = 0
            initVideoLayout(rl_player)
            ll_player_layout.setBackgroundColor(
                SkinManager.get().getColor(R.color.transparent)
            )
            rl_player_tab_top.gone()
            ll_player_layout.visible()
            rl_player.apply {
                val params = layoutParams as LinearLayout.LayoutParams
                // Multiplying before dividing keeps the 720/1280 (16:9) ratio from truncating to
                // zero in Int math. For example, a 1080px screen at density 3 loses 120px to the
                // 40dp margin, giving 960 * 720 / 1280 = 540px.
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
                layoutParams = params
            }
            mContext?.let {
                GlideApp
                    .with(it)
                    .load(
                        bean.media[0].media_img
                    )
                    .apply(GlideHelp.caseVideoDefault())
                    .into(iv_video)
            }
            tv_play_des.visible()
            tv_play_des.text = bean.media[0].explain

        } else if (!bean.media.isNullOrEmpty() && bean.media.size > 1) {
            rl_player.setHideRadiusSide(1)
            initPlayerTab(xll_player_tab as ViewGroup, bean.media)
            initVideoLayout(rl_player)
            rl_player_tab_top.visible()
            ll_player_layout.visible()
            rl_player.apply {
                val params = layoutParams as LinearLayout.LayoutParams
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280
                layoutParams = params
            }
            mContext?.let {
                GlideApp
                    .with(it)
                    .load(
                        bean.media[0].media_img
                    )
                    .apply(GlideHelp.caseVideoDefault())
                    .into(iv_video)
            }
            tv_play_des.visible()
            tv_play_des.text = bean.media[0].explain
        } else {
            ll_player_layout.gone()
        }
        rl_bottom_details.visibility = if (bottomShow) View.VISIBLE else View.GONE
        initRightAnswer(bean)
        // The start correction label is shown exactly when the bottom-right area is not.
        tv_start_j_c.visibility = if (bottomRightShow) View.GONE else View.VISIBLE
        // This is set last, so it is true only after every section has been filled.
        isInit = true
    }


    /**
     * The explain button appears only for types 1, 2, 3 and 8 with a non-empty explainn. Every
     * button gets the same stroke whatever its visibility.
     */
    fun changeJCNumber(){
        tv_j_c.text = "题目纠错"
        tv_start_j_c.text = "题目纠错"
        when(bean?.type){
            "1","2","3","8" ->{
                // The explain button is shown only when the question has an explanation
                if (!bean?.explainn.isNullOrEmpty()){
                    rb_j_c_recovery.gone()
                    rb_j_c_restore.gone()
                    rb_j_c_explain.visible()
                    jcStatus2(rb_j_c_recovery)
                    jcStatus2(rb_j_c_restore)
                    jcStatus2(rb_j_c_explain)
                }else{
                    rb_j_c_recovery.gone()
                    rb_j_c_restore.gone()
                    rb_j_c_explain.gone()
                    jcStatus2(rb_j_c_recovery)
                    jcStatus2(rb_j_c_restore)
                    jcStatus2(rb_j_c_explain)
                }
            }
            else -> {
                    rb_j_c_recovery.gone()
                    rb_j_c_restore.gone()
                    rb_j_c_explain.gone()
                    jcStatus2(rb_j_c_recovery)
                    jcStatus2(rb_j_c_restore)
                    jcStatus2(rb_j_c_explain)
            }
        }
    }
    private fun jcStatus2(rb: RoundButton){
        rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f),SkinManager.get().getColor(R.color.color_E9E0CB))
    }

    private fun initRealQuestionNumber() {
        bean?.let { bean ->
            bean.question_list?.let {
                if (it.size == 0) {
                    ll_real_tab.visibility = View.GONE
                } else {
                    ll_real_tab.visibility = View.VISIBLE
                    flowLayout_true.adapter = object : TagAdapter<OnlineQuestionNumberBean>(it) {
                        override fun getView(parent: FlowLayout?, position: Int, t: OnlineQuestionNumberBean?): View {
                            val textView = TextView(context)
                            // Tags are labelled from 1, while the click position stays 0-based.
                            textView.text = (position + 1).toString()
                            return textView
                        }
                    }
                    // Blocks repeated taps while a question is still loading
                    var isCanClick = true
                    flowLayout_true.setOnTagClickListener { view, position, parent ->
                        LogUtils.d("dev_user","ExplainLayout.initRealQuestionNumber","position",position)
                        // This guards against a tag position outside the list captured when the
                        // adapter was built.
                        if (it.size > position) {
                            val questionBean = it[position]
                            // An empty id or "0" has no question to open, so the tap does nothing.
                            if (!StringUtils.isEmpty(questionBean.question_id) && questionBean.question_id != "0") {
                                this.bean?.let { bean ->
                                    if (isCanClick) {
                                        // The lock is released only in the success or error
                                        // callback, so a second tap is ignored until the first
                                        // request emits or fails.
                                        isCanClick = false
                                        val enterQuestionAnswers = AllModelSingleton.getIiKuLineModel().getEnterQuestionAnswers(
                                            questionBean.question_id,
                                            "",
                                            "",
                                            "",
                                            "chapter",
                                            appId,
                                            appType
                                        )
                                        // zip emits only after both the question and the entered
                                        // answers arrive. A failure in either source goes to the
                                        // error callback.
                                        val observable = Observable.zip(
                                            AllModelSingleton.getIiKuLineModel().getOneQuestion(
                                                bean.app_id,
                                                bean.questionTiType,
                                                "chapter",
                                                bean.user_id,
                                                questionBean.question_id
                                            ), enterQuestionAnswers,
                                            BiFunction<TiKuOnlineAnswerCardBean,List<QuestionEnterAnswerBean>,TiKuOnlineAnswerCardBean?>{ t1, t2 ->
                                                t1.list?.forEach {
                                                    // The user's previous choice is cleared. Entered
                                                    // text and images are copied from the last matching
                                                    // answer, so if an id appears twice, the later entry
                                                    // wins.
                                                    it.user_answer = ""
                                                    val find = t2.findLast { t ->
                                                        t.question_id == it.question_id
                                                    }
                                                    if (find != null) {
                                                        it.answer_text = find.answer_text
                                                        it.answer_img = find.answer_file
                                                    }
                                                }
                                                t1
                                            }
                                        )
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose((mContext as LifecycleProvider<*>).bindToLifecycle<TiKuOnlineAnswerCardBean?>())
                                        val disposable = observable.subscribe(
                                            {
                                                isCanClick = true
                                                if (it?.list != null) {
                                                    // The list is converted with tab type "year" and
                                                    // from type "5", the same values passed to the route
                                                    // below.
                                                    val trans = TransUtils.getTransQuestionList(bean.questionTiType, bean.app_id, bean.user_id, "year", "5", it.list!!)
                                                    if (trans.size
                                                        > 0) {
                                                        // These static values are set before navigating so
                                                        // the detail screen can read the child questions and
                                                        // materials when it opens.
                                                        QuestionConstants.setChildQuestionList(trans)
                                                        QuestionConstants.setMaterial(it.materials_list)
                                                        ARouterUtils.getDetailRoute("",
                                                            app_id = bean.app_id,
                                                            question_type = bean.questionTiType,
                                                            chapter_id = bean.chapter_id,
                                                            chapter_parent_id = bean.chapter_parent_id,
                                                            from_type = "5",
                                                            tab_type = "year",
                                                            sheetID = sheetID,
                                                            sheetType = sheetType)
                                                                .navigation(mContext)
                                                    } else {
                                                        ToastUtils.showShort("未找到题目信息")
                                                    }
                                                } else {
                                                    ToastUtils.showShort("未找到题目信息")
                                                }
                                            },
                                            {
                                                isCanClick = true
                                            }
                                        )
                                        // The subscription is kept so it can be disposed together
                                        // with the others.
                                        compositeDisposable.add(disposable)
                                    }
                                }

                            }
                        }
                        false
                    }
                }
            }
        }
    }

    private fun initRealTag(bean: QuestionBean) {
        if (bean.tab_type == "2" || bean.tab_type == "3") {
            layout_ti_qian.visibility = View.GONE
        } else {
            // Both branches hide layout_ti_qian, but only tab types other than 2 and 3 fill the
            // tag layout.
            layout_ti_qian.visibility = View.GONE
            initTagLayout(tagList)
        }

    }

    private fun initQuestionTime(bean: QuestionBean) {
        // The time line is skipped when ctime is empty or "0", or when the top layout is hidden.
        if (bean.ctime.checkNullOrEmptyReturn0() != "0" && showTopLayout) {
            val calendar: Calendar = Calendar.getInstance()
            // ctime is in seconds and Calendar expects milliseconds, hence the multiplication by
            // 1000.
            calendar.timeInMillis = bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000
            val mYear: Int = calendar.get(Calendar.YEAR)
            val mMonth: Int = calendar.get(Calendar.MONTH) + 1//注：月份是从0-11
            val mDay: Int = calendar.get(Calendar.DAY_OF_MONTH)
            // The parts are not zero-padded, so month 3 and day 5 appear as "-3-5".
            tv_question_time.text = "内容持续校对升级，最近更新时间：" + mYear + "-" + mMonth + "-" + mDay
            tv_question_time.visible()
        } else {
            tv_question_time.gone()
        }

    }

    private fun initTopSplitLine() {
        // The split line follows showTopLayout, the same flag that gates the update time.
        if (!showTopLayout) {
            tv_top_split_line.visibility = View.GONE
        } else {
            tv_top_split_line.visibility = View.VISIBLE
        }

    }
}
