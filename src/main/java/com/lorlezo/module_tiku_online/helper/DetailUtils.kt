/*
 * Helpers for multiple-choice answers, held either as OptionBean lists or as comma-joined key
 * strings, plus local answer statistics on QuestionBean. getAnswer and mergerAnswer convert
 * between the two forms. The first reads the isSelect "1" flags into a string, and the second sets
 * those flags from one.
 */
package com.lorlezo.module_tiku_online.helper

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

object DetailUtils {
    /**
     * Returns the first option key that differs from answer; e.g. keys A,B,C with answer "A" give
     * "B". A null list, a null answer or no differing key gives an empty string.
     */
    fun getOneWrongAnswer(option: List<OptionBean>?, answer: String?): String? {
        if (option != null) {
            for (optionBean in option) {
                if (answer != null && optionBean.key != answer) {
                    return optionBean.key
                }
            }
        }
        return ""
    }


    /**
     * Joins the keys of options whose isSelect is "1", e.g. A and C selected give "A,C". With none
     * selected the result is an empty string.
     */
    fun getAnswer(listOptions: List<OptionBean>?): String {
        val stringBuffer = StringBuffer()
        try {
            listOptions?.forEach {
                if ("1" == it.isSelect) {
                    stringBuffer.append(it.key + ",")
                }
            }
            var answer = stringBuffer.toString()
            if (answer.endsWith(",")) {
                answer = answer.substring(0, stringBuffer.length - 1)
            }
            return answer
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stringBuffer.toString()
    }

    /**
     * Only ever sets flags to "1", so options already selected stay selected. "A,C" selects A and
     * C, while an answer without a comma is compared as one whole key.
     */
    fun mergerAnswer(listOptions: List<OptionBean>, answer: String) {
        LogUtils.d("devuser", "DetailUtils.mergerAnswer", answer)
        if (answer.contains(",")) {
            val split = answer.split(",")
            listOptions.forEach {
                if (!StringUtils.isEmpty(split.find { t -> it.key == t })) {
                    it.isSelect = "1"
                }
            }
        } else {
            listOptions.forEach {
                if (answer == it.key) {
                    it.isSelect = "1"
                }
            }
        }
    }

    /**
     * Null counters count as 0. A non-numeric one throws before any field is written, so the bean
     * stays unchanged. E.g. right_count "4" with true_option true becomes "5".
     */
    fun addAnswerCountLocal(bean: QuestionBean, true_option: Boolean) {
        try {
            var right_count = bean.right_count?.toInt() ?: 0
            var wrong_count = bean.wrong_count?.toInt() ?: 0
            var user_right_count = bean.user_right_count?.toInt() ?: 0
            var user_wrong_count = bean.user_wrong_count?.toInt() ?: 0
            if (true_option) {
                right_count += 1
                user_right_count += 1
            } else {
                wrong_count += 1
                user_wrong_count += 1
            }
            bean.right_count = right_count.toString()
            bean.wrong_count = wrong_count.toString()
            bean.user_right_count = user_right_count.toString()
            bean.user_wrong_count = user_wrong_count.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
