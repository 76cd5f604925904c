/*
 * Base for fragments hosted in a BaseActivity: it inflates the subclass layout, optionally wrapped
 * in a container that also holds empty and error placeholders, and implements IBaseView with
 * PromptDialog loading, success, error and info prompts. Lifecycle order matters: onAttach stores
 * the host activity, onCreateView builds mView, onActivityCreated registers with EventBus and then
 * calls initView, and onDetach unregisters. Timed work uses RxJava timers observed on the main
 * thread.
 */
package com.lorlezo.lib_model.base.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorlezo.lib_model.Event.EmptyEvent
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import me.jessyan.autosize.internal.CancelAdapt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : RxFragment(), IBaseView, CancelAdapt {

    var dialog: PromptDialog? = null
    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getMActivity below,
     * which has the signature the property getter would otherwise get.
     */
    @get:JvmName("mActivityValue")
    lateinit var mActivity: BaseActivity
        protected set

    /** Callers read the fields through getters too. */
    fun getMActivity(): BaseActivity = mActivity
    lateinit var mInflater: LayoutInflater
        protected set
    @get:JvmName("mViewValue")
    protected lateinit var mView: View

    fun getMView(): View = mView
    protected var isViewInitialized = false
    var rlEmpty: LinearLayout? = null
    var frameContent: FrameLayout? = null
    var rlEmptyError: RelativeLayout? = null

    abstract fun initLayoutId(): Int

    override fun getIntentData(): Bundle? {
        return arguments
    }

    override fun getCurrentContext(): Context {
        return mActivity
    }

    /**
     * 判断使用空页面
     */
    open fun isUseEmptyView(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the host to BaseActivity, so attaching to any other activity throws
        // ClassCastException; mActivity then serves as the Context for every dialog made here.
        mActivity = (WeakReference((activity as BaseActivity)).get() ?: activity) as BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mInflater = inflater
        if (isUseEmptyView()) {
            val layoutId = initLayoutId()
            // Inflated with a null parent, so the layout's root layout parameters are not resolved
            // against a container; the content is then placed inside frame_content of the
            // placeholder container.
            val contentView = mInflater.inflate(layoutId, null)
            mView = mInflater.inflate(
                R.layout.fragment_base_empty_container,
                null
            ) // 加载一张空页面容器
            frameContent = mView.findViewById(R.id.frame_content) // 帧布局
            rlEmptyError = mView.findViewById(R.id.rl_empty_error) //网络异常占位图
            rlEmpty = mView.findViewById(R.id.rl_empty)
            frameContent?.addView(contentView)// 将加载视图放在帧布局上面
        } else {
            val layoutId = initLayoutId()
            mView = mInflater.inflate(layoutId, null)
        }
        isViewInitialized = mView != null
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The check keeps a second register call from throwing when onActivityCreated runs again
        // for the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // initView runs only after registration and after mView exists, so subclasses may look up
        // views and receive events there.
        initView()
    }

    override fun showLoadingLayout() {

    }

    override fun showWaitDialog(msg: String) {
        // One dialog is reused across calls; a second call while it is showing leaves the first
        // message in place.
        if (dialog == null) {
            dialog = PromptDialog(mActivity)
            dialog?.showLoading(msg, false)
        } else if (dialog?.isShowing == false) {
            dialog?.showLoading(msg, false)
        }
    }

    override fun hideDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismissImmediately()
        }
    }

    override fun showError(msg: String?) {
        // Null and empty messages both reach showDialog as an empty string, shown as an error
        // prompt (type 1).
        msg.let {
            if (msg.isNullOrEmpty()) {
                showDialog(msg.orEmpty(), 1)
            } else {
                showDialog(msg, 1)
            }
        }
    }

    override fun showSuccess(msg: String) {
        showDialog(msg, 0)
    }

    override fun showInfo(msg: String) {
        showDialog(msg, 2)
    }


    override fun getRxFragment(): RxFragment {
        return this
    }

    override fun finishActivity() {
        if (::mActivity.isInitialized) {
            mActivity.finish()
        }
    }

    override fun finishActivityLater() {
        // Finishes the host one second later on the main thread; the check avoids touching
        // mActivity if it was never set.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (::mActivity.isInitialized) {
                    mActivity.finish()
                }
            }
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    protected abstract fun initView()

    protected open fun initData() {}

    /**
     * EventBus rejects a register call on a class with no subscriber methods, so this handler lets
     * every subclass register even without a handler of its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(selectTagEvent: EmptyEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveEvent(selectTagEvent: String) {

    }


    private fun showDialog(msg: String, type: Int) {
        // Each prompt gets its own dialog, separate from the wait dialog: it appears after 300 ms
        // and is dismissed at 2 s, so it stays about 1.7 s. Types 0, 1 and 2 map to success, error
        // and info; any other value shows nothing, but the dismiss still runs.
        val dialog = PromptDialog(mActivity)
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (type) {
                    0 -> {
                        dialog.showSuccess(msg, false)
                    }
                    1 -> {
                        dialog.showError(msg, false)
                    }
                    2 -> {
                        dialog.showInfo(msg, false)
                    }
                }
            }
        Observable.timer(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dialog.dismissImmediately()
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // An idle dialog is replaced after a configuration change so the next showWaitDialog works
        // on a fresh dialog; one that is showing is kept.
        if (dialog != null && !dialog!!.isShowing) {
            dialog = PromptDialog(mActivity)
        }
    }

    /**
     * Only a ViewGroup root is walked; a lone TextView passed as the root is left unchanged.
     */
    fun adjustTextSizes(fontScale: Float,rootView: View) {
        if (rootView is ViewGroup) {
            iterateViewsAndAdjustTextSize(rootView, fontScale)
        }
    }

    private fun iterateViewsAndAdjustTextSize(view: View, fontScale: Float) {
        if (view is TextView) {
            // Scales the current pixel size, so repeated calls compound: 30px with fontScale 1.2
            // becomes 36px, then 43.2px on a second call.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * fontScale)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                iterateViewsAndAdjustTextSize(child, fontScale)
            }
        }
    }
}
