package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.greendao.gen.OnlineUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.TCUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VodUACacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBaseView
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

/**
 * What the three question pages (choice, fill-in, subjective) share: drawing a question and keeping
 * the user's answer in the local answer cache, from which the question screen uploads it.
 */
abstract class TiKuDetailQuestionPresenter<V : ITiKuDetailBaseView> : BasePresenter<V>() {

    override fun refresh() {
    }

    /**
     * Content, type, title image and comment count; the explanation once the question is
     * answered outside exam and test mode, or the user chose to see it, or it is a review.
     */
    protected fun showQuestion(bean: QuestionBean, isSee: Boolean, isExam: Boolean, isReview: Boolean, isTestAnswerModel: Boolean) {
        if (bean.title.checkNotEmpty()) {
            mView.showContent(bean.s_num + "." + bean.title)
        }
        val typeStr = TiKuOnLineHelper.getTypeNameByType(bean.type)
        if (typeStr.isEmpty()) mView.hideQuestionType() else mView.showQuestionType(typeStr)
        if (bean.title_img.isNullOrEmpty() || !NetworkUtils.isConnected()) {
            mView.hideTitleImage()
        } else {
            mView.showTitleImage(bean.title_img, !bean.title.checkNotEmpty())
        }
        mView.showCommentNum(bean.comment_count ?: "0")
        mView.hideTopExplain()
        val answered = !bean.user_answer.isNullOrEmpty()
        if (isReview || isSee || (answered && !isExam && !isTestAnswerModel)) {
            mView.showExplain(bean)
        } else {
            mView.hideExplain()
        }
    }

    /**
     * Stores the answer of bean for this tab, replacing an earlier one, and returns the cache row (none for the
     * real questions of exam points and a video's quiz, which have caches of their own).
     */
    protected fun saveAnswer(bean: QuestionBean, viewModel: TiKuQuestionDetailViewModel?): OnlineUserAnswerCacheBean? {
        val tabKey = viewModel?.tabKey ?: bean.tab_key
        bean.is_right = if (bean.user_answer == bean.answer) "1" else "0"
        if (bean.user_id.isNullOrEmpty()) bean.user_id = UserUtils.getUserIDByAppId(viewModel?.appID)
        if (bean.app_id.isNullOrEmpty()) bean.app_id = viewModel?.appID
        if (viewModel?.isFromTC == true) {
            // an exam point's real question: kept for submit_tcreal_answer when the screen is left
            val tc = TransUtils.questionBeanToTCCacheBean(bean, viewModel.sheetID) ?: return null
            SqLiteHelper.getTCAnswerCacheBeanDao().queryBuilder().where(TCUserAnswerCacheBeanDao.Properties.Question_id.eq(bean.question_id),
                    TCUserAnswerCacheBeanDao.Properties.Sheet_id.eq(tc.sheet_id), TCUserAnswerCacheBeanDao.Properties.User_id.eq(tc.user_id))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
            SqLiteHelper.getTCAnswerCacheBeanDao().insert(tc)
            return null
        }
        if (!viewModel?.vodId.isNullOrEmpty()) {
            // a video's quiz: kept as the video's answer for course/vod_add_answer when the screen is left
            val vod = TransUtils.questionBeanToVUACacheBean(bean, viewModel?.vodClassId, viewModel?.vodId, viewModel?.appID, viewModel?.appType) ?: return null
            SqLiteHelper.getVodUACacheBeanDao().queryBuilder().where(VodUACacheBeanDao.Properties.Question_id.eq(bean.question_id),
                    VodUACacheBeanDao.Properties.Vod_id.eq(vod.vod_id), VodUACacheBeanDao.Properties.Big_user_id.eq(vod.big_user_id))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
            SqLiteHelper.getVodUACacheBeanDao().insert(vod)
            return null
        }
        val cache = TransUtils.questionBeanToOnlineCacheBean(bean, tabKey) ?: return null
        val dao = SqLiteHelper.getTiKuOnlineDaoSession().getOnlineUserAnswerCacheBeanDao()
        dao.queryBuilder().where(OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(bean.question_id),
                OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(tabKey),
                OnlineUserAnswerCacheBeanDao.Properties.User_id.eq(cache.user_id))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        dao.insert(cache)
        SubmitAnswerHelper.changeDayAnswer(tabKey, viewModel?.tabType ?: bean.tab_type, cache)
        return cache
    }

    /**
     * In exam and test mode the answer waits with the others; otherwise the page is drawn again,
     * marked right and wrong, with its explanation.
     */
    protected fun afterAnswer(bean: QuestionBean, cache: OnlineUserAnswerCacheBean?, isExam: Boolean, isTestModel: Boolean) {
        if (cache != null && (isExam || isTestModel)) {
            mView.addExamAnswer(cache)
        } else {
            mView.reload()
        }
        mView.checkNext()
    }

    fun seeAnswer() {
        mView.setIsSee(true)
    }

    /**
     * A question answered before the screen went to the background keeps its cached answer.
     */
    fun submitAnswerOnResume(bean: QuestionBean, isTestAnswerModel: Boolean) {
        if (!isTestAnswerModel && !bean.user_answer.isNullOrEmpty()) {
            val dao = SqLiteHelper.getTiKuOnlineDaoSession().getOnlineUserAnswerCacheBeanDao()
            val count = dao.queryBuilder().where(OnlineUserAnswerCacheBeanDao.Properties.Question_id.eq(bean.question_id),
                    OnlineUserAnswerCacheBeanDao.Properties.Tab_key.eq(bean.tab_key)).count()
            if (count == 0L) {
                TransUtils.questionBeanToOnlineCacheBean(bean, bean.tab_key)?.let { dao.insert(it) }
            }
        }
    }
}
