/*
 * Shows the after-video quiz panel for whichever video the activity-shared CourseViewModel reports
 * as playing, and lets the user start or redo that video's questions. A launch flag in the
 * arguments decides whether a closable header is shown. initView obtains the view model, so it
 * must run before initData, whose observer and click handlers all read courseViewModer. Each
 * videoPlayChange emission, and each EventBus answer-count event for the same video, runs
 * changeData, which picks an empty, not-yet-answered or score-summary layout.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.linetiku.VodQuestionCountBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.VideoChildQuestionContract
import com.lorlezo.module_course.presenter.VideoChildQuestionPresenter
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoChildQuestionFragment : BasePresenterFragment<String, VideoChildQuestionContract.View, VideoChildQuestionContract.Presenter>(), VideoChildQuestionContract.View {


    var mPresenter: VideoChildQuestionPresenter = VideoChildQuestionPresenter()

    override fun getPresenter(): IPresenter<VideoChildQuestionContract.View> {
        return mPresenter
    }

    companion object {
        /**
         * The flag is stored under "is_vod_show" and read back in initView under the same key; if
         * the keys differ, the header falls into the hidden branch.
         */
        fun getInstance(isVideoShow: Boolean): VideoChildQuestionFragment {
            val fragment = VideoChildQuestionFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_vod_show", isVideoShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until initView runs; after that it holds the activity's instance, so every fragment of
     * the same activity sees the same LiveData.
     */
    private var courseViewModer: CourseViewModel? = null

    override fun initLayoutId(): Int = R.layout.fragment_video_child_question

    override fun initView() {
        super.initView()
        // The cast fails with ClassCastException if the host activity is not a
        // ViewModelStoreOwner.
        courseViewModer = ViewModelProvider(mActivity as ViewModelStoreOwner).get(CourseViewModel::class.java)
        if (arguments?.getBoolean("is_vod_show") == true) {
            // The fragment does not close itself; it only posts true to closeVodRight for whoever
            // observes it.
            view!!.findViewById<ImageView>(R.id.iv_close_test)?.clickWithTrigger { courseViewModer?.closeVodRight?.postValue(true) }
            view!!.findViewById<LinearLayout>(R.id.ll_test_header)?.visible()
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_test_header)?.gone()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_test_header)?.clickWithTrigger {  }
    }

    override fun initData() {
        // The fragment's view is the lifecycle owner, so this observer lives as long as this
        // fragment's view, not the activity.
        courseViewModer?.videoPlayChange?.observe(viewLifecycleOwner, Observer {
            changeData(it)
        })
        view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question).clickWithTrigger {
            // The current value is read at click time, so the request follows the latest video;
            // before the first emission it is null and the click does nothing.
            var item = courseViewModer?.videoPlayChange?.value
            if (item != null) {
                // Both buttons send the same video id, title, small_course_id, appId and appType;
                // only the last flag differs, true here and false on tb_c_q_question.
                mPresenter.getVideoQuestion(item!!.id, item!!.title,item!!.small_course_id, courseViewModer?.appId, courseViewModer?.appType, true)
            }
        }
        view!!.findViewById<RoundButton>(R.id.tb_c_q_question).clickWithTrigger {
            var item = courseViewModer?.videoPlayChange?.value
            if (item != null) {
                mPresenter.getVideoQuestion(item!!.id, item!!.title,item!!.small_course_id, courseViewModer?.appId, courseViewModer?.appType, false)
            }
        }
    }

    /**
     * A question count of "0" after checkNullOrEmptyReturn0 shows the empty placeholder; otherwise
     * user_answer_num picks between the summary and the prompt to start.
     */
    private fun changeData(it: ItemVideoBean) {
        if (checkNullOrEmptyReturn0(it.question_num) != "0") {
            if (checkNullOrEmptyReturn0(it.user_answer_num) != "0") {
                val sb = SpanUtils()
                val answer_right = checkNullOrEmptyReturn0(it.user_answer_right_count).toInt()
                val answer_wrong = checkNullOrEmptyReturn0(it.user_answer_wrong_count).toInt()
                val q_num = checkNullOrEmptyReturn0(it.question_num).toInt()
                sb.append("您已做对${answer_right}题，做错${answer_wrong}题，")
                // Unanswered is derived rather than stored, and accuracy is taken over all
                // questions, not only answered ones: with 10 questions, 6 right and 2 wrong this
                // shows 未答2题 and 正确率60.0%.
                sb.append("未答${q_num - answer_right - answer_wrong}题，")
                sb.append("正确率")
                // only the percentage gets the highlight color
                sb.append("${if (q_num > 0) {
                    "%.1f".format(answer_right.toFloat() * 100 / q_num)
                } else {
                    "0.0"
                }}%")
                sb.setForegroundColor(SkinManager.get().getColor(R.color.green_62c598))
                // After answering, this button becomes the outlined one (white fill, blue stroke
                // and text) and the second button is shown solid blue.
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setText("重做一遍")
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setStrokeWAndC(1, SkinManager.get().getColor(R.color.blue_3982f7))
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))

                view!!.findViewById<RoundButton>(R.id.tb_c_q_question)?.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                view!!.findViewById<RoundButton>(R.id.tb_c_q_question)?.visible()
                view!!.findViewById<TextView>(R.id.tv_c_q_num_des)?.text = sb.create()
            } else {
                // Before any answer, this button is solid blue with white text and the second
                // button is hidden, so only one action is offered.
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setText("去测验")
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setStrokeWAndC(1, SkinManager.get().getColor(R.color.blue_3982f7))
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                view!!.findViewById<RoundButton>(R.id.tb_c_q_question).gone()
                view!!.findViewById<TextView>(R.id.tv_c_q_num_des).text = "课后练一练，提高看得见~"
            }
            // Shared by both answered and unanswered states: show the question count and hide the
            // empty placeholder.
            view!!.findViewById<TextView>(R.id.tv_c_q_num)?.text = " 当前播放视频，共配套${it.question_num}道课后测验题"
            view!!.findViewById<LinearLayout>(R.id.ll_c_q_null)?.gone()

            view!!.findViewById<RoundButton>(R.id.tb_c_q_clear_question)?.visible()
            view!!.findViewById<XUILinearLayout>(R.id.ll_c_q_question)?.visible()
        } else {
            // With no questions, the whole question block is swapped for the placeholder.
            view!!.findViewById<XUILinearLayout>(R.id.ll_c_q_question)?.gone()
            view!!.findViewById<LinearLayout>(R.id.ll_c_q_null)?.visible()
        }
    }


    /**
     * Delivered on the main thread because changeData touches views; events for a vodId other than
     * the playing video are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveQuestionAnswerEvent(bean: VodQuestionCountBean) {
        var item = courseViewModer?.videoPlayChange?.value
        if (item != null && bean.vodId == item.id) {
            // The playing item is changed in place rather than re-posted, so videoPlayChange
            // observers are not triggered; changeData is called directly instead. For example,
            // rightCount 3 and wrongCount 1 give user_answer_num "4", which selects the summary.
            item.user_answer_right_count = bean.rightCount.toString()
            item.user_answer_wrong_count = bean.wrongCount.toString()
            item.user_answer_num = (bean.rightCount+bean.wrongCount).toString()
            changeData(item)
            // Posting true tells observers of refreshVideoListForLocal to redraw from the changed
            // item.
            courseViewModer?.refreshVideoListForLocal?.postValue(true)
        }
    }
}
