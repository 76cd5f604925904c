/*
 * Drives a mock exam's introduction screen. A presenter pushes titles, scores, times and button
 * states in through the View callbacks, and taps on buttons and menu rows are passed back to that
 * presenter. setStartBtn turns the raw time strings into milliseconds for the start button, whose
 * isInit flag and currentTime then gate both starting the exam and the notice dialog. The live
 * button either logs into a live room through the DWLive SDK or routes to video, live or shop
 * screens. Payment and answer events arrive as strings through receiveEvent and make the presenter
 * reload.
 */
package com.lorlezo.module_tiku.fragment.mockao_exam

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ViewUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.dialog.MokaoEnterTipsDialog
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.MokaoEnterButton
import com.lorlezo.lib_model.widget.MokaoLiveButton
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.FindExamIntroduceContract
import com.lorlezo.module_tiku.presenter.FindExamIntroducePresenter
import com.wind.me.xskinloader.SkinManager

/**
 * The String type argument matches the event type that receiveEvent handles. Every view lookup
 * below uses view!!, so these methods must only run while the fragment's view exists.
 */
class FindExamIntroduceFragment : BasePresenterFragment<String, FindExamIntroduceContract.View, FindExamIntroduceContract.Presenter>()
    ,FindExamIntroduceContract.View{
    /**
     * Returns the same instance as mPresenter, typed as the concrete presenter.
     */
    override fun getPresenter(): FindExamIntroducePresenter {
        return mPresenter
    }
    /**
     * Created with the fragment. Its mData is read here for the unlock state and for the class id
     * after payment.
     */
    private var mPresenter = FindExamIntroducePresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_find_exam_introduce
    }

    companion object {
        /**
         * Puts the two values into the arguments Bundle under the keys app_id and app_type, which
         * Android keeps when it recreates the fragment.
         */
        fun getInstance(appId: String, appType: String):FindExamIntroduceFragment{
            val find = FindExamIntroduceFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            find.arguments = bundle
            return find
        }
    }

    override fun initView() {
        super.initView()
        val headView = mView.findViewById<View>(R.id.rl_title_bar)
        headView.topNewMarginStatusBarHeight()
        // The solid color comes from SkinManager, so the button follows the active skin rather
        // than a fixed resource value.
        view!!.findViewById<RoundButton>(R.id.btn_normal).setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))

        // Runs after the title-bar margin and color setup, once the layout is inflated and the
        // views can be found.
        addListener()
    }

    private fun addListener() {
        view!!.findViewById<MokaoEnterButton>(R.id.btn_meb_start).listener = (object : MokaoEnterButton.MokaoButtonListener{
            override fun onSignUp() {
                // Signing up starts the same unlock check as the normal button when the paper is
                // locked.
                mPresenter.checkUnLock()
            }

            override fun onStartExam() {
                // currentTime is only set by init in setStartBtn. Until then a tap does nothing,
                // so the presenter never gets an uninitialised time.
                if (view!!.findViewById<MokaoEnterButton>(R.id.btn_meb_start).isInit){
                    mPresenter.startExam(view!!.findViewById<MokaoEnterButton>(R.id.btn_meb_start).currentTime)
                }
            }
        })
         view!!.findViewById<MokaoLiveButton>(R.id.btn_meb_live).listener = (object :MokaoLiveButton.MokaoButtonListener{
             override fun onAirLive(it: CourseClassBean) {
                 // The login uses the class's rooms_id as the room and the user's name as the
                 // viewer name.
                 val info = LoginInfo()
                 info.roomId = it.rooms_id
                 info.userId = "YOUR_CC_LIVE_USER_ID"
                 info.viewerName = UserUtils.getUserName()
                 showWaitDialog("正在加载直播间...")
                 // The login parameters and listener must be set before startLogin, which uses
                 // them.
                 DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
                     override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                         // The SDK may call back off the main thread, so the dialog is hidden on
                         // the UI thread. On success the live play screen opens; on failure the
                         // dialog is only closed and the user stays here.
                         ViewUtils.runOnUiThread { hideDialog() }
                         ARouter.getInstance().build("/course/LivePlayActivity").navigation(mActivity)
                     }
                     override fun onException(e: DWLiveException) {
                         ViewUtils.runOnUiThread { hideDialog() }
                     }
                 }, info)
                 DWLive.getInstance().startLogin()
             }

             // Replay and video explanation open the same video list, keyed by the class id as
             // cate_id.
             override fun onLookBack(it: CourseClassBean) {
                 ARouter.getInstance().build("/course/CourseVideoListActivity").withString("cate_id", it.id).navigation(mActivity)
             }

             override fun onVideoExplain(it: CourseClassBean) {
                 ARouter.getInstance().build("/course/CourseVideoListActivity").withString("cate_id", it.id).navigation(mActivity)
             }

             override fun onWaitLive() {
             }

             override fun onUnlock(it: CourseClassBean) {
                 // Opens the shop detail for the class's goods_id with 0 as the second argument.
                 ARouterUtils.goToShopDetailActivity(it.goods_id, 0, context = mActivity)
             }
         })
        view!!.findViewById<ImageView>(R.id.find_exam_introduce_back).clickWithTrigger {
            mActivity.finish()
        }

        //回顾
        view!!.findViewById<LinearLayout>(R.id.look_back_layout1)
            .clickWithTrigger { mPresenter.lookBack()}
        //错题
        view!!.findViewById<LinearLayout>(R.id.ll_wrong)
            .clickWithTrigger {
                mPresenter.toWrong()
            }

        //笔记
        view!!.findViewById<LinearLayout>(R.id.ll_note)
            .clickWithTrigger {
                mPresenter.toNote()
            }
        //收藏
        view!!.findViewById<LinearLayout>(R.id.ll_collect)
            .clickWithTrigger {
                mPresenter.toColl()
            }

        //查看评论
        view!!.findViewById<LinearLayout>(R.id.ll_comment)
            .clickWithTrigger{
                mPresenter.toComment()
            }
        //评论
        view!!.findViewById<LinearLayout>(R.id.ll_comment_top)
            .clickWithTrigger{
                mPresenter.toSheetComment()
            }

        //查看排名
        view!!.findViewById<LinearLayout>(R.id.find_exam_introduce_rank)
            .clickWithTrigger {
                mPresenter.toRank()
            }

        view!!.findViewById<RoundButton>(R.id.btn_normal).clickWithTrigger {
            // Anything other than "1", including a null mData, counts as locked and starts the
            // unlock check. An unlocked paper opens the exam page at time 0L with the flag set to
            // true.
            if (mPresenter.mData?.is_unlock != "1"){
                //试卷未解锁，立即解锁
                mPresenter.checkUnLock()
            }else{
                //直接进考试页面进考试
                mPresenter.enterExamPage(0L, true)
            }
        }
    }

    /**
     * Events arrive as plain strings, and both payment spellings are handled alike.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "pay_sucess", "wx_pay_success" -> {
                val introBean = mPresenter.mData
                // If mData is still null, no dialog is shown and no live info is requested.
                introBean?.let {
                    showWaitDialog("正在为您处理...")
                    mPresenter.getLiveInfo(it.class_id)
                }

            }
            "ADD_USER_ANSWER_SUCCESS" -> {
                //答题成功
                mPresenter.refresh()
            }
        }
    }

    override fun showIntroduceContent(introduceContent: String) {
        view!!.findViewById<TextView>(R.id.find_exam_introduce_content).text = introduceContent
    }
    override fun showExamTitle(title: String) {
        view!!.findViewById<TextView>(R.id.exam_title_tv).text = title
    }

    override fun showTotalScore(totalScore: String) {
        view!!.findViewById<TextView>(R.id.find_exam_introduce_exam_mark).text = totalScore

    }

    override fun showTotalQuestionNum(questionNum: String) {
        view!!.findViewById<TextView>(R.id.find_exam_introduce_question_num).text = questionNum

    }

    override fun showUserScore(showMenu: Boolean, userScore: String, showBack: Boolean) {
        // The score is put into the review label, for example "85" gives "您上次成绩为85分  回顾试卷".
        view!!.findViewById<TextView>(R.id.tv_huigu).text = "您上次成绩为$userScore" + "分  回顾试卷"

        // showBack toggles only the review row. showMenu toggles the whole container that holds
        // it.
        if (!showBack) {
            view!!.findViewById<LinearLayout>(R.id.look_back_layout1).gone()
        } else {
            view!!.findViewById<LinearLayout>(R.id.look_back_layout1).visible()
        }
        if (showMenu) {
            view!!.findViewById<XUILinearLayout>(R.id.look_back_layout).visible()
        } else {
            view!!.findViewById<XUILinearLayout>(R.id.look_back_layout).gone()
        }
    }

    override fun showExamTime(examTime: String) {
         view!!.findViewById<TextView>(R.id.find_exam_introduce_exam_time).text = examTime
    }

    override fun showCommentCount(commentCount: String) {
        view!!.findViewById<TextView>(R.id.comment_count).text = commentCount
    }

    override fun showStartTime(startTime: String) {
        view!!.findViewById<TextView>(R.id.find_exam_introduce_start_time).text = startTime
    }

    override fun showCarefulDialog(content: String) {
        val tipsDialog = MokaoEnterTipsDialog(mActivity, content)
        tipsDialog.mTipsListener = (object : MokaoEnterTipsDialog.TipsListener{
            override fun onclick() {
                if (view!!.findViewById<MokaoEnterButton>(R.id.btn_meb_start).isInit){
                    mPresenter.enterExamPage(view!!.findViewById<MokaoEnterButton>(R.id.btn_meb_start).currentTime,false)
                }
            }
        })
        tipsDialog.show()

    }

    override fun hideLiveBtn() {
        view!!.findViewById<MokaoLiveButton>(R.id.btn_meb_live).visibility = View.GONE
        // Hiding the button also removes its click listener.
        view!!.findViewById<MokaoLiveButton>(R.id.btn_meb_live).setOnClickListener(null)
    }

    override fun showLiveBtn(it: CourseClassBean?) {
        // A null class leaves the live button as it was.
        if (it != null){
            view!!.findViewById<MokaoLiveButton>(R.id.btn_meb_live).visibility = View.VISIBLE
            view!!.findViewById<MokaoLiveButton>(R.id.btn_meb_live).init(it)
        }
    }

    override fun showExamType(examWords: String?) {
        // A null value keeps the text that was set before.
        if (examWords != null)
            view!!.findViewById<TextView>(R.id.find_exam_introduce_exam_type).text = examWords
    }

    override fun hideRankBtn() {
        view!!.findViewById<LinearLayout>(R.id.find_exam_introduce_rank).visibility = View.GONE
    }

    override fun showRankBtn() {
        // Only a GONE button is shown again; any other visibility is left unchanged.
        if (view!!.findViewById<LinearLayout>(R.id.find_exam_introduce_rank).visibility == View.GONE){
            view!!.findViewById<LinearLayout>(R.id.find_exam_introduce_rank).visibility = View.VISIBLE
        }
    }

    override fun showNormalBtn() {
         view!!.findViewById<RoundButton>(R.id.btn_normal).visible()
    }

    override fun showContinueDialog(it: SheetInfoNewBean, sheetQueBean: QuestionAndMutableBean, currentTime: Long, recordPosition: Int) {
        // The "%" in the prompt is replaced by the 1-based question number, so recordPosition 4
        // shows 5. The chosen status goes to checkChangeAnswer together with the sheet, question
        // data and time.
        DialogHelper.showDialog(mActivity, StringUtils.getString(R.string.year_exam_continue_answer).replace("%", "" + (recordPosition + 1)), StringUtils.getString(R.string.clear_redo), StringUtils.getString(R.string.continue_answer)) { status ->
            showWaitDialog("")
            mPresenter.checkChangeAnswer(it, sheetQueBean, currentTime, status)
        }
    }

    override fun setStartBtn(
        isGuFen: String,
        isUnlock: String,
        isCommit: String,
        buttonType: String,
        startTime: String,
        endTime: String,
        examTime: String,
        currentTime: String,
        into_exam_time: String
    ) {
        val startBtn = view!!.findViewById<MokaoEnterButton>(R.id.btn_meb_start)
        // Flags are true only for the exact string "1". currentTime, startTime and endTime are
        // scaled by 1000, and examTime and into_exam_time by 60*1000. For example, examTime "120"
        // becomes 7,200,000 ms and currentTime "90" becomes 90,000 ms. toLong throws
        // NumberFormatException if checkNullOrEmptyReturn0 returns non-numeric text.
        startBtn.init(isGuFen == "1", isUnlock == "1", isCommit == "1", buttonType == "1",
                checkNullOrEmptyReturn0(currentTime).toLong()*1000, checkNullOrEmptyReturn0(startTime).toLong()*1000, checkNullOrEmptyReturn0(endTime).toLong()*1000, checkNullOrEmptyReturn0(examTime).toLong()*60*1000, checkNullOrEmptyReturn0(into_exam_time).toLong()*60*1000)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a rotation or other configuration change, the unlock helper resets its positive
        // unlock dialog if the helper exists; the safe call skips a null helper.
        mPresenter.unLockHelper?.resetPositiveUnlockDialog()
    }
}
