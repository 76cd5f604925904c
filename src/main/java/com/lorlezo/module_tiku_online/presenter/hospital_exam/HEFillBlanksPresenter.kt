/*
 * Shows one fill-in-the-blank question as an HTML page and manages the answer entry area.
 * refreshData sets up the video area. Outside review it refills the typed answer and resets the
 * entry toggle; in review it shows the explanation instead. showAnswerTitle turns the title into
 * HTML in which each blank is an underlined span holding the matching correct answer, visible only
 * in review, and hands the page to the view. changeEnterAnswerStatus flips the isEnterAnswer flag
 * that refreshData resets.
 */
package com.lorlezo.module_tiku_online.presenter.hospital_exam

import android.text.TextUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku_online.contract.hospital_exam.HEFillBlanksContract
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel

class HEFillBlanksPresenter:BasePresenter<HEFillBlanksContract.View>(),HEFillBlanksContract.Presenter {

    /**
     * Starts false and is reset by refreshData; changeEnterAnswerStatus flips it.
     */
    private var isEnterAnswer = false


    override fun refreshData(position: Int, bean: QuestionBean, isReview: Boolean) {
        // A video URL of "0" counts as no video.
        if (bean.title_vod_url.isNullOrEmpty()
            || bean.title_vod_url == "0"
        ) {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url)
        }
        if (!isReview) {
            if (!bean.answer_text.isNullOrEmpty()) {
                // The stored answer is trimmed before going back into the input; a null or empty
                // answer leaves the input as it is.
                mView.changeEnterAnswer(bean.answer_text.trim())
            }
            // Each refresh starts with the entry toggle off, so the next changeEnterAnswerStatus
            // call turns it on.
            isEnterAnswer = false
            mView.showEnterAnswerNo(false)
            mView.showFillInTypeLayout()
            mView.hideExplain()
        } else {
            mView.hideFillInTypeLayout()
            mView.showExplain(bean)
        }
    }

    override fun showAnswerTitle(bean: QuestionBean, isReview: Boolean) {
        val title = bean.title
        // Newlines become <br/> so that line breaks survive inside the HTML div.
        val content = title.replace("\n", "<br/>")
        // each "%s" in the title marks a blank
        val strings = content.split("%s".toRegex()).toTypedArray()
        val answerBuilder = StringBuffer()
        // Night mode only changes the body text colour to #999999; the rest of the header is the
        // same in both branches.
        if (NightModeUtil.isNightMode()) {
            answerBuilder.append(
                " <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                        "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                        "            <head>\n" +
                        "                <meta charset=\"utf-8\" />\n" +
                        "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                        "                <meta name=\"description\" content=\"\" />\n" +
                        "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                        "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                        "            </head>\n" +
                        "            <body style=\"color:#999999;\">\n" +
                        "                <div id=\"info\" style=\" line-height:2;\">"
            )
        } else {
            answerBuilder.append(
                " <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                        "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                        "            <head>\n" +
                        "                <meta charset=\"utf-8\" />\n" +
                        "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                        "                <meta name=\"description\" content=\"\" />\n" +
                        "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                        "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                        "            </head>\n" +
                        "            <body>\n" +
                        "                <div id=\"info\" style=\" line-height:2;\">"
            )
        }
        val blanks_answer = bean.blanks_answer
        // Correct answers are separated by "||", one per blank in order; "x||y" gives ["x", "y"],
        // and a null or empty value gives no answers.
        var rightArray =
            if (blanks_answer.isNullOrEmpty()) arrayOf<String>() else blanks_answer.split("\\|\\|".toRegex())
                .toTypedArray()
        // Every segment is followed by a span. Spans before the last segment hold the answer for
        // that blank, or "" when there are fewer answers than blanks, and the last segment gets an
        // empty span. For "A%sB" with answers ["x"], the parts are "A" plus a span with "x", then
        // "B" plus an empty span.
        for (i in strings.indices) {
            val buffer = StringBuffer()
            if (isReview) {
                if (NightModeUtil.isNightMode()) {
                    buffer.append("<span style=\"font-weight:bold;color: #999999;margin:5px;border-bottom: 1px dashed #999999;\">")
                } else {
                    buffer.append("<span style=\"font-weight:bold;color:#000;margin:5px;border-bottom: 1px dashed #000;\">")
                }
                if (i < strings.size - 1) {
                    buffer.append(if (rightArray.size > i) rightArray[i] else "").append("</span>")
                } else {
                    buffer.append("").append("</span>")
                }
            } else {
                if (NightModeUtil.isNightMode()) {
                    buffer.append("<span style=\"margin:5px;border-bottom: 1px dashed #999999;\">")
                } else {
                    buffer.append("<span style=\"margin:5px;border-bottom: 1px dashed #000;\">")
                }
                if (i < strings.size - 1) {
                    // Outside review the answer is written but made fully transparent, so the
                    // underlined blank is as wide as the answer without showing it.
                    buffer.append("<span style=\"font-weight:bold;opacity:0;\">").append(
                        if (rightArray.size > i) rightArray[i] else ""
                    ).append("</span>").append("</span>")
                } else {
                    buffer.append("").append("</span>")
                }
            }

            if (i == 0) {
                // The number and dot go before the first segment only, and are left out when
                // tab_type is "2".
                if (!bean.s_num.isNullOrEmpty() && bean.tab_type!="2") {
                    answerBuilder.append(bean.s_num).append(".")
                }
            }
            answerBuilder.append(strings[i]).append(buffer.toString())

        }
        answerBuilder.append("</div>\n")
        if (!TextUtils.isEmpty(bean.title_img)) {

            // The second argument is true only when checkNotEmpty on the title is false.
            if (!bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, true)
            } else {
                mView.showTitleImage(bean.title_img, false)
            }
        } else {
            mView.hideTitleImage()

        }
        // The body and html close here, after the title image has been shown or hidden, so the
        // view receives the finished page in one showContent call.
        answerBuilder.append("</body></html>")
        mView.showContent(answerBuilder.toString())
    }

    override fun changeEnterAnswerStatus() {
        // Flips the flag that refreshData resets; showEnterAnswerNo gets true here but false in
        // refreshData.
        isEnterAnswer = !isEnterAnswer
        if(isEnterAnswer){
            mView.showEnterAnswerYes()
        }else{
            mView.showEnterAnswerNo(true)
        }
    }

    override fun submitAnswer(bean: QuestionBean, viewModel: HEQlViewModel) {

    }

    override fun refresh() {
    }


}
