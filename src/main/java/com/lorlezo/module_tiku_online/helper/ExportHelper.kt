/*
 * Drives the export feature of an online question-bank page: it loads export settings for the
 * page's tab key, gates an export behind a remaining-count check, a refusal flag, storage
 * permission and an unlock step, and runs note exports through a file-format dialog. One of init,
 * init1 or init2 stores the loaded ExportInfoBean in data, which showExport and showExportNote
 * read, so a load must finish before those calls act. A successful unlock calls init again and
 * then either continues the export or reopens the note dialog. Every request is stored in the
 * single disposable field, which onDestroy disposes when the host activity is destroyed.
 */
package com.lorlezo.module_tiku_online.helper

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * The init block registers this helper as an observer of the activity's lifecycle so that
 * onDestroy is called; pageType chooses the tab key sent to the server through getTabKey.
 */
class ExportHelper(val context: AppCompatActivity, private val pageType: Int) : LifecycleObserver {
    /**
     * Holds only the most recent subscription, because each request assigns to this field and
     * replaces the previous value.
     */
    private var disposable: Disposable? = null
    /**
     * Mirrors tiku_is_export == "1" from the last successful load and stays false until a load
     * succeeds.
     */
    var isShowExportBtn = false
    /**
     * Null until a load succeeds; showExport does nothing while it is null, and showExportNote
     * then treats the item as locked.
     */
    internal var data: ExportInfoBean? = null
    internal var unlockHelper: UnlockHelper? = null
    /**
     * Only init2 sets this, and requestUnlock calls it after reloading, so it stays null for pages
     * that load through init or init1.
     */
    internal var unlockListener: ((Boolean) -> Unit)? = null
    /**
     * Empty until init1 or init2 sets it; init reuses the stored values, so later reloads keep
     * whatever the last init1 or init2 call passed.
     */
    internal var appId: String = ""
    internal var appType: String = ""
    init {
        context.lifecycle.addObserver(this)
    }

    fun init(listener: (Boolean) -> Unit) {
        // On failure the error is only printed and the listener is never called, so callers get no
        // callback for a failed load.
        disposable = AllModelSingleton.getIiKuLineModel().getExportInfo(getTabKey())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.apply {
                        // The label is needed because inside apply a bare appId refers to the
                        // bean's property, not the helper's.
                        appId = this@ExportHelper.appId
                        appType = this@ExportHelper.appType
                    }
                    data = it
                    isShowExportBtn = "1" == it.tiku_is_export
                    listener.invoke("1" == it.tiku_is_export)
                }, {
                    it.printStackTrace()
                })
    }
    fun init1(appId: String, appType: String, listener: (Boolean,List<ExportInfo>) -> Unit) {
        this.appId = appId
        this.appType = appType
        disposable = AllModelSingleton.getIiKuLineModel().getExportInfo(getTabKey())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.apply {
                        // Inside apply, this is the bean, so these lines assign the bean's fields
                        // from the parameters; the helper's own fields were set just above.
                        this.appId = appId
                        this.appType = appType
                    }
                    data = it
                    isShowExportBtn = "1" == it.tiku_is_export
                    listener.invoke(isShowExportBtn,it.export_info)
                }, {
                    it.printStackTrace()
                })
    }
    /**
     * Unlike init1, the listener reports is_unlock rather than tiku_is_export, and it is kept in
     * unlockListener for requestUnlock.
     */
    fun init2(appId: String, appType: String, listener: (Boolean) -> Unit) {
        this.appId = appId
        this.appType = appType
        disposable = AllModelSingleton.getIiKuLineModel().getExportInfo(getTabKey())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.apply {
                        this.appId = appId
                        this.appType = appType
                    }
                    data = it
                    isShowExportBtn = "1" == it.tiku_is_export
                    unlockListener = listener
                    listener.invoke(it.is_unlock == "1")
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * The checks run in this order: data must be loaded, key must not be empty, surplus_num must
     * be positive, refused_export must not be "1", storage permission must be granted, and the
     * item must be unlocked or unlock first. For example, surplus_num "0", null or a non-numeric
     * value all leave the count at 0 and show the daily-limit toast.
     */
    fun showExport(key: String?,toExport:() -> Unit) {
        data?.run {
            // key is only checked for emptiness and is not used anywhere else in this method.
            if (key.checkEmpty()) {
                ToastUtils.showShort("获取当前tab失败")
                return
            }
            var surplusNum = 0
            // A parse failure is caught and the count stays 0, so bad server data blocks the
            // export instead of crashing.
            try {
                surplus_num?.let {
                    surplusNum = it.toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val downLoadNum = surplusNum //可下载次数
            if (downLoadNum <= 0) {
                ToastUtils.showShort("您今日导出次数已达上限，请明日再来吧")
                return
            }

            if ("1" == refused_export) {
                // The text shown comes from the server's wrong_rate_title field.
                ToastUtils.showShort(wrong_rate_title)
                return
            }

            // The first lambda runs when storage permission is granted; the trailing lambda shows
            // a dialog that explains why the permission is needed.
            PermissionManager.storage(context, {
                if (is_unlock == "1") {
                    toExport.invoke()
                } else {
                    // The UnlockHelper is created once on first need and reused for later unlock
                    // prompts.
                    if (unlockHelper == null) {
                        unlockHelper = UnlockHelper(context)
                    }
                    // A market success sends share type "40" and a share success sends "1"; both
                    // go to requestUnlock, which reloads and then runs toExport.
                    unlockHelper?.init(this, "1" == (is_pay))?.listener(object : UnlockHelper.Callback {
                        override fun onMarketSuccess() {
                            requestUnlock("40",toExport)
                        }

                        override fun onShareSuccess() {
                            requestUnlock("1",toExport)
                        }
                    })
                            ?.showUnlock()
                }
            }) {
                DialogHelper.showNeedPermissionDialog2(
                        context,
                        context.resources.getString(R.string.permission_4)) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Builds a custom dialog in which the user picks PDF or Word; tabKey and submitExportIds are
     * passed unchanged to requestNoteExport, or to requestNoteUnlock when the item is locked.
     */
    fun showExportNote(tabKey: String,currentTabName: String?,submitExportIds: String){
        CustomDialog.show(context, R.layout.dialog_export_note, { dialog, v ->
            val cvContent = v.findViewById<CardView>(R.id.cv_content)
            val tvTitle = v.findViewById<TextView>(R.id.tv_title)
            val llPdf = v.findViewById<LinearLayout>(R.id.ll_pdf)
            val llWord = v.findViewById<LinearLayout>(R.id.ll_word)
            val cbPdf = v.findViewById<AppCompatCheckBox>(R.id.cb_pdf)
            val cbWord = v.findViewById<AppCompatCheckBox>(R.id.cb_word)
            val xrlReport = v.findViewById<XUIRelativeLayout>(R.id.xrl_report)
            val tvReport = v.findViewById<TextView>(R.id.tv_report)
            val ivClose = v.findViewById<ImageView>(R.id.iv_close)
            cvContent.setCardBackgroundColor(
                    SkinManager.get().getColor(R.color.white_ffffff)
            )
            val spanUtils = SpanUtils()
            spanUtils.append("即将为您导出【")
                    .append(currentTabName ?: "")
                    .setForegroundColor(
                            com.wind.me.xskinloader.SkinManager.get()
                                    .getColor(R.color.blue_3982f7)
                    )
                    .append("】下，您选中章节的笔记。请选择导出文件格式")

            tvTitle.text = spanUtils.create()

            llPdf.clickWithTrigger {
                cbPdf.isChecked = !cbPdf.isChecked
            }

            llWord.clickWithTrigger {
                cbWord.isChecked = !cbWord.isChecked
            }

            // Together with the listener on cbWord, checking one box clears the other, so at most
            // one is checked; unchecking leaves both boxes clear.
            cbPdf.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    cbWord.isChecked = false
                }
            }

            cbWord.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    cbPdf.isChecked = false
                }
            }
            xrlReport.clickWithTrigger {
                // Word is tested first, but because of the mutual exclusion above at most one box
                // can be checked here.
                val type = if (cbWord.isChecked) {
                    "word"
                } else if (cbPdf.isChecked) {
                    "pdf"
                } else {
                    ""
                }
                if (type.isEmpty()) {
                    ToastUtils.showShort("请选择导出类型")
                    return@clickWithTrigger
                }
                // The dialog is dismissed before either branch runs; requestNoteUnlock shows it
                // again after a successful unlock.
                dialog.doDismiss()
                if (data?.is_unlock == "1") {
                    requestNoteExport(tabKey,type,submitExportIds,appId,appType,currentTabName)
                } else {
                    data?.run {
                        if (unlockHelper == null) {
                            unlockHelper = UnlockHelper(context)
                        }
                        unlockHelper?.init(this, "1" == is_pay)
                                ?.listener(object : UnlockHelper.Callback {
                                    override fun onMarketSuccess() {
                                        requestNoteUnlock("40",tabKey,currentTabName,submitExportIds)
                                    }

                                    override fun onShareSuccess() {
                                        requestNoteUnlock("1",tabKey,currentTabName,submitExportIds)
                                    }
                                })
                                ?.showUnlock()
                    }
                }
            }

            ivClose.clickWithTrigger {
                dialog.doDismiss()
            }

            // The button label is set once, from the unlock state at the moment the dialog opens.
            if (data?.is_unlock != "1") {
                tvReport.text = "立即开通【导出】功能"
            } else {
                tvReport.text = "立即导出"
            }
        }).setCancelable(true)
    }

    /**
     * Any pageType other than the three constants falls back to "wrong".
     */
    private fun getTabKey(): String {
        return when (pageType) {
            PAGE_TYPE_WRONG -> "wrong"
            PAGE_TYPE_NOTE -> "note"
            PAGE_TYPE_COLLECT -> "coll"
            else -> "wrong"
        }
    }

    /**
     * Sends a request of type "note" with mode set to tabKey, and puts submitExportIds in exactly
     * one slot: "disorder_chapter" fills chapterDisorderId, "year" fills year, and any other key
     * fills chapterIds, leaving the other two null.
     */
    internal fun requestNoteExport(tabKey: String,fileType: String,submitExportIds: String,appId: String,appType: String,currentTabName: String?){
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        val mode = tabKey
        var year: String? = null
        var chapterIds: String? = null
        var chapterDisorderId: String? = null
        when(tabKey){
            "disorder_chapter"->{
                chapterDisorderId = submitExportIds
            }
            "year"->{
                year = submitExportIds
            }
            else->{
                chapterIds = submitExportIds
            }
        }
        // The arguments are positional, so their order must match the model's requestTiKuExport
        // signature.
        disposable = AllModelSingleton.getIiKuLineModel()
                .requestTiKuExport(
                        "note",
                        mode,
                        chapterIds,
                        chapterDisorderId,
                        year,
                        "",
                        "",
                        "",
                        fileType,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        appId,
                        appType
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    context.hideDialog()
                    // The result is the download URL; an empty result shows a toast instead of
                    // starting a download.
                    if (it.checkNotEmpty()) {
                        // The file name joins, with "-", the app tab's short_title when it is
                        // non-empty, the fixed notes label, currentTabName when it is non-null,
                        // and a yyyyMMddHHmmss timestamp of the current time.
                        val list = arrayListOf<String>().apply {
                            val tabInfo = TiKuOnLineHelper.getTiKuTabInfo(appType)
                            tabInfo?.run {
                                if (short_title?.checkNotEmpty() == true) {
                                    add(short_title ?: "")
                                }
                            }
                            add("我的笔记")
                            currentTabName?.run {
                                add(this)
                            }
                            add(TimeUtils.date2String(Date(),"yyyyMMddHHmmss"))
                        }
                        ExportDownHelper.downLoadFile(
                                context, it, list.joinToString("-") { it }
                        )
                    } else {
                        ToastUtils.showShort("下载地址为空")
                    }
                }, {
                    context.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    /**
     * The unlock request uses the page's key from getTabKey, not the key parameter; after success,
     * init reloads data and the dialog reopens, so its button label reflects the new is_unlock
     * value.
     */
    internal fun requestNoteUnlock(share_type: String,key: String,currentTabName: String?,submitExportIds: String) {
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        disposable = AllModelSingleton.getIiKuLineModel()
                .unlockExport(getTabKey(), share_type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The wait dialog is hidden on both the success and error paths, before
                    // anything else happens.
                    context.hideDialog()
                    init {
                        showExportNote(key,currentTabName,submitExportIds)
                    }
                }, {
                    context.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    internal fun requestUnlock(share_type: String,toExport:() -> Unit) {
        (context as BaseFragmentActivity).showWaitDialog("加载中")
        // As in requestNoteUnlock, the unlock key comes from pageType and share_type is "40" or
        // "1" as chosen in showExport.
        disposable = AllModelSingleton.getIiKuLineModel()
                .unlockExport(getTabKey(), share_type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    context.hideDialog()
                    // After reloading, unlockListener receives the refreshed is_unlock state.
                    // The export then runs without rechecking the remaining count.
                    init {
                        unlockListener?.invoke(data?.is_unlock == "1")
                        toExport.invoke()
                    }
                }, {
                    context.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    it.printStackTrace()
                })
    }

    companion object {
        /**
         * These values select the tab keys "wrong", "note" and "coll" in getTabKey.
         */
        const val PAGE_TYPE_WRONG = 0
        const val PAGE_TYPE_NOTE = 1
        const val PAGE_TYPE_COLLECT = 2
    }

    /**
     * 组件生命周期必须是ON_DESTROY
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Disposes only the subscription currently held, then unregisters so the activity does not
        // keep this observer.
        LogUtils.d("dev_user", "unlock", "组件生命周期ON_DESTROY")
        disposable?.dispose()
        context.lifecycle.removeObserver(this)
    }
}
