package com.lorlezo.lib_model.base.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * @description Presenter 基类
 */
abstract class BasePresenter<V : IView> : IPresenter<V> {
    var compositeDisposable: CompositeDisposable? = null
    @get:JvmName("mViewValue")
    lateinit var mView: V
        protected set

    /** Callers read the view through the getter too. */
    fun getMView(): V = mView
    private var viewRef: WeakReference<V>? = null

    override fun takeView(view: V) {
        // Each takeView starts a fresh CompositeDisposable.
        compositeDisposable = CompositeDisposable()
        viewRef = WeakReference(view)
        mView = viewRef?.get()?:throw IllegalStateException("View is null in BasePresenter")
    }

    override fun initData(bundle: Bundle?) {

    }

    /**
     * 取消订阅
     */
    override fun dropView() {
        // A disposable added after this point is disposed as soon as it is added.
        compositeDisposable?.dispose()
        viewRef?.clear()
    }

    /**
     * Before takeView the container is null, so the disposable is not tracked.
     */
    fun addDispose(disposable: Disposable) {
        compositeDisposable?.add(disposable)
    }

    /** The same, written after the subscription: `subscribe(...).addDispose()`. */
    @JvmName("addDisposeExt")
    fun Disposable.addDispose() {
        addDispose(this)
    }

    /** Runs the request on the io scheduler and delivers on the main thread. */
    fun <T> ioToMainThread(observable: Observable<T>): Observable<T> =
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
