/*
 * Binds a presenter to this fragment as its view, starts the first refresh either at once or when
 * the fragment first becomes visible, and unbinds it when the view is destroyed. Pull-to-refresh
 * and the retry buttons all call the presenter's refresh(), and results come back through
 * showRefresh* and showLoadData*. Those methods switch visibility among the error/loading panel,
 * the empty panel and the content frame. Rx subscriptions go into compositeDisposable, which
 * onActivityCreated creates and onDestroyView disposes.
 */
package com.lorlezo.lib_model.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * M is the result type passed to showRefreshSuccess. The fragment binds itself as V, so a subclass
 * must implement V.
 */
abstract class BasePresenterFragment<M, V : IView, P : IPresenter<V>> : BaseFragment(), IBaseRefreshView<M> {

    /**
     * Assigned only in findViewById when isRefresh() is true. Otherwise it stays null and every
     * call on it below does nothing.
     */
    var mRefreshLayout: SmartRefreshLayout? = null
    /**
     * Container into which showRefreshFail and showNullNetworkLayout swap placeholder views,
     * clearing it first.
     */
    var mLayoutNull: ViewGroup? = null

    /**
     * 管理Rx订阅
     */
    var compositeDisposable: CompositeDisposable? = null
    /**
     * 是否采用用户可见时加载数据（默认false）
     */
    var isUserVisibleHintLoad = false

    /**
     * True from binding in onActivityCreated until onDestroyView. setUserVisibleHint checks it
     * because the hint can change before the presenter has a view.
     */
    var isTakeView = false
    /**
     * Set once the visibility-triggered refresh has run. This file never clears it, so a recreated
     * view does not trigger a second visibility load.
     */
    var isUserLoad = false
    /**
     * The Int carried has no meaning; only the act of posting matters.
     */
    private val baseRefreshState=MutableLiveData<Int>()

    /**
     * Order matters: the composite exists before anything can add subscriptions, and the presenter
     * is bound before initData and refresh so it can call back into this view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        compositeDisposable = CompositeDisposable()
        getPresenter().takeView(this as V)
        isTakeView = true
        getPresenter().initData(arguments)
        super.onActivityCreated(savedInstanceState)

        // When visible-hint loading is on, the first refresh waits until the fragment is visible.
        // The flag must be set before this method runs.
        if (!isUserVisibleHintLoad) {
            // With hint loading off, a refresh runs on every onActivityCreated, that is, each time
            // the view is recreated.
            getPresenter().refresh()
        } else if (userVisibleHint && !isUserLoad) {
            getPresenter().refresh()
            isUserLoad = true
        }
        initData()

        // The observer is tied to this fragment's lifecycle and added once, so a new view neither
        // adds another nor gets an old value again. Values posted from any thread reach
        // onEventResume on the main thread while the fragment is started. Several posts made
        // before delivery arrive as one call.
        if (!baseRefreshState.hasObservers()) baseRefreshState.observe(this,{
            onEventResume()
        })
    }

    /**
     * Safe to call from any thread because postValue hands the value to the main thread.
     */
    override fun postEventResume() {
        baseRefreshState.postValue(1)
    }

    override fun getIntentData(): Bundle? {
        return arguments
    }

    /**
     * takeView, refresh and dropView are each called on whatever this returns, so every call must
     * yield the same presenter.
     */
    abstract fun getPresenter(): IPresenter<V>

    /**
     * Subclasses return true to look up layoutNull and refreshLayout and to enable
     * pull-to-refresh.
     */
    open fun isRefresh(): Boolean {
        return false
    }

    override fun initView() {
        // Must run before setRefreshLayout, which reads mRefreshLayout.
        findViewById()
        setRefreshLayout()
    }

    open fun findViewById() {
        if (isRefresh()) {
            mLayoutNull = mView.findViewById<View>(R.id.layoutNull) as ViewGroup
            mRefreshLayout = mActivity.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // All four conditions are needed: visible, hint mode on, not yet loaded, and the presenter
        // bound. The last one defers early hint changes to onActivityCreated.
        if (userVisibleHint && isUserVisibleHintLoad && !isUserLoad && isTakeView) {
            getPresenter().refresh()
            isUserLoad = true
        }
    }

    open fun setRefreshLayout() {
        mRefreshLayout?.setEnableRefresh(isRefresh())
        // Load-more is always disabled here; a subclass can override setRefreshLayout to change
        // that.
        mRefreshLayout?.setEnableLoadMore(false)
        mRefreshLayout?.setOnRefreshListener {
            getPresenter().refresh()
        }
    }

    override fun hideRefresh() {
        mRefreshLayout?.finishRefresh()
    }

    override fun showRefreshSuccess(value: M) {
        mRefreshLayout?.finishRefresh(true)
    }

    override fun showRefreshFail() {
        // Clearing first keeps repeated failures from stacking several placeholders.
        mLayoutNull?.removeAllViews()
        mLayoutNull?.addView(showNullDataView())
        mRefreshLayout?.finishRefresh(false)
    }

    /** 网络异常界面 */
    fun showNullNetworkView(): View {
        // Inflated without a parent, so the caller must add the view to a container.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        val btnRefresh = view.findViewById<View>(R.id.btnRefresh) as Button
        btnRefresh.clickWithTrigger {
            getPresenter().refresh()
        }
        return view
    }

    /**
     * 数据为空要显示的界面
     */
    /** Closes the loading dialog once a page has loaded. */
    fun hideLoadingDialog() {
        hideDialog()
    }

    /** Tells the user that the page failed to load (the icon is not shown in this hint). */
    fun hintLoadFailView(iconResId: Int, msg: String) {
        // iconResId is ignored; only the message is toasted.
        hideDialog()
        com.blankj.utilcode.util.ToastUtils.showShort(msg)
    }

    open fun showNullDataView(): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
    }

    /**
     * 数据为空要显示的界面
     */
    open fun showNullDataView(iconResId: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        // Icon set through SkinManager so it follows the current skin.
        SkinManager.get().setImageDrawable(view.findViewById<View>(R.id.iv_img), iconResId)
        return view
    }

    /**
     * 数据为空要显示的界面
     */
    open fun showNullDataView(iconResId: Int, content: String, contentColor: Int, bgColor: Int? = null): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        SkinManager.get().setImageDrawable(view.findViewById<View>(R.id.iv_img), iconResId)
        // With bgColor null the layout's own background is kept. Both color arguments are resource
        // ids resolved through the skin.
        bgColor?.let {
            view.setBackgroundColor(SkinManager.get().getColor(bgColor))
        }
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_content).setTextColor(SkinManager.get().getColor(contentColor))
        return view
    }
    /**
     * 数据为空要显示的界面
     */
    open fun showNullTopDataView(iconResId: Int, content: String, contentColor: Int, bgColor: Int? = null): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_top_data, null)
        SkinManager.get().setImageDrawable(view.findViewById<View>(R.id.iv_img), iconResId)
        bgColor?.let {
            view.setBackgroundColor(SkinManager.get().getColor(bgColor))
        }
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent.text = content
        tvContent.setTextColor(SkinManager.get().getColor(contentColor))
        // The cast requires tv_content's parent in null_top_data to be a LinearLayout.
        val layoutParams = tvContent.layoutParams as LinearLayout.LayoutParams
        // Example: an app screen height of 1920 px gives a 480 px bottom margin, lifting the text
        // above centre.
        layoutParams.bottomMargin = ScreenUtils.getAppScreenHeight()/4
        tvContent.layoutParams = layoutParams
        return view
    }

    open fun showSchoolNullDataView(): View{
        return  LayoutInflater.from(mActivity).inflate(R.layout.null_data_school, null)
    }

    open fun showNotLoginView(): View{
        val view = LayoutInflater.from(mActivity).inflate(R.layout.not_login_view, null)
        view.findViewById<LinearLayout>(R.id.ll_login).clickWithTrigger {
            // Opens the login screen with no extra data.
            ARouterUtils.gotoLoginActivity(mActivity, null)
        }
        return view
    }

    /**
     * 数据为空要显示的界面
     */
    open fun showLogoNullDataView(content: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null).apply {
            // Explicit params are needed because inflating without a parent leaves the root
            // without any.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }

    /**
     * 数据为空要显示的界面
     */
    open fun showClickNullDataView(resId: Int, content: String, click: (() -> Unit)?): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_click_data, null).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        SkinManager.get().setImageDrawable(view.findViewById<View>(R.id.iv_img), resId)
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<LinearLayout>(R.id.ll_click).clickWithTrigger {
            // With click null the area still consumes taps but does nothing.
            click?.invoke()
        }
        return view
    }

    /**
     * 数据为空要显示的界面
     */
    open fun showNullDataView(content: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data, null)
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }

    /**
     * 数据为空要显示的界面
     */
    open fun showWriteNullDataView(content: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data_white, null)
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }

    /**
     * 显示数据为空界面
     */
    fun showNullDataLayout() {
        // One of three mutually exclusive states; hideNullLayout and showLoadDataNetSuccess
        // restore the content frame.
        rlEmptyError?.visibility = View.GONE
        rlEmpty?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
    }

    /**
     * 显示网络异常界面
     */
    fun showNullNetworkLayout() {
        // Unlike showNullNetworkView, this also places the view and makes the container visible.
        mLayoutNull?.removeAllViews()
        val nullNetwork = LayoutInflater.from(mActivity).inflate(R.layout.null_network, null)
        val btnRefresh = nullNetwork.findViewById<View>(R.id.btnRefresh) as Button
        btnRefresh.clickWithTrigger {
            getPresenter().refresh()
        }
        mLayoutNull?.addView(nullNetwork)
        mLayoutNull?.visibility = View.VISIBLE
    }

    /**
     * 隐藏空布局
     */
    fun hideNullLayout() {
        rlEmptyError?.visibility = View.GONE
        rlEmpty?.visibility = View.GONE
        frameContent?.visibility = View.VISIBLE
    }

    /**
     * @param disposable
     * 添加Rxjava 订阅 防止内存泄漏
     */
    fun addDispose(disposable: Disposable) {
        // Before onActivityCreated the composite is null and the disposable is not tracked. After
        // onDestroyView, adding to a disposed CompositeDisposable disposes the new entry at once.
        compositeDisposable?.add(disposable)
    }

    /**
     * 请求网络失败后的重新加载布局
     */
    override fun showLoadDataNetError(listener: () -> Unit) {
        // Shows the error icon and retry button and hides the progress spinner, the reverse of the
        // loading state.
        rlEmptyError?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
        rlEmptyError?.findViewById<ImageView>(R.id.iv_error)?.visibility = View.VISIBLE
        rlEmptyError?.findViewById<ProgressBar>(R.id.progress_error)?.visibility = View.GONE
        rlEmptyError?.findViewById<RoundButton>(R.id.rb_retry)?.run {
            this.visibility = View.VISIBLE
            val disposable = RxView.clicks(this)
                .throttleFirst(300, TimeUnit.MILLISECONDS)//300毫秒内只取一次点击,避免多次重复点击
                .subscribe {
                    listener.invoke()
                }
            // Tracked so the click subscription ends when the view is destroyed.
            addDispose(disposable)
        }
        rlEmptyError?.findViewById<TextView>(R.id.tv_tips_error)?.run {
            visibility = View.VISIBLE
            text = StringUtils.getString(com.lorlezo.lib_common.R.string.network_error_hint_info)
        }
    }

    /**
     * 请求网络中的布局
     */
    override fun showLoadDataNetLoading() {
        // Reuses the error panel for loading: spinner shown, icon and retry button hidden.
        rlEmptyError?.visibility = View.VISIBLE
        frameContent?.visibility = View.GONE
        rlEmptyError?.findViewById<ImageView>(R.id.iv_error)?.visibility = View.GONE
        rlEmptyError?.findViewById<ProgressBar>(R.id.progress_error)?.visibility = View.VISIBLE
        rlEmptyError?.findViewById<RoundButton>(R.id.rb_retry)?.visibility = View.GONE
        rlEmptyError?.findViewById<TextView>(R.id.tv_tips_error)?.run {
            visibility = View.VISIBLE
            text = StringUtils.getString(com.lorlezo.lib_common.R.string.network_error_hint_info)
        }
        // An empty listener makes the panel clickable, so taps on it do not reach views
        // underneath.
        rlEmptyError?.setOnClickListener { }
    }

    /**
     * 请求网络成功后的布局
     */
    override fun showLoadDataNetSuccess() {
        // Hides the error/loading panel only; rlEmpty keeps whatever visibility it had.
        rlEmptyError?.visibility = View.GONE
        frameContent?.visibility = View.VISIBLE
    }

    /**
     * 显示确认对话框
     */
    fun showMessageDialog(content: String = "是否确认？", cancel: String = "取消",
                               confirm: String = "确认", rightBtnColor:Int = R.color.blue_3982f7, cancelable: Boolean = true, listener: (Boolean) -> Unit) {
        // DialogHelper takes cancelable before rightBtnColor, unlike this method's parameter
        // order.
        DialogHelper.showDialog(mActivity, content, cancel, confirm, cancelable,rightBtnColor, listener)
    }

    override fun onDestroyView() {
        // Disposed before super so no Rx callback touches views being torn down. Clearing
        // isTakeView before dropView stops setUserVisibleHint from refreshing an unbound presenter
        // until the next onActivityCreated.
        compositeDisposable?.dispose()
        super.onDestroyView()
        isTakeView = false
        getPresenter().dropView()
    }
}
