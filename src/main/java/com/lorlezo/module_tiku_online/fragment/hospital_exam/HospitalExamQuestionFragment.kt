package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.hospital_exam.HospitalExamQuestionActivity
import com.lorlezo.module_tiku_online.adapter.HEQuestionFragmentAdapter
import com.lorlezo.module_tiku_online.contract.hospital_exam.HospitalExamQuestionContract
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HospitalExamQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.HEQlViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_hospital_exam_question.*

/**
 * The hospital exam's question screen: one page per question (HEQuestionFragmentAdapter), the exam's
 * count-down, camera snapshots while answering, and handing the paper in. With wrong_type "review" it
 * shows the handed-in paper from the answer card, starting at "position", with nothing to hand in.
 */
class HospitalExamQuestionFragment : BasePresenterFragment<String, HospitalExamQuestionContract.View, HospitalExamQuestionContract.Presenter>(),
        HospitalExamQuestionContract.View {

    private val mPresenter = HospitalExamQuestionPresenter()
    private val viewModel: HEQlViewModel by lazy { ViewModelProvider(mActivity).get(HEQlViewModel::class.java) }
    private var mAdapter: HEQuestionFragmentAdapter? = null
    private var countDownTimer: CountDownTimer? = null
    private var isReview = false
    private var limitTime = 0L
    private val startTime = SystemClock.elapsedRealtime()

    override fun getPresenter(): HospitalExamQuestionContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_hospital_exam_question

    override fun initView() {
        isReview = arguments?.getString("wrong_type") == "review"
        limitTime = arguments?.getLong("limit_time") ?: 0L
        tv_title.text = arguments?.getString("title") ?: ""
        viewModel.run {
            list = QuestionConstants.getQuestionList()
            materialList = QuestionConstants.getMaterialsBeanList()
            isExam = !this@HospitalExamQuestionFragment.isReview
            isReview = this@HospitalExamQuestionFragment.isReview
            change.value = SharedPreferencesUtil.getInstance().getValue("fontSize", 1.0f) as Float
            next.observe(this@HospitalExamQuestionFragment) { if (it) onQuestionNext() }
        }
        mAdapter = HEQuestionFragmentAdapter(viewModel.list, childFragmentManager)
        vp_question.adapter = mAdapter
        vp_question.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndex(position)
            }
        })
        val start = (arguments?.getInt("position") ?: 0).coerceIn(0, (viewModel.list.size - 1).coerceAtLeast(0))
        vp_question.currentItem = start
        showIndex(start)
        addListener()
        if (!isReview) {
            startCountDown()
            startImageCapture()
        }
    }

    private fun addListener() {
        rl_back.clickWithTrigger { onBackPressed() }
        tv_prev.clickWithTrigger { if (vp_question.currentItem > 0) vp_question.currentItem = vp_question.currentItem - 1 }
        tv_next.clickWithTrigger { onQuestionNext() }
        tv_commit.visibility = if (isReview) View.GONE else View.VISIBLE
        tv_commit.clickWithTrigger { showCommitDialog() }
    }

    private fun showIndex(position: Int) {
        viewModel.currentPosition.value = position
        tv_index.text = "${position + 1}/${mAdapter?.count ?: 0}"
    }

    /**
     * The time left is the exam's length, cut short by the exam's closing time (both as the server
     * counts them); when it runs out the paper is handed in as it stands.
     */
    private fun startCountDown() {
        var left = arguments?.getLong("total_time") ?: 0L
        val endTime = arguments?.getLong("end_time") ?: 0L
        val currentTime = arguments?.getLong("current_time") ?: 0L
        if (endTime > 0 && currentTime > 0 && (left <= 0 || endTime - currentTime < left)) left = endTime - currentTime
        if (left <= 0) return
        tv_count_down.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val s = millisUntilFinished / 1000
                tv_count_down?.text = String.format("剩余 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
            }

            override fun onFinish() {
                showInfo("考试时间到，自动交卷")
                commitPaper()
            }
        }.start()
    }

    /**
     * An exam with snapshots (IMAGE_CAPTURE_TIME minutes apart) takes a front-camera photo each time
     * and hands it to the presenter, which uploads it; without the camera permission none is taken.
     */
    private fun startImageCapture() {
        val minutes = arguments?.getString("IMAGE_CAPTURE_TIME").checkNullOrEmptyReturn0().toLongOrNull() ?: 0L
        if (arguments?.getBoolean("IS_IMAGE_CAPTURE") != true || minutes <= 0) return
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        addDispose(Observable.interval(minutes, minutes, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ takeSnapshot() }, {}))
    }

    private fun takeSnapshot() {
        val info = Camera.CameraInfo()
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        } ?: return
        val camera = try { Camera.open(id) } catch (e: Exception) { return }
        try {
            camera.setPreviewTexture(SurfaceTexture(0))
            camera.startPreview()
            camera.takePicture(null, null) { data, c ->
                c.release()
                val file = File(AppTypeUtil.imageCapturePath, "${System.currentTimeMillis()}.jpg")
                mPresenter.saveImageCapturePath(Observable.fromCallable {
                    file.parentFile?.mkdirs()
                    file.writeBytes(data)
                    file.path
                })
            }
        } catch (e: Exception) {
            camera.release()
        }
    }

    /**
     * Next page; past the last one an exam offers to hand in.
     */
    private fun onQuestionNext() {
        val count = mAdapter?.count ?: 0
        if (vp_question.currentItem < count - 1) {
            vp_question.currentItem = vp_question.currentItem + 1
        } else if (isReview) {
            showInfo("已经是最后一题了")
        } else {
            showCommitDialog()
        }
    }

    private fun showCommitDialog() {
        if (SystemClock.elapsedRealtime() - startTime < limitTime) {
            showInfo("开考${limitTime / 60000}分钟后才能交卷")
            return
        }
        val undo = viewModel.getUndoQuestionNum(false)
        val content = if (undo > 0) "您有${undo}题未答，确定交卷吗？" else "确定交卷吗？"
        DialogHelper.showDialog(mActivity, content, "继续答题", "交卷") { if (it) commitPaper() }
    }

    private fun commitPaper() {
        countDownTimer?.cancel()
        mPresenter.commitExamAnswer(viewModel.list, (mActivity as? HospitalExamQuestionActivity)?.getCutScreenCount() ?: 0)
    }

    /**
     * The user left the exam more often than the exam allows: the paper is handed in.
     */
    fun showCutScreenMoreDialog(count: Int) {
        countDownTimer?.cancel()
        DialogHelper.showDialog(mActivity, "您已切屏${count}次，超过考试允许的次数，将自动交卷", "", "知道了", false) { commitPaper() }
    }

    fun onBackPressed() {
        if (isReview) finishActivity() else showCommitDialog()
    }

    override fun commitPaperFailed() {
        if (!mActivity.isFinishing) {
            DialogHelper.showDialog(mActivity, "交卷失败，是否重试？", "取消", "重试") { if (it) commitPaper() }
        }
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }
}
