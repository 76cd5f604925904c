/*
 * Shows the final result card: nickname, session title and score, with buttons to try another
 * paper or review wrong answers. Trying again posts the string "MMT_NEXT_PAPER" on the default
 * EventBus and closes the screen. Reviewing clears the shared next-chapter list and opens the
 * answer-card route in review mode, passing the exam extras through. The presenter is only handed
 * back through getPresenter.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTOneResultNextContract
import com.lorlezo.module_tiku_online.presenter.MMTOneResultNextPresenter
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus

class MMTOneResultNextActivity : BasePresenterActivity<String,MMTOneResultNextContract.View,MMTOneResultNextContract.Presenter>()
    , MMTOneResultNextContract.View{

    /**
     * Built at construction and returned by getPresenter.
     */
    val mPresenter = MMTOneResultNextPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setStatusBarVisibility(this, false)
        // Colors come from SkinManager, so the buttons follow the active skin rather than the
        // static resource.
        findViewById<RoundButton>(R.id.rb_again).setBtnSolidColor(SkinManager.get().getColor(R.color.color_ff_66))
        findViewById<RoundButton>(R.id.rb_wrong).setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))

        // SpanUtils applies setForegroundColor to the last appended piece, so the middle two
        // characters are invisible. They pad the two-character label to four character widths,
        // matching the four-character location label below.
        findViewById<TextView>(R.id.tv_name).text = SpanUtils()
            .append("昵")
            .append("考场")
            .setForegroundColor(resources.getColor(R.color.transparent))
            .append("称：")
            .append("${UserUtils.getUserName()}").create()
        findViewById<TextView>(R.id.tv_location).text = "模考场次：${intent.getStringExtra("title")}"
        // A missing score falls back to "0.0", which the trimming below turns into "0".
        var score = intent.getStringExtra("exam_score")?:"0.0"

        try {
            // Drops a zero fraction: "85.0" splits to ["85","0"] and becomes "85", while "85.5"
            // stays. A fraction that cannot be parsed as an Int, such as "85." with an empty part,
            // throws and is caught, so the score is shown as given.
            if(score.contains(".")){
                val split = score.split(".")
                if(split.size > 1 && split[1].toInt() == 0){
                    score = split[0]
                }
            }
        }catch (e:Exception){

        }
        // Uses the same invisible padding as the name line, so the two labels line up.
        findViewById<TextView>(R.id.tv_score).text = SpanUtils()
            .append("成")
            .append("考场")
            .setForegroundColor(resources.getColor(R.color.transparent))
            .append("绩：")
            .append("${score}分").create()
        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger { finish() }
        findViewById<RoundButton>(R.id.rb_again).clickWithTrigger {
            // Posted as a plain String, so it reaches subscribers registered for String events on
            // the default bus; the screen closes right after.
            EventBus.getDefault().post("MMT_NEXT_PAPER")
            finish()
        }
        findViewById<RoundButton>(R.id.rb_wrong).clickWithTrigger {
            // Resets the list that QuestionConstants holds outside this screen, so the answer card
            // opens with it empty.
            QuestionConstants.setNextChapters(mutableListOf())
            // Unlike the try-again button, this does not finish, so pressing back from the review
            // returns here.
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", intent.getStringExtra("sheet_id"))
                .withString("title", intent.getStringExtra("title"))
                .withString("sheet_type", intent.getStringExtra("sheet_type"))
                .withString("wrong_type", "review")
                .withString("exam_type", "default")
                .withString("app_id",intent.getStringExtra("app_id"))
                .withString("app_type",intent.getStringExtra("app_type"))
                .withString("tab_type",intent.getStringExtra("tab_type"))
                .withString("tab_key",intent.getStringExtra("tab_key"))
                .navigation(this)
        }
    }

    override fun initLayout() = R.layout.activity_mmtone_result_next

    override fun getPresenter(): IPresenter<MMTOneResultNextContract.View> {
        return mPresenter
    }
}
