package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuOnlineAnswerCardContract
import io.reactivex.Observable

/**
 * Answer card of one chapter (or of its wrong / collected questions): loads the questions, marks
 * the answers given on this device, redoes a chapter and moves on to the next chapter.
 */
class TiKuOnlineAnswerCardPresenter : BasePresenter<TiKuOnlineAnswerCardContract.View>(),
        TiKuOnlineAnswerCardContract.Presenter {

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var title = ""
    var child_title = ""
    var year_title = ""
    var chapter_id = ""
    var chapter_parent_id = ""
    var tab_type = ""
    var tab_key = ""
    var wrong_type = "default"
    var exam_type = "default"
    var chapter_level = ""
    var app_id = ""
    var app_type = ""
    var is_next_chapter = false
    var questionList: MutableList<QuestionBean> = mutableListOf()
    var materialList: List<MaterialsBean> = listOf()

    override fun initData(bundle: Bundle?) {
        title = bundle?.getString("title") ?: ""
        child_title = bundle?.getString("child_title") ?: ""
        year_title = bundle?.getString("year_title") ?: ""
        chapter_id = bundle?.getString("chapter_id") ?: ""
        chapter_parent_id = bundle?.getString("chapter_parent_id") ?: ""
        tab_key = bundle?.getString("tab_key") ?: ""
        tab_type = bundle?.getString("tab_type") ?: TiKuOnLineHelper.changeTabKeyToType(tab_key)
        wrong_type = bundle?.getString("wrong_type") ?: "default"
        exam_type = bundle?.getString("exam_type") ?: "default"
        chapter_level = bundle?.getString("chapter_level") ?: ""
        app_id = bundle?.getString("app_id") ?: TiKuOnLineHelper.getCurrentAppId()
        app_type = bundle?.getString("app_type") ?: TiKuOnLineHelper.getCurrentAppType()
        is_next_chapter = bundle?.getBoolean("is_next_chapter") ?: false
    }

    override fun refresh() {
        mView.showTitle(title)
        mView.showChildTitle(child_title)
        getQuestionList()
    }

    private fun cardData(): Observable<TiKuOnlineAnswerCardBean> {
        val userId = UserUtils.getUserIDByAppId(app_id)
        val year = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        val isVod = TiKuOnLineHelper.getHomeSelectIsVod(tab_key)
        val isCaseVod = TiKuOnLineHelper.getHomeSelectIsCaseVod(tab_key)
        val school = TiKuOnLineHelper.getSelectSchoolID(tab_key)
        return when (wrong_type) {
            "wrong" -> mModel.getWrongAnswerCardData(chapter_id, tab_key, app_id, app_type, userId, year, isVod, isCaseVod, school)
            "collect" -> mModel.getCollectAnswerCardData(chapter_id, tab_key, app_id, app_type, userId, year, isVod, isCaseVod, school)
            else -> mModel.getHomeAnswerCardData(chapter_id, tab_key, tab_type, app_id, app_type, userId, year, isVod, isCaseVod, chapter_level, school)
        }
    }

    override fun getQuestionList() {
        mView.showWaitDialog("加载中")
        addDispose(cardData()
                .map { bean ->
                    val list = TransUtils.getTransQuestionList(app_type, app_id, UserUtils.getUserIDByAppId(app_id), tab_key, tab_type, bean.list).toMutableList()
                    list.forEach { q ->
                        bean.answer_text?.lastOrNull { it.question_id == q.question_id }?.let {
                            q.answer_text = it.answer_text
                            q.answer_img = it.answer_file
                        }
                    }
                    mergeLocalAnswers(list)
                    Pair(list, bean.materials_list ?: listOf())
                }
                .ioToMainThread()
                .subscribe({
                    mView.hideDialog()
                    questionList = it.first
                    materialList = it.second
                    mView.showData(questionList, materialList)
                    mView.showWrongLayout()
                }, {
                    mView.hideDialog()
                    mView.showError(it.message)
                }))
    }

    /**
     * Answers given on this device and not yet known to the server are shown as well.
     */
    private fun mergeLocalAnswers(list: List<QuestionBean>) {
        val dao = SqLiteHelper.getTiKuOnlineDaoSession().getOnlineUserAnswerCacheBeanDao()
        list.forEach { q ->
            if (q.user_answer.isNullOrEmpty()) {
                val cached = dao.queryBuilder()
                        .where(OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(q.question_id),
                                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(tab_key),
                                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getUserIDByAppId(app_id)),
                                OnlineUserAnswerCacheBeanDao.Properties.App_id.eq(app_id),
                                OnlineUserAnswerCacheBeanDao.Properties.App_type.eq(app_type)).list()
                if (cached.isNotEmpty()) {
                    q.user_answer = cached.last().answer
                }
            }
        }
    }

    override fun getQuestionListLocal() {
        addDispose(Observable.fromCallable {
            mergeLocalAnswers(questionList)
            true
        }.ioToMainThread().subscribe({
            mView.adapterNotifyDataSetChanged()
        }, {
            it.printStackTrace()
        }))
    }

    override fun refreshQuestion() {
        getQuestionList()
    }

    override fun changeNextChapter() {
        val next = QuestionConstants.checkNextChapter(chapter_id) ?: return
        chapter_id = next.chapter_id
        if (next.parent_id.isNotEmpty()) {
            chapter_parent_id = next.parent_id
            title = next.parent_name
            child_title = next.chapter_name
        } else {
            title = next.chapter_name
            child_title = ""
        }
        chapter_level = (next.level + 1).toString()
        mView.showTitle(title)
        mView.showChildTitle(child_title)
        getQuestionList()
    }

    override fun reformQuestion(isWrongRedo: Boolean) {
        val redo = if (isWrongRedo) questionList.filter { !it.user_answer.isNullOrEmpty() && it.user_answer != it.answer } else questionList
        val ids = redo.joinToString(",") { it.question_id }
        mView.showWaitDialog("")
        addDispose(mModel.reformQuestion(UserUtils.getUserIDByAppId(app_id), app_id, app_type, chapter_id, tab_key,
                "", ids)
                .map {
                    val dao = SqLiteHelper.getTiKuOnlineDaoSession().getOnlineUserAnswerCacheBeanDao()
                    redo.forEach { q ->
                        dao.queryBuilder().where(OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(q.question_id),
                                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(tab_key),
                                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(UserUtils.getUserIDByAppId(app_id)))
                                .buildDelete().executeDeleteWithoutDetachingEntities()
                        q.user_answer = ""
                    }
                    true
                }
                .ioToMainThread()
                .subscribe({
                    mView.hideDialog()
                    mView.reloadData()
                }, {
                    mView.hideDialog()
                    mView.showError(it.message)
                }))
    }

    override fun updateData() {
        getQuestionList()
    }

    override fun delQuestionInSource(questionId: String) {
        if (questionList.removeAll { it.question_id == questionId }) {
            mView.adapterNotifyDataSetChanged()
        }
    }
}
