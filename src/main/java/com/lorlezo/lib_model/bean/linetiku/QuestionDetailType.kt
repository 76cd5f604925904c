/*
 * String constants for question type codes; because they are const vals, they can serve as
 * when-branch labels.
 */
package com.lorlezo.lib_model.bean.linetiku

object QuestionDetailType{
        const val SINGLE_CHOICE = "1"
        const val MULTI_CHOICE = "2"
        const val RIGHT_WRONG = "3"
        const val FILL_BLANKS = "4"
        const val EXPLAIN = "5"
        const val Q_AND_A = "6"
        /** 案例分析 */
        const val CASE_ANALYSIS = "7"
        /** 不定项 */
        const val INDEFINITE_TERM = "8"
        /**
         * The codes are not contiguous: 9 is unused here, and 20 and 120 stand apart.
         */
        const val ESSAY_Q = "10"
        /** 综合选题 */
        const val SHEET_TEST_ALL = "120"
        /** 测试中心 填空题 */
        const val TEST_CENTER_FILL_BLANKS = "20"
}
