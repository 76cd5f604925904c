package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.contract.TestCenterAllQuestionContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The last page of the exam points: every point of the chapter in one page (read aloud one after another), and the
 * past-exam questions of all of them, in order or shuffled.
 */
class TestCenterAllQuestionPresenter : BasePresenter<TestCenterAllQuestionContract.View>(),
    TestCenterAllQuestionContract.Presenter {

    private val allChild = mutableListOf<OnlineQuestionNumberBean>()
    private var shown = mutableListOf<OnlineQuestionNumberBean>()
    private var isRandom = false

    override fun refresh() {
    }

    fun setRandom(random: Boolean) {
        isRandom = random
    }

    fun getAllChildQuestion(): MutableList<OnlineQuestionNumberBean> {
        shown = allChild.toMutableList()
        return shown
    }

    override fun loadAllQuestion(list: MutableList<QuestionBean>) {
        allChild.clear()
        list.filter { it.type != "120" }.forEach { allChild.addAll(it.question_list.orEmpty()) }
        if (isRandom) randomChildQuestions() else mView.showChildQuestions(getAllChildQuestion())
    }

    override fun randomChildQuestions() {
        isRandom = true
        shown = allChild.shuffled().toMutableList()
        mView.showChildQuestions(shown)
    }

    /**
     * Point q's blank i has the id "b" + i*100 + q (the token the page is told of when it is tapped).
     */
    override fun loadParentQuestion(list: MutableList<QuestionBean>, isSeeAnswer: Boolean) {
        val sb = StringBuilder("<html><head><script>")
        sb.append("function seeAnswer(s){var b=document.getElementsByClassName('tc_blank');for(var i=0;i<b.length;i++){b[i].innerHTML=s?b[i].getAttribute('data-a'):b[i].getAttribute('data-e');}}")
        sb.append("function changeIndexSee(t){var e=document.getElementById('b'+t);if(e){e.innerHTML=e.innerHTML==e.getAttribute('data-a')?e.getAttribute('data-e'):e.getAttribute('data-a');}}")
        sb.append("function playChangeIndex(q){var p=document.getElementsByClassName('tc_point');for(var i=0;i<p.length;i++){p[i].style.background=(i==q)?'#EAF2FE':'transparent';}}")
        sb.append("</script></head><body style='line-height:1.8'>")
        list.forEachIndexed { q, bean ->
            sb.append("<div class='tc_point' id='p$q'><b>考点${q + 1}</b> <a onclick='androids.clickPlayAudio($q)'>&#9654;</a><br/>")
            if (bean.exam_title.checkNotEmpty()) sb.append(bean.exam_title).append("<br/>")
            val answers = if (bean.blanks_answer.isNullOrEmpty()) listOf() else bean.blanks_answer.split("||")
            val html = tcPointHtml(bean, { isSeeAnswer || bean.seeIndex.contains(it) }, { "androids.jsAndroid($it,$q)" })
            var blank = 0
            // each blank gets its id and both of its faces, so the page can turn it without a reload
            sb.append(Regex("<u class='tc_blank'").replace(html) {
                val a = answers.getOrNull(blank) ?: ""
                val e = "&nbsp;".repeat(a.length.coerceAtLeast(2) * 2)
                "<u class='tc_blank' id='b${blank * 100}$q' data-a='$a' data-e='$e'".also { blank++ }
            })
            if (bean.title_img.checkNotEmpty()) {
                sb.append("<br/><img style='max-width:100%' src='${bean.title_img}' onclick='androids.clickImage(\"${bean.title_img}\")'/>")
            }
            sb.append("</div><br/>")
        }
        sb.append("</body></html>")
        mView.showContent(sb.toString())
    }

    /**
     * The past-exam questions of the points: all of them in the order the tags show, or (isWrong) only those
     * answered wrong, to be answered again.
     */
    override fun getRealQuestion(
        isWrong: Boolean, position: Int, sheet_id: String, chapter_id: String, user_id: String, app_id: String,
        app_type: String, realTabKey: String, realTabType: String
    ) {
        mView.showWaitDialog("")
        val ids = shown.map { it.question_id }
        val disposable = AllModelSingleton.getIiKuLineModel().getTCRealQuestions(sheet_id, chapter_id, user_id, app_id, app_type)
            .map { data ->
                val questions = data?.list.orEmpty().mapNotNull {
                    TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, user_id, realTabKey, realTabType, it)
                }.filter { !isWrong || (it.user_answer.checkNotEmpty() && it.user_answer != it.answer) }
                    .sortedBy { ids.indexOf(it.question_id) }
                if (isWrong) questions.forEachIndexed { i, it -> it.user_answer = ""; it.s_num = "${i + 1}" }
                QuestionAndMutableBean(questions, data?.materials_list)
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                if (it.list.isNullOrEmpty()) ToastUtils.showShort("未找到对应题目") else mView.toTCRealQuestion(it, position)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }
}
