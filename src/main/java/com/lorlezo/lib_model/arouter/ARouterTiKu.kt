/*
 * Lists question-bank route paths for comment replies, check-in sharing, exam pages, error
 * correction and weekly study statistics as compile-time string constants. Each string is inlined
 * into its callers, so changing one requires rebuilding the modules that read it.
 */
package com.lorlezo.lib_model.arouter

/**
 * The first six entries use /tiku and the next seven use /module_tiku, a group that ARouterApp
 * also uses for its TiKuSheet and detail entries. In each entry the last segment equals the
 * constant name.
 */
object ARouterTiKu {
    /**
     * 套题测试卷列表
     */
    const val CustomsClearanceTextbooksActivity = "/tiku/CustomsClearanceTextbooksActivity"

    /**
     * 评论回复详情
     */
    const val CommentReplyActivity = "/tiku/CommentReplyActivity"

    /**
     * 游戏化的分享页面
     */
    const val DaKaShareActivity = "/tiku/DaKaShareActivity"

    /**
     * 游戏化的打卡日历页面
     */
    const val DaKaRiLiActivity = "/tiku/DaKaRiLiActivity"

    /**
     * 找考试详情页
     */
    const val FindExamIntroduceActivity = "/tiku/FindExamIntroduceActivity"

    /**
     * 模考结束页面
     */
    const val MokaoEndPageActivity = "/tiku/MokaoEndPageActivity"
    /**
     * 纠错页
     */
    const val ErrorCorrectionActivity = "/module_tiku/ErrorCorrectionActivity"

    /**
     * 纠错记录页
     */
    const val ErrorCorrectionListActivity = "/module_tiku/ErrorCorrectionListActivity"

    /**
     * 新的纠错页
     */
    const val NewErrorCorrectionActivity = "/module_tiku/NewErrorCorrectionActivity"

    /**
     * app内web 试题详情
     */
    const val TiKuWebQuestionDetailsActivity = "/module_tiku/TiKuWebQuestionDetailsActivity"

    /**
     * 纠错回复界面
     */
    const val ECReplyActivity = "/module_tiku/ECReplyActivity"

    /**
     * 资料管理 顶部头条
     */
    const val DispensingNewsActivity = "/module_tiku/DispensingNewsActivity"

    /**
     * 一周学习统计
     */
    const val StudyInWeekActivity = "/module_tiku/StudyInWeekActivity"
}
