package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The text of an exam point as HTML: its title cut at each "%s", with the answer i ("||"-separated) in the gap i,
 * shown when see(i) is true, else as a blank; a tap on a gap calls onclick(i) in the page.
 */
internal fun tcPointHtml(bean: QuestionBean, see: (Int) -> Boolean, onclick: (Int) -> String): String {
    val parts = (bean.title ?: "").split("%s")
    val answers = if (bean.blanks_answer.isNullOrEmpty()) listOf() else bean.blanks_answer.split("||")
    val sb = StringBuilder()
    for (i in parts.indices) {
        sb.append(parts[i])
        if (i < parts.size - 1) {
            val answer = answers.getOrNull(i) ?: ""
            val text = if (see(i)) answer else "&nbsp;".repeat(answer.length.coerceAtLeast(2) * 2)
            sb.append("<u class='tc_blank' onclick='${onclick(i)}'>$text</u>")
        }
    }
    return sb.toString()
}

class QuestionTestCenterDetailPresenter : BasePresenter<QuestionTestCenterDetailContract.View>(),
    QuestionTestCenterDetailContract.Presenter {

    private var isSeeAnswer = false

    fun setSeeAnswer(isSee: Boolean) {
        isSeeAnswer = isSee
    }

    override fun refresh() {
    }

    override fun showAnswerTitle(bean: QuestionBean) {
        if (bean.exam_title.isNullOrEmpty()) mView.hideTitle() else mView.showTitle(bean.exam_title)
        if (bean.title_img.isNullOrEmpty()) mView.hideTitleImage() else mView.showTitleImage(bean.title_img, false)
        val body = tcPointHtml(bean, { isSeeAnswer || bean.seeIndex.contains(it) }, { "androids.jsAndroid($it)" })
        mView.showContent("<html><body style='line-height:1.8'>$body</body></html>")
    }

    /**
     * A tap on a blank shows its answer, a second tap hides it again.
     */
    override fun showAnswerSeeIndex(bean: QuestionBean, index: Int) {
        if (!bean.seeIndex.remove(index)) bean.seeIndex.add(index)
        mView.reload()
    }

    /**
     * A point that has been seen counts as studied: it is cached (answer "A", as the sheet uploads write it) and sent
     * with the other points when the screen is left.
     */
    override fun addAnswerToLocal(bean: QuestionBean) {
        if (bean.type == "120" || bean.question_id.isNullOrEmpty()) return
        if (bean.user_answer.isNullOrEmpty()) bean.user_answer = "A"
        val cache = TransUtils.questionBeanToOnlineCacheBean(bean, "sheet_test_center") ?: return
        cache.answer = bean.user_answer
        cache.is_right = "0"
        val dao = SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao
        dao.queryBuilder().where(
            OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(bean.question_id),
            OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq("sheet_test_center"),
            OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(cache.user_id)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
        dao.insert(cache)
    }

    /**
     * The past-exam questions behind one point (those listed on its tag row), opened at the tapped one.
     */
    override fun getTagQuestionList(
        sheetId: String, pointId: String, list: MutableList<OnlineQuestionNumberBean>, appId: String, appType: String,
        realTabKey: String, realTabType: String, chapterId: String, position: Int
    ) {
        mView.showWaitDialog("")
        val userId = UserUtils.getUserIDByAppId(appId)
        val ids = list.map { it.question_id }
        val disposable = AllModelSingleton.getIiKuLineModel().getTCRealQuestions(sheetId, chapterId, userId, appId, appType)
            .map { data ->
                val questions = data?.list.orEmpty().filter { ids.contains(it.question_id) }.mapNotNull {
                    TransUtils.onlineQuestionBeanToQuestionBean(appType, appId, userId, realTabKey, realTabType, it)
                }.sortedBy { ids.indexOf(it.question_id) }
                QuestionAndMutableBean(questions, data?.materials_list)
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                if (it.list.isNullOrEmpty()) ToastUtils.showShort("未找到对应题目") else mView.toRealQuestion(it, position)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }
}
