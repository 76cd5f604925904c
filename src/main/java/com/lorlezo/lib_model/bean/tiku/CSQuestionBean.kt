/*
 * Models a case question and turns its title into plain text with the blanks filled in. The title
 * is split on %B, each piece on %C1, then %C2, then %Z. Between neighbouring pieces at each level,
 * the answer stored under the matching key of blanks_answer at that gap's index is appended. All
 * text goes through one SpanUtils builder, so the nesting order sets the output order.
 */
package com.lorlezo.lib_model.bean.tiku

import com.blankj.utilcode.util.SpanUtils

/**
 * 病例
 * */
class CSQuestionBean{
    var tab_key: String? = ""
    var blanks_answer: HashMap<String,List<String>>? = null

    var question_id: String? = ""
    var title: String? = ""
    var title_img: String? = ""
    var exam_title: String? = ""
    var user_answer: String? = "" //用户答案
    var is_note: String? = ""
    var is_my_note: String? = ""
    var scribe_count: String? = ""

    var is_scribe: String? = ""
    var is_my_scribe: String? = ""
    var chapter_title: String? = ""
    var chapter_id: String? = ""
    var chapter_parent_id: String? = ""


    /**
     * For example, title "a%Bb" with B = ["x"] gives "axb". A gap with no answer at its index
     * stays empty, and a null title yields an empty string.
     */
    fun getPlayContent():String{
        val span = SpanUtils()
        title?.split("%B")?.let { parts ->
            parts.forEachIndexed { index, s ->
                getSpanC1(s,span)
                if(index != parts.lastIndex ) {
                    if(blanks_answer != null && blanks_answer!!["B"] != null && blanks_answer!!["B"]!!.size > index){
                        span.append(blanks_answer?.get("B")?.get(index)?:"")
                    }
                }
            }
        }

        return span.create().toString()
    }
    /**
     * Each call splits only its own piece, so the C1 index restarts at zero in every %B piece:
     * "p%C1q%Br%C1s" uses C1[0] for both gaps.
     */
    private fun getSpanC1(str:String,span:SpanUtils){
        str?.split("%C1")?.forEachIndexed { index, s ->
            getSpanC2(s,span)
            if(index != str.split("%C1").lastIndex ) {
                if(blanks_answer != null && blanks_answer!!["C1"] != null && blanks_answer!!["C1"]!!.size > index){
                    span.append(blanks_answer?.get("C1")?.get(index)?:"")
                }
            }
        }
    }

    private fun getSpanC2(str:String,span:SpanUtils){
        str?.split("%C2")?.forEachIndexed { index, s ->
            getSpanCZ(s,span)
            if(index != str.split("%C2").lastIndex ) {
                if(blanks_answer != null && blanks_answer!!["C2"] != null && blanks_answer!!["C2"]!!.size > index){
                    span.append(blanks_answer?.get("C2")?.get(index)?:"")
                }
            }
        }
    }

    private fun getSpanCZ(str:String,span:SpanUtils){
        str?.split("%Z")?.forEachIndexed { index, s ->
            span.append(s)
            if(index != str.split("%Z").lastIndex ) {
                if(blanks_answer != null && blanks_answer!!["Z"] != null && blanks_answer!!["Z"]!!.size > index){
                    span.append(blanks_answer?.get("Z")?.get(index)?:"")
                }
            }
        }
    }
}
