/*
 * Holds shared state and view helpers for course screens: tip animations, a pulsing hint, a
 * study-overlay flight, course video lists and per-user cached category history. In
 * showCourseTipsAnim, control goes from a one-shot layout callback to a 10 s timer, then to a
 * shrink-and-slide animation whose last frame calls startBreathAnim. The breath methods share the
 * isShowCourseBreath flag. The lists, map and flag live on this singleton, so every caller sees
 * and changes the same values. History is stored as JSON in MMKV, under keys built from the user
 * and class ids.
 */
package com.lorlezo.lib_model.help

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ViewUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object CourseHelper {

    /**
     * 课程提示动画
     */
    fun showTanTiaoAnim(context: Context, view: View) {
        // Moves the view from 10% of its own height down back to its rest position, so it bounces
        // vertically.
        var mAnim = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF,
            0f, TranslateAnimation.RELATIVE_TO_SELF, 0.1f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f
        )
        mAnim.interpolator = DecelerateInterpolator()
        mAnim.repeatMode = Animation.REVERSE
        mAnim.duration = 1000
        // Ten repeats give 11 one-second passes. With REVERSE, the eleventh pass runs forward, so
        // the view stops at its rest position.
        mAnim.repeatCount = 10
        view.startAnimation(mAnim)
    }

    /**
     * Null until some caller assigns it. It is singleton state, so it outlives any one screen.
     */
    var currentLocalVideo:ItemVideoBean? = null
    fun showCourseTipsAnim(context: Context, ivStart: LinearLayout, container: RelativeLayout, targetView: RelativeLayout, ivLive: ImageView, tv_live_label: TextView, click: () -> Unit) {
        var viewTreeObserver = ivStart.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this body run once. Otherwise each later
                // layout pass, including those caused by the animator's own layoutParams changes,
                // would add another timer and animator.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                var containerWidth = container.measuredWidth
                var containerHeight = container.measuredHeight
                val animator = ValueAnimator.ofInt(0, 100)
                animator.duration = 1000
                var startWidth = ivStart.width
                var startHeight = ivStart.height
                var startTop = ivStart.top
                // The horizontal distance from the centred start to the target's right edge, inset
                // by half the width difference. Example: container 1000, ivStart 200 wide with
                // pivotX 100, target left 800 and width 100, ivLive 60 wide: 880 - 500 = 380.
                var endX: Float = (targetView.left + targetView.width - (targetView.measuredWidth - ivLive.measuredWidth) / 2)
                        .toFloat() - (containerWidth / 2 - ivStart.width / 2 + ivStart.pivotX)
                var endY: Int = targetView.top - ivStart.top
                animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(it: ValueAnimator) {
                        var value = it.animatedValue as Int
                        // New params on every frame replace any layout rules on ivStart, so the
                        // position comes only from the margins set here.
                        var params = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The final size, in pixels, that width and height shrink to.
                        var imageSize: Int = 10 * 2
                        // Linear interpolation from the start size at value 0 to 20 at value 100.
                        // Example: startWidth 200 and value 50 give 180/100*50+20 = 110.
                        params.width = ((startWidth.toFloat() - imageSize).div(100) * (100 - value) + imageSize).toInt()
                        params.height = (imageSize + (startHeight.toFloat() - imageSize).div(100) * (100 - value)).toInt()
                        // Keeps the box centred on the container's middle, then shifts it by the
                        // share of endX reached so far.
                        params.leftMargin = containerWidth / 2 - params.width / 2 + (endX.div(100) * value).toInt()
                        // Integer arithmetic, so the vertical offset moves in whole pixels.
                        params.topMargin = startTop + ((endY * value) / 100)
                        ivStart.layoutParams = params
                        // Fires on the last frame, when the animated value reaches its end value
                        // of 100.
                        if (value == 100) {
                            ivStart.setBackgroundResource(R.color.red_ed6b67)
                            startBreathAnim(context,targetView, ivStart, ivLive, tv_live_label)
                        }
                    }
                })

                ivStart.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Taps are ignored while the view is shrinking. They work before the timer
                        // fires and after the animation ends.
                        if (!animator.isRunning) {
                            click()
                        }
                    }
                })

                // The cast requires an RxAppCompatActivity context. Binding until DESTROY drops
                // the timer, so the animator never starts after the activity is gone.
                Observable.timer(10000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose((context as RxAppCompatActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            animator.start()
                        }
            }
        })
    }

    /**
     * Shared by showBreathRedDot, startBreathAnim and hideBreathRedDot.
     */
    var isShowCourseBreath = false;

    fun showBreathRedDot(context: Context, container: RelativeLayout, ivLive: ImageView, tv_live_label: TextView) {
        // The label is shown only while no breath state is active.
        if (!isShowCourseBreath) tv_live_label.visibility = View.VISIBLE
    }

    fun startBreathAnim(context: Context, container: RelativeLayout, view: View, ivLive: ImageView, tv_live_label: TextView) {
        // When it returns, the flag is true, so showBreathRedDot does nothing until
        // hideBreathRedDot resets it.
        if (!isShowCourseBreath) view.visibility = View.GONE
        isShowCourseBreath = false
        // Stores the current epoch time in milliseconds under this key.
        SharedPreferencesUtil.getInstance().putValue("TIPS_SHOW_COURSE_LIVE_TIME", System.currentTimeMillis())
        tv_live_label.visibility = View.VISIBLE
        isShowCourseBreath = true
    }

    /**
     * Clearing the flag lets showBreathRedDot show the label again.
     */
    fun hideBreathRedDot(container: RelativeLayout, tv_live_label: TextView) {
        isShowCourseBreath = false
        tv_live_label.visibility = View.GONE
    }

    private fun waitForLayout(viewTreeObserver: ViewTreeObserver, f: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        })
    }

    /**
     * Places studyView over startStudyView, hides startView, and flies the overlay to endView.
     * When the flight ends, the overlay hides and tvAnim appears.
     */
    fun showStudyDialogAnim(context: Context, startView: RelativeLayout?, endView: LinearLayout, startStudyView: TextView, studyView: RelativeLayout, tvAnim: ImageView) {
        var startLocation = IntArray(2)
        startStudyView.getLocationInWindow(startLocation)

        // 设置悬浮层的坐标跟随其
        studyView.translationX = startLocation[0].toFloat()
        // Window coordinates are used as translations. This lines up only if studyView's
        // untranslated origin sits at the window origin.
        studyView.translationY = startLocation[1].toFloat()

        startView?.visibility = View.GONE
        studyView.visibility = View.VISIBLE

        // The move is the difference between the two window positions. Example: start (100,400)
        // and end (600,80) give dx 500 and dy -320.
        var endLocation = IntArray(2)
        endView.getLocationInWindow(endLocation)

        // 设置移动动画，X轴，Y轴移动
        var animation = TranslateAnimation(0f, endLocation[0].toFloat() - startLocation[0], 0f,
                endLocation[1].toFloat() - startLocation[1])
        animation.duration = 1000
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }

            override fun onAnimationEnd(anim: Animation?) {
                studyView.visibility = View.GONE
                tvAnim.visibility = View.VISIBLE
            }
        })

        // Waits 200 ms after the overlay is made visible, then starts the flight. The context cast
        // has the same RxAppCompatActivity requirement as above.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((context as RxAppCompatActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe {
                    ViewUtils.runOnUiThread{
                        studyView.startAnimation(animation)
                    }
                }
    }

    /**
     * Singleton lists, so their contents persist across screens until some caller clears them.
     */
    var vodList = mutableListOf<ItemVideoBean>()
    var playVodList = mutableListOf<ItemVideoBean>()
    var downVodList = mutableListOf<ItemVideoBean>()
    /**
     * Maps an Int key to an Int value for download chapter expand state.
     */
    var downExpandMap = HashMap<Int, Int>()//记录下载章节展开专改变的值


    /**
     * Copies the fields one by one. The list reference is shared with the source, not duplicated,
     * and isExpanded always starts false.
     */
    fun copyItemVideoChapterBean(it: ItemVideoBean): ItemVideoBean {
        var itemBean = ItemVideoBean()
        itemBean.id = it.id
        itemBean.course_id = it.course_id
        itemBean.small_course_id = it.small_course_id
        itemBean.title = it.title
        itemBean.count = it.count
        itemBean.item_level = it.item_level
        itemBean.item_type = it.item_type
        itemBean.parent_id = it.parent_id
        itemBean.parent_name = it.parent_name
        itemBean.is_vod = it.is_vod
        itemBean.other_type = it.other_type
        itemBean.is_try_see = it.is_try_see
        itemBean.is_unlock = it.is_unlock
        itemBean.list = it.list
        itemBean.isExpanded = false
        return itemBean
    }


    /**
     * 保存视频课程分类Model数据
     */
    fun saveVideoClassHistory(classId: String, history: VideoCateHistoryBean) {
        val userId = UserUtils.getBigUserID()
        // Example: user 42 and class 7 give the key "class_h_42_7", which keeps each user's
        // history separate.
        val key = "class_h_$userId" + "_" + classId
        SpMMKVUtil.getInstance().encode(key, GsonUtils.toJson(history))
    }

    /**
     * 获取视频课程分类Model数据
     */
    fun getVideoClassHistory(classId: String):VideoCateHistoryBean?{
        val userId = UserUtils.getBigUserID()
        val key = "class_h_$userId" + "_" + classId
        // Returns null when no value is stored or the stored string is empty. The inner return
        // exits the whole function with the parsed bean.
        return SpMMKVUtil.getInstance().decodeString(key)?.takeIf { it.isNotEmpty() }?.run {
            return GsonUtils.fromJson(this,VideoCateHistoryBean::class.java)
        }
    }
}
