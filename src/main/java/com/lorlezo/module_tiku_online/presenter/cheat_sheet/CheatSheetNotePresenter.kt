/*
 * Loads a sheet's notes page by page, as either highlights or ideas depending on isScribe.
 * getSheetNoteList resets to page 1 and replaces the list, while getMoreSheetNoteList appends the
 * next page. The counts come from a fresh load, deleteSuccess lowers them, and calculateCountDes
 * shows the count for the current mode. With order "chapter_id" everything is requested as one
 * page and no further page is offered.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetNoteContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CheatSheetNotePresenter : BasePresenter<CheatSheetNoteContract.View>(),
	CheatSheetNoteContract.Presenter {

	/**
	 * Taken from a fresh load only, then lowered by one for each deletion reported through
	 * deleteSuccess.
	 */
	private var scribeCount = 0
	private var ideaCount = 0

	/**
	 * The page for the next request. It is incremented after each successful response only, so a
	 * failed request retries the same page.
	 */
	private var currentPage = 1

	private val pageSize = 20

	/**
	 * Decides the type argument, "1" when true and "2" when false, and which count text is shown.
	 */
	var isScribe = false
	var order = "chapter_id"

	override fun initData(bundle: Bundle?) {
		isScribe = bundle?.getBoolean("isScribe", false) == true
	}

	/**
	 * A new order always reloads from page 1.
	 */
	override fun changeOrder(sheetId:String,order:String,appId:String,appType:String) {
		this.order = order
		getSheetNoteList(sheetId,appId,appType)
	}

	override fun getSheetNoteList(  sheetId:String,appId:String,appType:String) {
		currentPage = 1
		getNoteList(sheetId,appId,appType,false)
	}

	override fun getMoreSheetNoteList(  sheetId:String,appId:String,appType:String) {
		getNoteList(sheetId,appId,appType,true)
	}


	/**
	 * isMore chooses between appending to the view's list and replacing it, along with the counts.
	 */
	private fun getNoteList(sheetId:String,appId:String,appType:String, isMore: Boolean = false) {
		val disposable: Disposable =
                AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(
                        sheetId,
                        "",
                        "",
                        "",
                        "new",
                        if(isScribe)"1" else "2",
                        UserUtils.getUserIDByAppId( appId),
                        appId,appType,
                        currentPage,
                        if (order == "chapter_id") Integer.MAX_VALUE else pageSize,
						order,
						"1"
                )
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ response ->
					currentPage++
					if (isMore) {
						getMView().showMoreNoteList(
                                response.list ?: ArrayList(),
                                order != "chapter_id" && response.list?.size ?: 0 >= pageSize
                        )
                    } else {
                        // The counts are refreshed only on a fresh load, not when more pages
                        // arrive.
                        scribeCount = checkNullOrEmptyReturn0(response.scribe_count).toInt()
                        ideaCount = checkNullOrEmptyReturn0(response.idea_count).toInt()
                        calculateCountDes()
						getMView().showNoteList(
                                response.list ?: ArrayList(),
                                order != "chapter_id" && response.list?.size ?: 0 >= pageSize
                        )
                    }
                }) { throwable ->
					if (isMore) {
						getMView().showMoreNoteList(
							ArrayList(),
							false
                        )
                    } else {
						getMView().showNoteList(
							 ArrayList(),
                                false
                        )
                    }
                }
		addDispose(disposable)
	}

	override fun deleteSuccess(bean: CommentListItemBean) {
		// Only a bean whose is_scribe() is "1" lowers the highlight count; any other value lowers
		// the idea count.
		if (bean.is_scribe() == "1") {
			scribeCount--
		} else {
			ideaCount--

		}
		calculateCountDes()
	}

	/**
	 * Shows only the count that matches the current mode.
	 */
	private fun calculateCountDes() {
		if (isScribe) {
			getMView().showCountDes("共 ${scribeCount} 条划线")
		} else {
			getMView().showCountDes("共 ${ideaCount} 条想法")
		}
	}

	/**
	 * Does nothing; loading goes through the note list methods.
	 */
	override fun refresh() {

	}
}
