/*
 * Connects an MVP presenter to an activity's lifecycle and supplies shared view callbacks:
 * pull-to-refresh, a failure placeholder, a loading dialog and timed prompts. In onCreate the
 * activity attaches itself to the presenter, passes it the intent extras, looks up the refresh
 * views, and then refreshes unless lazy loading is on. Refresh results come back through
 * showRefreshSuccess and showRefreshFail, which end the refresh animation and change the contents
 * of mLayoutNull. Prompt timers are kept in one CompositeDisposable, which onDestroy clears.
 */
package com.lorlezo.lib_model.base.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.R
import com.lorlezo.lib_model.Event.EmptyEvent
import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *Base Activity抽取类
 * 处理presenter相关问题
 * 如果是非MVP模式请不要继承此类
 */
abstract class BasePresenterActivity<M, V : IView, P : IPresenter<V>> : BaseActivity(), IBaseRefreshView<M>, IBaseView {

    /**
     * Must be true by the time super.onCreate checks it, or the first refresh runs at once; when
     * true, lazyLoad is what starts it.
     */
    protected var isLazyLoad:Boolean = false
    /**
     * One loading dialog, created on first use and reused after that; onConfigurationChanged may
     * replace it.
     */
    var dialog : PromptDialog? = null
    /**
     * Set only when isRefresh() returns true; otherwise it and mLayoutNull stay null, so every
     * safe call on them does nothing.
     */
    var mRefreshLayout: SmartRefreshLayout? = null
    var mLayoutNull: ViewGroup? = null
    private val promptDisposables = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unchecked cast: the subclass must itself implement V. Attaching the view before initData
        // and refresh gives those calls a view to report to.
        getPresenter().takeView(this as V)
        getPresenter().initData(intent.extras)
        // Runs before the first refresh, so the refresh views are already found when results
        // arrive.
        initView()
        if (!isLazyLoad) {
            getPresenter().refresh()
        }
    }


    private fun initView() {
        findViewByIdIn()
        setRefreshLayout()
    }

    open fun lazyLoad(){
        // In eager mode this does nothing, so calling it cannot start a second refresh.
        if (isLazyLoad) {
            getPresenter().refresh()
        }
    }

    abstract fun getPresenter(): IPresenter<V>

    /**
     * 初始化View
     */
    open fun findViewByIdIn(){
        if (isRefresh()){
            // The layout must contain both layoutNull and refreshLayout when isRefresh() is
            // overridden to return true.
            mLayoutNull =  findViewById(R.id.layoutNull)
            mRefreshLayout = findViewById(R.id.refreshLayout)
        }
    }

    open fun isRefresh() : Boolean{
        return false
    }


    open fun setRefreshLayout(){
        mRefreshLayout?.setEnableRefresh(isRefresh())
        // Load-more is always off; only a pull-down calls refresh.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener {
            getPresenter().refresh()
        }
    }


    override fun getRxFragment(): RxFragment? {
        return null
    }

    override fun hideRefresh() {
        mRefreshLayout?.finishRefresh()
    }
    override fun showRefreshSuccess(value: M) {
        // Removes a failure view left by an earlier showRefreshFail.
        mLayoutNull?.removeAllViews()
        mRefreshLayout?.finishRefresh(true)
    }
    override fun showRefreshFail() {
        mLayoutNull?.removeAllViews()
        // The added view has a retry button. Tapping it calls refresh, and a success then clears
        // the placeholder.
        mLayoutNull?.addView(showNullNetworkView())
        mRefreshLayout?.finishRefresh(false)
    }

    override fun showWaitDialog(content: String) {
        if (dialog == null){
            dialog = PromptDialog(mActivity)
            dialog?.showLoading(content)
        }else{
            dialog?.showLoading(content)
        }

    }

    override fun hideDialog() {
        dialog?.dismissImmediately()
    }

    override fun showError(value: String?) {
        // A null message shows as an empty error prompt.
        showDialog(value ?: "", 1)
    }
    override fun showSuccess(value: String) {
        showDialog(value, 0)
    }
    override fun showInfo(value: String) {
        showDialog(value, 2)
    }
    override fun finishActivity() {
        mActivity.finish()
    }

    override fun finishActivityLater() {
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    mActivity.finish()
                }
    }
    /**
     * The int picks the style: 0 success, 1 error, 2 info, any other value shows nothing. The
     * prompt appears after 300 ms and closes at 2 s, so it stays about 1.7 s; onDestroy closes it
     * sooner. Each call uses its own PromptDialog, separate from the loading dialog field.
     */
    private fun showDialog(value: String, int: Int) {
        // A local dialog that hides the loading-dialog field, so prompts never close the loading
        // dialog.
        val dialog = PromptDialog(mActivity)
        promptDisposables.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (int) {
                        0 -> dialog.showSuccess(value,false)
                        1 -> dialog.showError(value,false)
                        2 -> dialog.showInfo(value,false)
                    }
                })
        // doOnDispose closes the prompt when promptDisposables is cleared before the 2 s timer
        // fires.
        promptDisposables.add(Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { dialog.dismissImmediately() }
                .subscribe {
                    dialog.dismissImmediately()
                })
    }

    override fun showLoadingLayout() {

    }

    fun showNullNetworkView(): View {
        val inflate = LayoutInflater.from(mActivity as Context).inflate(R.layout.null_network, null)
        val btnRefresh = inflate.findViewById<Button>(R.id.btnRefresh)
        // throttleFirst drops any tap within 300 ms of an accepted tap, so a quick double tap
        // refreshes once.
        RxView.clicks(btnRefresh)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    getPresenter().refresh()
                }
        return inflate
    }

    /**
     * 屏幕方向改变的时候，若已有的dialog未在显示则重新创建
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a dialog that is not showing is replaced; a visible one is kept.
        if (dialog != null && dialog?.isShowing == false) {
            dialog = PromptDialog(mActivity)
        }
    }


    override fun onDestroy() {
        // Cancels pending prompt timers; a prompt that is open is closed through doOnDispose.
        promptDisposables.clear()
        super.onDestroy()
    }

    override fun getCurrentContext(): Context {
        return mActivity
    }

    /**
     * Returns null; the presenter already got the extras through initData in onCreate.
     */
    override fun getIntentData(): Bundle? {
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectTag(selectTagEvent: EmptyEvent) {

    }

}
