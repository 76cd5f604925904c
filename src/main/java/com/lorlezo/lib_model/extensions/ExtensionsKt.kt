/*
 * Collects top-level Kotlin helpers for image loading, threading, layout timing, screen sizing,
 * file sharing and Rx scheduling. Every ImageView loader builds its request through one of the get
 * overloads, which bind Glide to the view's context, then adds its own transition or options.
 * Layout and timer helpers defer a callback until the next global layout pass or an RxJava timer,
 * and the UI variants then route it through uiThread so it lands on the main thread. The only
 * shared mutable state is the crossfade factory reused by load2, load4 and load6.
 */
package com.lorlezo.lib_model.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.MapTable
import com.lorlezo.lib_model.util.NightModeUtil
import com.xuexiang.xupdate.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import top.zibin.luban.Luban

fun ImageView.load(url:String?) {
    get(url).apply(GlideHelp.answerOptions()).into(this)
}

/**
 * A mutable top-level var, so reassigning it changes the transition of every later load2, load4
 * and load6 call; crossfade enabled lets the old drawable fade out while the new one fades in.
 */
var factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

fun ImageView.load2(url:String?) {
    get(url).transition(DrawableTransitionOptions.withCrossFade(factory)).into(this)
}


fun ImageView.load3(url:String?):Unit {
    // Returns before any Glide request when checkEmpty(url) is true, so the view keeps whatever it
    // already shows.
    if (checkEmpty(url))return
        get(url).apply(RequestOptions().dontAnimate()).into(this)
}

fun ImageView.load4(url:String?):Unit {
        get(url).transition(DrawableTransitionOptions.withCrossFade(factory)).apply(GlideHelp.appLabelOptions()).into(this)
}

fun ImageView.load5(url:String?) {
    get(url).apply(GlideHelp.appLabelOptions()).into(this)
}

fun ImageView.load6(url:String?) {
    get(url).transition(DrawableTransitionOptions.withCrossFade(factory)).apply(GlideHelp.roundedCornersOptions()).into(this)
}

/**
 * Does nothing for a null url because the apply block is skipped; only a ".gif" suffix, in any
 * letter case, selects the GIF decoder, so "a.gif?x=1" goes through load3 as an ordinary drawable.
 */
fun ImageView.loadGifOrOtherNoAnimate(url: String?) {
    url?.apply {
        if (url.toLowerCase().endsWith(".gif")) {
            // The labelled this is needed because inside apply the receiver is the String, not the
            // ImageView.
            GlideApp.with(context).asGif().load(url).into(this@loadGifOrOtherNoAnimate)
        } else {
            load3(url)
        }
    }
}

fun ImageView.loadGifOrOther(url: String?) {
    url?.apply {
        if (url.toLowerCase().endsWith(".gif")) {
            GlideApp.with(context).asGif().load(url).into(this@loadGifOrOther)
        } else {
            load(url)
        }
    }
}

fun ImageView.get(resourceID: Int?):RequestBuilder<Drawable> = GlideApp.with(context).load(resourceID)

fun ImageView.get(url:String?):RequestBuilder<Drawable> = GlideApp.with(context).load(url)

fun ImageView.getBitmap(url:String?):RequestBuilder<Bitmap> = GlideApp.with(context).asBitmap().load(url)

fun ImageView.get(drawable: Drawable?):RequestBuilder<Drawable> = GlideApp.with(context).load(drawable)

fun ViewGroup.inflate(layoutRes: Int):View = LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 +
 * 0.5 = 28.0, so 28 instead of 27.
 */
fun dp2px(value:Int,context: Context):Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

fun uiThread(uiWork: () -> Unit) {
    // On the main thread the work runs synchronously before uiThread returns; from any other
    // thread it is handed to MainHandler.post and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        uiWork.invoke()
    } else {
        MainHandler.post { uiWork.invoke() }
    }
}


/**
 * Uses postValue, so calling get right after set may still return the old value, and several sets
 * before dispatch deliver only the last.
 */
fun <T> MutableLiveData<T>.set(value: T) = postValue(value)

fun <T> MutableLiveData<T>.get():T? = value


fun toJsonWithStrategy(obj: Any, strategy: ExclusionStrategy): String = GsonBuilder()
    .setExclusionStrategies(strategy)
    .create().toJson(obj)

fun waitForLayout(vto: ViewTreeObserver, f: () -> Unit) {
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so f runs exactly once, on the next global layout
            // after registration.
            vto.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}


/**
 * Returns Unit when a listener was registered, otherwise the Boolean from view.post; if the
 * observer is no longer alive the callback is queued on the view instead of waiting for layout.
 */
fun waitForLayout(view: View, f: () -> Unit): Any {
    val viewTreeObservable = view.viewTreeObserver
    return if (viewTreeObservable.isAlive) {
        viewTreeObservable.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Re-reads view.viewTreeObserver because the captured observer may have been
                // replaced by the time layout happens.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                uiThread { f() }
            }
        })
        Unit
    } else {
        view.post { uiThread { f() } }
    }
}

/**
 * Observable.timer emits on RxJava's computation scheduler, so the listener runs off the main
 * thread; disposing the returned Disposable before it fires cancels it.
 */
fun waitSeconds(seconds: Long, listener: () -> Unit): Disposable = Observable.timer(seconds, TimeUnit.SECONDS)
    .subscribe({
        listener.invoke()
    }, {
        it.printStackTrace()
    })


/**
 * Same timer as waitSeconds, but uiThread moves the listener onto the main thread.
 */
fun waitSecondsUI(seconds: Long, listener: () -> Unit): Disposable = Observable.timer(seconds, TimeUnit.SECONDS)
    .subscribe({
        uiThread {
            listener.invoke()
        }
    }, {
        it.printStackTrace()
    })

fun waitMillsUI(mill: Long, listener: () -> Unit): Disposable = Observable.timer(mill, TimeUnit.MILLISECONDS)
    .subscribe({
        uiThread {
            listener.invoke()
        }
    }, {
        it.printStackTrace()
    })

fun Int.dp2px() = SizeUtils.dp2px(this.toFloat())

fun Float.dp2px(): Float = SizeUtils.dp2px(this).toFloat()

/**
 * Converts the configuration's dp width to pixels, e.g. 360dp at density 3 gives 1080px.
 */
fun getWindowWidthPx(context: Context): Int = context.resources.configuration.screenWidthDp.dp2px()

fun getWindowHeightPx(context: Context): Int = context.resources.configuration.screenHeightDp.dp2px()

fun getWindowWidth(context: Context): Int = context.resources.configuration.screenWidthDp

fun getWindowHeight(context: Context): Int = context.resources.configuration.screenHeightDp

/**
 * Collapses both null and empty lists to null, so callers need a single null check.
 */
fun <T> List<T>?.emptyWithNull(): List<T>? {
    return if (this == null) null
    else {
        if (this.size <= 0) null
        else this
    }
}

fun sendFileByOtherApplication(context: Context, path: String) {
    val intent1 = Intent(Intent.ACTION_SEND)
    intent1.type = MapTable.getMIMEType(path)
    intent1.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriForFile(File(path)))
    try {
        context.startActivity(Intent.createChooser(intent1, "分享文件"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The MIME type is fixed to image/jpeg whatever the file actually is.
 */
fun sendFileByOtherApplication(context: Context, file: File) {
    val intent1 = Intent(Intent.ACTION_SEND)
    intent1.type = "image/jpeg"
    intent1.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriForFile(file))
    try {
        context.startActivity(Intent.createChooser(intent1, "分享文件"))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun openFileByOtherApplication(context: Context, path: String) {
    //识别文件的类型
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(FileUtils.getUriForFile(File(path)), MapTable.getMIMEType(path))//uri类型转换
    // The URI read grant is always added; the new-task flag only when the context is not an Activity.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (context !is Activity) {
        //如果传入的Context不是Activity的实例，则给intent添加新任务标记
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * The receiver is the day colour id; nightColorId is returned only while NightModeUtil reports
 * night mode.
 */
fun Int.withNightMode(nightColorId: Int): Int = if (NightModeUtil.isNightMode()) nightColorId else this

/**
 * ignoreBy(1024) makes Luban leave files under about 1024 KB uncompressed; get() compresses
 * synchronously on the calling thread and can throw IOException.
 */
@Throws(IOException::class)
fun Luban.Builder.compressImg(path: String): MutableList<File> = this.load(path).ignoreBy(1024).get()

@Throws(IOException::class)
fun Luban.Builder.compressImg(paths: List<String>): MutableList<File> = this.load(paths).ignoreBy(1024).get()

fun SlidingTabLayout.paddingStart(dp: Float) {
    // setPadding replaces all four sides of the first child, so only the left padding survives and
    // top, right and bottom become zero.
    this.getChildAt(0).setPadding(SizeUtils.dp2px(dp), 0, 0, 0)
}

/**
 * Subscription work runs on the IO scheduler and results are delivered on the Android main thread.
 */
fun <T> Observable<T>.ioToMainThread(): Observable<T> =
        subIo().observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.subIo(): Observable<T> =
        subscribeOn(Schedulers.io())

fun <T> Observable<T>.obIo(): Observable<T> =
        observeOn(Schedulers.io())

fun <T> Observable<T>.obMain(): Observable<T> =
        observeOn(AndroidSchedulers.mainThread())
