/*
 * Gathers the online question-bank route paths as compile-time string constants. These cover
 * practice, answer cards, notes, mock exams, English study, books and assessment points. Each
 * member is a const val, so its value is copied into every caller at compile time, and a change
 * takes effect only after those callers are rebuilt. The object has no methods or state. Some doc
 * comments repeat: TiKuOnlineAnswerCardActivity and TCAnswerCardActivity are both described as
 * 答题卡, and NoteListActivity and EnglishNoteListActivity both as 笔记列表. Each pair still holds
 * different paths, so choose an entry by its path rather than by its comment.
 */
package com.lorlezo.lib_model.arouter

/**
 * Three first segments occur here. Most entries use /online. The nine entries from
 * EnglishNoteActivity to EnglishSearchActivity use /on. The three AssessPoints entries use
 * /module_fushi, the same group as ARouterApp's ChuShi routes. Several last segments differ from
 * the constant name: HospitalExamCardActivity maps to /online/HospitalECActivity,
 * HospitalExamReviewActivity to /online/HExamReviewActivity, CheatSheetDetailsActivity to
 * /online/SCSheetActivity, and CQListActivity to /online/CutQuestionListActivity. Every /on entry
 * is also shortened, for example EnglishNoteActivity maps to /on/ENoteActivity. For these entries
 * the path cannot be rebuilt from the constant name.
 */
object ARouterLineTiKu {
    /**
     * 首页
     */
    const val TiKuOnlineYearIntroActivity = "/online/TiKuOnlineYearIntroActivity"

    /**
     * 错题统计
     */
    const val WrongQuestionActivity = "/online/WrongQuestionActivity"

    /**
     * 随机练习
     */
    const val RandomActivity = "/online/RandomActivity"

    /**
     * 随机练习C
     */
    const val RandomCActivity = "/online/RandomCActivity"

    /**
     * 随机练习历史
     */
    const val RandomHistoryActivity = "/online/RandomHistoryActivity"

    /**
     * 回顾试卷
     */
    const val ReviewPapersActivity = "/online/ReviewPapersActivity"

    /**
     * 答题卡
     */
    const val TiKuOnlineAnswerCardActivity = "/online/TiKuOnlineAnswerCardActivity"

    /**
     * 答题随机答题卡
     */
    const val TiKuOnlineRandomAnswerCardActivity = "/online/TiKuOnlineRandomAnswerCardActivity"

    /**
     * 兴趣/非兴趣选题
     */
    const val TiKuOnlineChooseInterestingActivity = "/online/TiKuOnlineChooseInterestingActivity"

    /**
     * 错题练习
     */
    const val ReworkCActivity = "/online/ReworkCActivity"

    /**
     * 答题卡
     */
    const val TCAnswerCardActivity = "/online/TCAnswerCardActivity"

    /**
     * 笔记
     */
    const val NoteActivity = "/online/NoteActivity"

    /**
     * 笔记列表
     */
    const val NoteListActivity = "/online/NoteListActivity"

    /**
     * 试题详情
     */
    const val TiKuQuestionDetailsActivity = "/online/TiKuQuestionDetailsActivity"

    /**
     * 高端特训首页
     */
    const val HighClassActivity = "/online/HighClassActivity"

    /**
     * 高端特训往期回顾
     */
    const val HighHistoryActivity = "/online/HighHistoryActivity"

    /**
     * 高端特训练习
     */
    const val HighSubmitWorkActivity = "/online/HighSubmitWorkActivity"

    /**
     * 高端特训考试排名汇总
     */
    const val HExamRankActivity = "/online/HExamRankActivity"

    /**
     * 高端特训今日任务
     */
    const val HighJHAllActivity = "/online/HighJHAllActivity"

    /**
     * 选择题库
     */
    const val ItemBankSelectionActivity = "/online/ItemBankSelectionActivity"
    /**
     * 新选择题库
     */
    const val NewItemBankSelectionActivity = "/online/NewItemBankSelectionActivity"

    /**
     * 日刷答题卡
     */
    const val DayWrongAnswerActivity = "/online/DayWrongAnswerActivity"

    /**
     * MMT答题卡
     */
    const val MMTOneCardActivity = "/online/MMTOneCardActivity"

    /**
     *  MMT二阶段答题卡
     */
    const val MMTTwoCardActivity = "/online/MMTTwoCardActivity"

    /**
     * MMT一阶段答题界面
     */
    const val MMTOneQuestionActivity = "/online/MMTOneQuestionActivity"

    /**
     * MMT一阶段提交结果界面
     */
    const val MMTOneResultActivity = "/online/MMTOneResultActivity"

    /**
     * MMT二阶段提交结果界面
     */
    const val MMTTwoResultActivity = "/online/MMTTwoResultActivity"

    /**
     * MMT一阶段结果下一步界面
     */
    const val MMTOneResultNextActivity = "/online/MMTOneResultNextActivity"

    /**
     * MMT二阶段答题界面
     */
    const val MMTTwoQuestionActivity = "/online/MMTTwoQuestionActivity"

    /**
     * MMT描述界面
     */
    const val MMTDescribeActivity = "/online/MMTDescribeActivity"

    /**
     * MM一阶段测试考前说明界面
     */
    const val MMTTypeOnePreActivity = "/online/MMTTypeOnePreActivity"

    /**
     * MM二阶段规则界面
     */
    const val MMTTypeTwoRuleActivity = "/online/MMTTypeTwoRuleActivity"

    /**
     * MM一阶段
     */
    const val MMTypeOneActivity = "/online/MMTypeOneActivity"

    /**
     * MM二阶段
     */
    const val MMTypeTwoActivity = "/online/MMTypeTwoActivity"

    /**
     * 医考考试列表
     */
    const val HospitalExamListActivity = "/online/HospitalExamListActivity"

    /**
     * 医考考试卡
     */
    const val HospitalExamCardActivity = "/online/HospitalECActivity"

    /**
     * 医考考试题目
     */
    const val HospitalExamQuestionActivity = "/online/HospitalEQActivity"

    /**
     * 医考考试详情
     */
    const val HospitalExamDetailsActivity = "/online/HospitalEDActivity"

    /**
     * 医考考试回顾
     */
    const val HospitalExamReviewActivity = "/online/HExamReviewActivity"

    /**
     * 答题过程
     */
    const val ExaminationProcessActivity = "/online/ExaminationProcessActivity"

    /**
     * 录入答案
     */
    const val EnterTheAnswerActivity = "/online/EnterTheAnswerActivity"

    /**
     * 考试卡
     */
    const val ExamCardActivity = "/online/ExamCardActivity"

    /**
     * 考试记录
     */
    const val ExamReviewActivity = "/online/ExamReviewActivity"

    /**
     * 每日一练
     */
    const val DailyQuestionActivity = "/online/DailyQuestionActivity"

    /**
     * 模考分组
     */
    const val MockaoGroupActivity = "/online/MockaoGroupActivity"

    /**
     * 模考首页
     */
    const val QuestionTestCenterActivity = "/online/QuestionTestCenterActivity"

    /**
     * 雇主
     */
    const val EmployerActivity = "/online/EmployerActivity"

    /**
     * 速查表详情
     */
    const val CheatSheetDetailsActivity = "/online/SCSheetActivity"

    /**
     * 速查表试题
     */
    const val CheatSheetQuestionActivity = "/online/CheatSheetQuestionActivity"

    /**
     * 速查表搜索
     */
    const val CheatSheetSearchActivity = "/online/CheatSheetSearchActivity"

    /**
     * 首页搜索
     */
    const val HomeSearchActivity = "/online/HomeSearchActivity"

    /**
     * 选择专业
     */
    const val SelectMajorActivity = "/online/SelectMajorActivity"

    /**
     * 选择院校
     */
    const val SelectSchoolActivity = "/online/SelectSchoolActivity"

    /**
     * 题库收藏
     */
    const val CollectionActivity = "/online/CollectionActivity"

    /**
     * 试题讲评
     */
    const val CommentActivity = "/online/CommentActivity"

    /**
     * 试题讲评搜索
     */
    const val CommentSearchActivity = "/online/CommentSearchActivity"

    /**
     * 题库每日一练
     */
    const val DailyLoadingActivity = "/online/DailyLoadingActivity"

    /**
     * 每日一练回顾
     */
    const val DailyReviewActivity = "/online/DailyReviewActivity"

    /**
     * 押题
     */
    const val CutQuestionActivity = "/online/CutQuestionActivity"

    /**
     * 导出试题
     */
    const val ExportQuestionActivity = "/online/ExportQuestionActivity"

    /**
     * 押题列表
     */
    const val CQListActivity = "/online/CutQuestionListActivity"

    /**
     * 记笔记
     */
    const val EnglishNoteActivity = "/on/ENoteActivity"

    /**
     * 笔记列表
     */
    const val EnglishNoteListActivity = "/on/ENLActivity"

    /**
     * 英语答题
     */
    const val EnglishQuestionActivity = "/on/EQActivity"

    /**
     * 英语复习
     */
    const val EnglishReStudyActivity = "/on/ERSActivity"

    /**
     * 英语答题卡
     */
    const val EnglishSheetActivity = "/on/ESActivity"

    /**
     * 新词
     */
    const val EnglishNewWordActivity = "/on/ENWActivity"

    /**
     * 例句
     */
    const val ExampleSentenceActivity = "/on/ESentenceActivity"

    /**
     * 单词词汇表
     */
    const val EnglishGlossaryActivity = "/on/EGActivity"

    /**
     * 英语搜索
     */
    const val EnglishSearchActivity = "/on/ENSearchActivity"

    /**
     * 书籍详情
     */
    const val BookDetailsActivity = "/online/BookDetailsActivity"
    /**
     * 书籍目录
     */
    const val BookChaptersActivity = "/online/BookChaptersActivity"
    /**
     * 书籍导出目录
     */
    const val BookExportActivity = "/online/BookExportActivity"

    /**
     * 书库列表
     */
    const val BookListActivity = "/online/BookListActivity"
    /**
     * 考点列表
     */
    const val AssessPointsActivity = "/module_fushi/AssessPointsActivity"
    /**
     * 考点试题
     */
    const val AssessPointsQuestionActivity = "/module_fushi/AssessPointsQuestionActivity"
    /**
     * 考点得分
     */
    const val AssessPointsScoreActivity = "/module_fushi/AssessPointsScoreActivity"

}
