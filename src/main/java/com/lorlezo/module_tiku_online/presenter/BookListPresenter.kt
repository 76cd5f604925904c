/*
 * Loads a list of books and one book's details through the shared line model, running each request
 * on the IO scheduler and handling results on the main thread. getBookList passes the reply to the
 * view, or an empty list on error. getBookDetails shows a wait dialog, fetches the book info and
 * then routes to the chapters screen with extras built from the reply. Every subscription is
 * handed to addDispose from the base presenter.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookListPresenter : BasePresenter<BookListContract.View>(), BookListContract.Presenter {

    val mLineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel

    override fun refresh() {

    }

    override fun getBookList(appId: String, appType: String, isScanCode: Boolean) {
        // The request sends "2" when the list comes from a code scan and "1" otherwise. isScanCode
        // is passed back so the view can tell which list arrived.
        val wrongType = if (isScanCode) "2" else "1"
        val disposable = mLineModel.getBookList(wrongType, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            mView.showBookList(it, isScanCode)
                        },
                        {
                            // On failure the view is still called, with an empty list, so it is
                            // never left without an answer.
                            mView.showBookList(ArrayList(), isScanCode)
                        }
                )
        addDispose(disposable)
    }

    override fun getBookDetails(bookId: String, appId: String, appType: String, formType: Int) {
        mView.showWaitDialog("")
        val disposable = mLineModel.getBookInfo(appId, appType, UserUtils.getUserIDByAppId(appId), bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            mView.hideDialog()
                            // Navigation happens only after the info arrives. The tab_key is sent
                            // unchanged, even when null, but a null tab_key is replaced by
                            // "chapter" before it is converted to a tab type.
                            ARouter.getInstance().build("/online/BookChaptersActivity")
                                    .withString("book_id", bookId)
                                    .withString("app_id", appId)
                                    .withString("app_type", appType)
                                    .withString("title", it.title)
                                    .withString("wrong_type", "default")
                                    .withString("tab_key", it.tab_key)
                                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(it.tab_key ?: "chapter"))
                                    .withInt("form_type", formType)
                                    .withString("book_short_name", it.short_title)
                                    .navigation(mView.getCurrentContext())
                        },
                        {
                            // On failure only the dialog is closed and no screen is opened.
                            mView.hideDialog()

                        }
                )
        addDispose(disposable)
    }

}
