/*
 * Shows one sheet's detail. initData reads the sheet id, sheet type and app values from the
 * Bundle, and it must run before refresh, which uses them. refresh fetches the sheet info and tags
 * it with app and unlock data. It then pushes the title, description and header image to the view,
 * and caches is_level and sheet_type. clearLock asks the server to clear a lock and calls refresh
 * on success.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CheatSheetDetailPresenter : BasePresenter<CheatSheetDetailContract.View>(),
	CheatSheetDetailContract.Presenter {

	val mainModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
	var mSheetId = ""

	var appId = ""
	var appType = ""
	var sheetTypeId = ""

	/**
	 * Stays null until a response carries a non-empty is_level; an empty value keeps the previous
	 * one.
	 */
	var is_level: String? = null

	var isFromCourse = false

	override fun initData(bundle: Bundle?) {
		appId = detailAppId(bundle?.getString("app_id"))
		appType = detailAppType(bundle?.getString("app_type"))

		mSheetId = bundle?.getString("sheet_id") ?: ""
		// Falls back to "110" when the bundle has no type. A non-empty sheet_type in a response
		// replaces it for later refreshes.
		sheetTypeId = bundle?.getString("sheet_type") ?: "110"
		// The comparison with true makes a null bundle or a missing key count as false.
		isFromCourse = bundle?.getBoolean("is_from_course") == true
	}

	override fun refresh() {
		// The last argument is "1" when the screen was opened from a course and "0" otherwise.
		val disposable: Disposable =
			mainModel.getSheetListInfo(mSheetId, sheetTypeId, appId, appType, if (isFromCourse) "1" else "0")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ info: SheetInfoNewBean ->
					info.appId = appId
					info.appType = appType
					// The bean is tagged with the unlock type and the sheet id before the view
					// receives it.
					info.double_unlock_type = "sheet"
					info.double_chapter_id = mSheetId
					showContent(info)
					if (info.is_level.checkNotEmpty()) {
						is_level = info.is_level
					}
					if (info.sheet_type.checkNotEmpty()) {
						sheetTypeId = info.sheet_type
					}
					getMView().showDetailData(info)
				}) {
					// 数据拉取失败
					getMView().showDetailData(null)
					ToastUtils.showShort("获取详情信息失败")
				}
		addDispose(disposable)
	}

	private fun showContent(bean: SheetInfoNewBean){
		getMView().showTitle(bean.sheet_title.emptyWithDefault(""))
		getMView().showDesc(bean.desc)
		// An empty img_url still reaches showHeaderImg as an empty string, so the view always gets
		// a header call.
		if(bean.img_url.length > 0){
			getMView().showHeaderImg(bean.img_url)
		}else{
			getMView().showHeaderImg("")
		}
	}

	override fun clearLock(type: String) {
		mainModel.clearLock(
			mSheetId,
			type,
			appId,
			appType
		)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// Success reloads the detail so the view shows the new lock state. On error, the
				// text from WebManager.setThrowable is toasted.
				refresh()
			}, {
				ToastUtils.showShort(WebManager.setThrowable(it))
			}).apply {
				addDispose(this)
			}
	}
}
