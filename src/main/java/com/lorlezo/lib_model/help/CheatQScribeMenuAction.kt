/*
 * Adds or removes the current user's scribe mark on a question when its menu item is tapped. Each
 * request from AllModelSingleton.getTiKuSCModel() runs on the io scheduler and reports on the main
 * thread. Its disposable goes into the shared compositeDisposable, so the owner can cancel it. On
 * success the code updates bean.is_my_scribe, refreshes the view through helper.changeScribe,
 * passes the new state to scribeLis and closes the dialog. On failure it shows a toast and leaves
 * the dialog open.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CheatQScribeMenuAction(
    private val bean: CSQuestionBean,
    private val compositeDisposable: CompositeDisposable,
    private val appId: String,
    private val appType: String,
    private val sheetId: String,
    private val chapterId: String,
    private val helper: CheatQDialogHelper,
    private val view: View,
    private val scribeLis: ((isScribe: Boolean) -> Unit)?,
    private val dialog: CustomDialog
) : (LinearLayout) -> Unit {
    // Toggles the question's scribe state: removes it when already set, adds it otherwise
    override fun invoke(layout: LinearLayout) {
        // Only the exact string "1" counts as marked. Any other value, null included, takes the
        // add path.
        if (bean.is_my_scribe == "1") {
            compositeDisposable.add(
                AllModelSingleton.getTiKuSCModel().deleteSmallCopyIdea(
                    "",
                    bean.question_id,
                    UserUtils.getUserIDByAppId(appId),
                    appId,
                    appType
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The local flag changes only after the server call succeeds. It is set
                        // before changeScribe, which receives the bean.
                        bean.is_my_scribe = "0"
                        helper.changeScribe(bean, view)
                        scribeLis?.invoke(false)
                        dialog.doDismiss()
                    }, {
                        // On an error the text from WebManager.setThrowable is shown. The flag,
                        // the view and the dialog stay unchanged.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        } else {
            compositeDisposable.add(
                AllModelSingleton.getTiKuSCModel().addSmallCopyIdeas(
                    sheetId,
                    chapterId,
                    bean.question_id,
                    "",
                    "",
                    "",
                    "1",
                    UserUtils.getUserIDByAppId(appId),
                    appId,
                    appType
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The response is serialized back to JSON so its code and message fields
                        // can be read by name.
                        val code = JsonUtils.getString(GsonUtils.toJson(it), "code")
                        val message = JsonUtils.getString(GsonUtils.toJson(it), "message")
                        // A code for which checkNotEmpty is false counts as success, as does
                        // "200". Any other code, such as "500", shows the server message and
                        // leaves the flag unmarked.
                        if (!checkNotEmpty(code) || code == "200") {
                            bean.is_my_scribe = "1"
                            helper.changeScribe(bean, view)
                            scribeLis?.invoke(true)
                            dialog.doDismiss()
                        } else {
                            // The dialog stays open here, so the user can tap the item again.
                            ToastUtils.showShort(message)
                        }
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }
}
