/*
 * Holds one exam question's data, including its text, images, options, chapter, statistics and the
 * user's answer state, and can be written with Java serialization. Nearly every field defaults to
 * an empty string or an empty list, so a bean built without arguments has few nulls. The "getA…"
 * accessors turn each "&&" in a text field into a line break. They write the converted text back
 * into the field before returning it. getItemType lets a multi-type list adapter pick a row layout
 * for the question.
 */
package com.lorlezo.lib_model.bean.tiku

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A few defaults differ from the rest: is_comment and score start as "0" and isAnswered starts as
 * false. chapter_parent_title, a1, a2 and the fields declared after them cannot hold null.
 */
class ItemSheetQuestionDetailsBean(
        var question_id: String? = "",
        var cate_id: String? = "",
        var title: String? = "",
        var title_img: String? = "",
        var s_num: String? = "",
        var number: String? = "",
        var chapter_id: String? = "",
        var chapter_title: String? = "",
        var chapter_parent_id: String? = "",
        var chapter_parent_title: String = "",
        var year: String? = "",
        var type: String? = "",
        var answer: String? = "",
        var difficulty: String? = "",
        var media_id: String? = "",
        var question_type: String? = "",
        var syllabus: String? = "",
        var restoren: String? = "",
        var explainn: String? = "",
        var is_high_test: String? = "",
        var recovery: String? = "",
        var number_number: String? = "",
        var media_img: String? = "",
        var option: MutableList<SheetQuestionOptionBean>? = ArrayList(),
        var restore_img_url: ArrayList<String>? = ArrayList(), var recovery_img_url: ArrayList<String>? = ArrayList(), var explainn_img_url: ArrayList<String>? = ArrayList(),
        var user_answer: String? = "",
        var is_right: String? = "",
        var right_count: String? = "",
        var wrong_count: String? = "",
        var user_right_count: String? = "",
        var user_wrong_count: String? = "",
        var collect_count: String? = "",
        var comment_count: String? = "",
        var count_num: String? = "" ,
        var is_coll: String? = "",
        var is_note: String? = "",
        var is_wrong :String? = "",
        var is_comment :String? = "0",
        var isAnswered :Boolean = false,//是否回答过
        var score :String = "0",
        var blanks_answer:String? = "",//填空题答案
        var a1: String = "",
        var a2: String = "",
        var chaptet_title: String = "",
        var comment_num: String = "",
        var difficult: String = "",
        var exam_topic_id: String = "",
        var is_right_copy: String = "",
        var items: List<SheetQuestionOptionBean>? = ArrayList(),
        var right_answer_percent: String = "",
        var stu_answer: String = "",
        var topic_no: String = "",
        var cate_name: String = "",
        var media_img_url: String = "",
        var right_answer: String = "",
        var source: String = "",
        var materials_id: String = "",
        var materials_title: String = "",
        var materials_title_img_url: String = "",
        var materials_tag: String = ""
) : Serializable, MultiItemEntity {

    // The converted text replaces a1 itself, so a later direct read of a1 sees line breaks. For
    // example, "A&&B" becomes "A\nB". Repeat calls return the same text, because the result
    // contains no "&&".
    fun getAA1(): String {
        if (!TextUtils.isEmpty(a1)) {
            a1 = a1.replace("&&", "\n")
        }
        return a1
    }

    fun getAA2(): String {
        if (!TextUtils.isEmpty(a2)) {
            a2 = a2.replace("&&", "\n")
        }
        return a2
    }

    // TextUtils.isEmpty counts null as empty, so a null or "" restoren is returned unchanged. The
    // safe call below is still required for the nullable type. The same applies to explainn,
    // syllabus, recovery and title.
    fun getARestoren(): String? {
        if (!TextUtils.isEmpty(restoren)) {
            restoren = restoren?.replace("&&", "\n")
        }
        return restoren
    }

    fun getAExplainn(): String? {
        if (!TextUtils.isEmpty(explainn)) {
            explainn = explainn?.replace("&&", "\n")
        }
        return explainn
    }

    fun getASyllabus(): String? {
        if (!TextUtils.isEmpty(syllabus)) {
            syllabus = syllabus?.replace("&&", "\n")
        }
        return syllabus
    }

    fun getARecovery(): String? {
        if (!TextUtils.isEmpty(recovery)) {
            recovery = recovery?.replace("&&", "\n")
        }
        return recovery
    }

    fun getATitle(): String? {
        if (!TextUtils.isEmpty(title)) {
            title = title?.replace("&&", "\n")
        }
        return title
    }

    // materials_title is non-null, so only an empty string skips the conversion.
    fun getAMaterialsTitle(): String {
        if (!TextUtils.isEmpty(materials_title)) {
            materials_title = materials_title.replace("&&", "\n")
        }
        return materials_title
    }

    // The value is a constant, so every instance reports view type 2 to the adapter. All of these
    // questions therefore share whichever layout the adapter maps to 2.
    override fun getItemType(): Int {
        return 2
    }

}
