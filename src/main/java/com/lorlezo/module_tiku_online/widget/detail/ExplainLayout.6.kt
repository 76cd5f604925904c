package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ExplainLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
        LifecycleObserver {

    var mContext: Context? = context
    lateinit var tv_source: TextView
    lateinit var tv_explain: SelectTextView
    lateinit var tv_top_explain: SelectTextView
    lateinit var tv_restore: SelectTextView
    lateinit var tv_recovery: SelectTextView
    lateinit var tv_restore_name: TextView
    lateinit var tv_recovery_name: TextView

    private var ll_course_ad: LinearLayout? = null
    private var tv_course_ad_name: TextView? = null
    private var bean: QuestionBean? = null
    private var tabKey:String = ""
    private var appId:String = ""
    private var appType:String = ""

    /**
     * 当有课程广告的时候进行处理
     */
    private fun initCourseAd() {
        // Hidden first so that every early return below leaves the ad hidden. It becomes visible
        // only at the end, once all checks pass.
        ll_course_ad?.gone()
        // Only question types 1, 2, 3 and 8 can carry a course ad.
        if (bean?.type != "1" &&
                bean?.type != "2" &&
                bean?.type != "3" &&
                bean?.type != "8") {
            return
        }
        // The tab is matched by tabKey within the question tabs of appType. No matching tab means
        // no ad.
        val tab = TiKuOnLineHelper.getQuestionTab(appType)?.question_tab
                ?.firstOrNull { it.key == tabKey } ?: return
        // A course id that reads "0" after checkNullOrEmptyReturn0 means there is no course to
        // advertise.
        if (tab.course_id.checkNullOrEmptyReturn0() == "0") {
            return
        }
        // Without button text there is nothing to label the ad with, so it stays hidden.
        if (tab.course_button_str.isNullOrEmpty()) {
            return
        }
        tv_course_ad_name?.text = tab.course_button_str
        // The tab is looked up again on click, so the unlock state is the current one, not the one
        // from setup. The course id and service id passed on still come from the tab captured at
        // setup.
        ll_course_ad?.clickWithTrigger {
            val currentTab = TiKuOnLineHelper.getQuestionTab(appType)?.question_tab
                    ?.firstOrNull { item -> item.key == tabKey } ?: return@clickWithTrigger
            // An unlocked course opens its video list. Otherwise the shop detail page opens only
            // when a service id is set. When neither holds, the click does nothing.
            if (currentTab.course_is_unlock == "1") {
                mContext?.apply {
                    ARouter.getInstance()
                            .build("/course/CourseVideoListActivity")
                            .withString("cate_id", tab.course_id)
                            .navigation(this)
                }
                return@clickWithTrigger
            }
            if (currentTab.course_service_id.checkNullOrEmptyReturn0() != "0") {
                mContext?.apply {
                    ARouterUtils.goToShopDetailActivity(tab.course_service_id, 1, appId, appType, this)
                }
            }
        }
        ll_course_ad?.visible()
    }

    /**
     * 做题的时候对选择题和展示题的答案，解析进行填充
     */
    private fun initRightAnswer(questionBean: QuestionBean) {
        // 检查有没有课程广告
        initCourseAd()
        //大纲考点
        layout_syllabus.gone()
        tv_layout_syllabus_line.gone()
        tv_question_syllabus.gone()
        // Set by every section that has content. It is read at the end to show or hide
        // rl_bottom_details.
        var is_show_container = false
        if (!TextUtils.isEmpty(questionBean.syllabus)) {
            rl_bottom_details.visible()
            is_show_container = true
            layout_syllabus.visible()
            tv_layout_syllabus_line.visible()
            tv_question_syllabus.visible()
            tv_syllabus_name.text = "大纲考点"
            tv_question_syllabus.text = questionBean.syllabus
        }

        //题目来源
        layout_source.gone()
        tv_layout_source_line.gone()
        tv_source.gone()
        if (!TextUtils.isEmpty(questionBean.source)) {
            rl_bottom_details.visible()
            is_show_container = true
            layout_source.visible()

            tv_layout_source_line.visible()
            tv_source.visible()
            tv_source_name.text = "题目来源"
            // 等布局完成后再填充内容
            val vto = tv_source.viewTreeObserver
            // The text is set after the next layout pass, and the listener removes itself so it
            // fires only once. If the observer is no longer alive, the text is set from a posted
            // runnable instead.
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_source.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_source.text = questionBean.source
                    }
                })
            } else {
                tv_source.post {
                    // The posted runnable still goes through uiThread before it touches the view.
                    uiThread {
                        tv_source.text = questionBean.source
                    }
                }
            }
        }

        //题目考频
        ll_test_frequency.gone()
        tv_test_frequency_line.gone()
        tv_test_frequency.gone()

        if (!TextUtils.isEmpty(questionBean.exam_rate) ||
                questionBean.exam_rate_type == "1" ||
                questionBean.exam_rate_type == "2" ||
                questionBean.exam_rate_type == "3"
        ) {
            rl_bottom_details.visible()
            is_show_container = true
            ll_test_frequency.visible()
            tv_test_frequency_line.visible()
            tv_test_frequency.visible()
            tv_test_frequency_name.text = "考点考频"
            val spanText = SpanUtils()
            when (questionBean.exam_rate_type) {
                "1" -> {
                    spanText.append("高频")
                    spanText.append("　")
                }
                "2" -> {
                    spanText.append("中频")
                    spanText.append("　")
                }
                "3" -> {
                    spanText.append("低频")
                    spanText.append("　")
                }
            }
            // The rate text always follows the level label. An unknown type adds no label.
            if (!questionBean.exam_rate.isNullOrEmpty()) {
                spanText.append(questionBean.exam_rate)
            }
            tv_test_frequency.text = spanText.create()
        }

        //手打题答案
        ll_e_enter_answer.gone()
        tv_e_enter_answer_line.gone()
        tv_e_enter_answer.gone()
        iv_e_enter_answer.gone()
        // Text and image are each shown only when present. The divider shows if either one is
        // present.
        if (!questionBean.answer_text.isNullOrEmpty() || !questionBean.answer_img.isNullOrEmpty()) {
            is_show_container = true
            ll_e_enter_answer.visible()
            tv_e_enter_answer_line.visible()

            if (!questionBean.answer_text.isNullOrEmpty()) {
                tv_e_enter_answer.text = questionBean.answer_text
                tv_e_enter_answer.visible()
            }
            if (!questionBean.answer_img.isNullOrEmpty()) {
                // The image loads into the view itself, and a tap opens a preview of the same
                // image.
                GlideApp.with(iv_e_enter_answer)
                        .load(questionBean.answer_img)
                        .into(iv_e_enter_answer)

                iv_e_enter_answer.clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(mContext, it, questionBean.answer_img)
                }
                iv_e_enter_answer.visible()
            }
        }

        //答案解析
        if (TextUtils.isEmpty(questionBean.explainn)) {
            ll_explain.gone()
            tv_explain_line.gone()
            tv_explain.gone()
            ll_top_explain.gone()
            tv_top_explain_line.gone()
            tv_top_explain.gone()
        } else {
            rl_bottom_details.visible()
            is_show_container = true
            // Types 5, 6, 7 and 10 show the explanation in the top block and all others in the
            // bottom block. Exactly one of the two blocks is visible.
            when (questionBean.type) {
                "5", "6", "7", "10" -> {
                    tv_top_explain.visible()
                    tv_top_explain_line.visible()
                    ll_top_explain.visible()

                    ll_explain.gone()
                    tv_explain_line.gone()
                    tv_explain.gone()
                    // Selection and note-taking are offered only when answer copying is allowed.
                    // Otherwise the text is made unselectable.
                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_top_explain.setTextIsSelectable(true)
                        tv_top_explain.initView()
                        tv_top_explain.setWriteNoteClick {
                            // The note is filed under bean's question id, and the resulting
                            // note_id is written back to bean. The first callback marks the note
                            // with "1". The second reads note_id from updateNotes: a non-empty id
                            // keeps the mark, and an empty one clears it.
                            TiKuViewHelper.saveNote(mContext, it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                                bean?.note_id = "1"
                                //记录是否有笔记
                                tv_top_explain.updateSelect("1")
                            }, {
                                TiKuViewHelper.updateNotes(mContext, it, {
                                    bean?.note_id = it?.data?.note_id ?: ""
                                    //记录是否有笔记
                                    if (!bean?.note_id.isNullOrEmpty()) {
                                        tv_top_explain.updateSelect("1")
                                    } else {
                                        tv_top_explain.updateSelect()
                                    }
                                }, {
                                    ExtensionsApKtx.e("msg == $it")
                                })
                            })
                        }
                    } else {
                        tv_top_explain.setTextIsSelectable(false)
                    }
                    val vto = tv_top_explain.viewTreeObserver
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                tv_top_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_top_explain.text = questionBean.explainn
                            }
                        })

                    } else {
                        tv_top_explain.post {
                            uiThread {
                                tv_top_explain.text = questionBean.explainn
                            }
                        }
                    }
                }
                else -> {
                    tv_explain.visible()
                    tv_explain_line.visible()
                    ll_explain.visible()

                    ll_top_explain.gone()
                    tv_top_explain_line.gone()
                    tv_top_explain.gone()

                    tv_explain_name.text = "答案解析"

                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_explain.setTextIsSelectable(true)
                        tv_explain.initView()
                        tv_explain.setWriteNoteClick {
                            TiKuViewHelper.saveNote(mContext,it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                                bean?.note_id = "1"
                                //记录是否有笔记
                                tv_explain.updateSelect("1")
                            }, {
                                TiKuViewHelper.updateNotes(mContext,it, {
                                    bean?.note_id = it?.data?.note_id ?: ""
                                    //记录是否有笔记
                                    if (!bean?.note_id.isNullOrEmpty()) {
                                        tv_explain.updateSelect("1")
                                    } else {
                                        tv_explain.updateSelect()
                                    }
                                }, {
                                    ExtensionsApKtx.e("msg == $it")
                                })
                            })
                        }
                    } else {
                        tv_explain.setTextIsSelectable(false)
                    }
                    val vto = tv_explain.viewTreeObserver
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                tv_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_explain.text = questionBean.explainn
                            }
                        })

                    } else {
                        tv_explain.post {
                            uiThread {
                                tv_explain.text = questionBean.explainn
                            }
                        }
                    }
                }
            }
        }

        //考点还原
        if(TextUtils.isEmpty(questionBean.recovery)){
            ll_top_recovery.gone()
            tv_recovery_line.gone()
            tv_recovery.gone()
        }else{
            rl_bottom_details.visible()
            is_show_container = true
            // The title comes from the question tab of the current app type. It falls back to
            // "考点还原" when that tab gives no value.
            tv_recovery_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.recovery.emptyWithDefault("考点还原")
            tv_recovery.visible()

            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_recovery.setTextIsSelectable(true)
                tv_recovery.initView()
                tv_recovery.setWriteNoteClick {
                    TiKuViewHelper.saveNote(mContext,it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                        bean?.note_id = "1"
                        //记录是否有笔记
                        tv_recovery.updateSelect("1")
                    }, {
                        TiKuViewHelper.updateNotes(mContext,it, {
                            bean?.note_id = it?.data?.note_id ?: ""
                            //记录是否有笔记
                            if (!bean?.note_id.isNullOrEmpty()) {
                                tv_recovery.updateSelect("1")
                            } else {
                                tv_recovery.updateSelect()
                            }
                        }, {
                            ExtensionsApKtx.e("msg == $it")
                        })
                    })
                }
            } else {
                tv_recovery.setTextIsSelectable(false)
            }
            val vto = tv_recovery.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_recovery.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_recovery.text = questionBean.recovery
                    }
                })

            } else {
                tv_recovery.post {
                    uiThread {
                        tv_recovery.text = questionBean.recovery
                    }
                }
            }
        }

        //真题还原
        if(TextUtils.isEmpty(questionBean.restoren)){
            ll_top_restore.gone()
            tv_restore_line.gone()
            tv_restore.gone()
        }else{
            rl_bottom_details.visible()
            is_show_container = true
            // The title comes from the tab's restoren value of the current app type, with the
            // fallback shown here.
            tv_restore_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.restoren.emptyWithDefault("考点还原")
            tv_restore.visible()

            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_restore.setTextIsSelectable(true)
                tv_restore.initView()
                tv_restore.setWriteNoteClick {
                    TiKuViewHelper.saveNote(mContext,it, bean?.question_id, BaseConstants.SAVE_NOTE_SOURCE_JX, "", "", {
                        bean?.note_id = "1"
                        //记录是否有笔记
                        tv_restore.updateSelect("1")
                    }, {
                        TiKuViewHelper.updateNotes(mContext,it, {
                            bean?.note_id = it?.data?.note_id ?: ""
                            //记录是否有笔记
                            if (!bean?.note_id.isNullOrEmpty()) {
                                tv_restore.updateSelect("1")
                            } else {
                                tv_restore.updateSelect()
                            }
                        }, {
                            ExtensionsApKtx.e("msg == $it")
                        })
                    })
                }
            } else {
                tv_restore.setTextIsSelectable(false)
            }
            val vto = tv_restore.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_restore.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_restore.text = questionBean.restoren
                    }
                })

            } else {
                tv_restore.post {
                    uiThread {
                        tv_restore.text = questionBean.restoren
                    }
                }
            }
        }


        // The stroke color is read through SkinManager, so it follows the active skin.
        tv_j_c.setStrokeColor(SkinManager.get().getColor(R.color.gray_666666))

        // This flag decides the container's final visibility. It overrides the earlier visible()
        // calls, and it also covers the typed-answer section, which sets the flag without showing
        // the container itself.
        if (!is_show_container) {
            rl_bottom_details.gone()
        } else {
            rl_bottom_details.visible()
        }
    }

}
