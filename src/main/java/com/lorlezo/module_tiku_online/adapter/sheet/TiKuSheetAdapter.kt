/*
 * Binds one question-sheet category per row: a title, an optional "more" link with the sheet
 * count, and a nested grid of sheet thumbnails. The more link stores the category's full
 * sheet_list in the default MMKV store and routes to the more-sheets screen with the category and
 * the appId/appType given to setAppIdType. The grid shows at most show_num sheets, picked by
 * getShowList. Tapping a sheet opens its detail only for a logged-in user. The click handlers read
 * appId and appType when they fire, not when the row binds.
 */
package com.lorlezo.module_tiku_online.adapter.sheet

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.adapter.ItemSheetPicAdapter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.tencent.mmkv.MMKV

import java.util.concurrent.TimeUnit

class TiKuSheetAdapter: BaseQuickAdapter<TiKuQuestionSheetBean, BaseViewHolder>(R.layout.item_fragment_question_sheet) {

    var appId = ""
    var appType = ""
    fun setAppIdType(appId: String, appType: String) {
        this.appId = appId
        this.appType = appType
    }

    override fun convert(helper: BaseViewHolder, item: TiKuQuestionSheetBean?) {
        item?.apply {
            val options = RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(4f)))
            options.placeholder(R.drawable.ico_default_photo)
                    .error(R.drawable.ico_default_photo)
                    .centerCrop()

            // Clearing the title when it is empty stops a recycled row from keeping another
            // category's name.
            if (!TextUtils.isEmpty(cate_title)) {
                helper.setText(R.id.tv_name, cate_title)
            } else {
                helper.setText(R.id.tv_name, "")
            }
            // Shown only when is_more is exactly "1"; any other value, null included, hides it.
            helper.setVisible(R.id.tv_more, "1" == is_more)
            helper.setText(R.id.tv_more, "全部 ($sheet_num) >")
            // throttleFirst drops repeat taps within 300 ms, so a double tap opens the screen
            // once.
            RxView.clicks(helper.getView<View>(R.id.tv_more)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                val mmkv = MMKV.defaultMMKV()
                // The full list travels through MMKV under this key rather than in the route
                // extras.
                mmkv.set("sheet_list_more", sheet_list)
                ARouter.getInstance().build("/module_tiku/TiKuSheetMoreActivity")
                        .withString("cate_id", cate_id)
                        .withString("cate_name", cate_title)
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation(mContext)
            }
            var showList = getShowList(sheet_list, show_num)
            val itemSheetPicAdapter = ItemSheetPicAdapter()
            helper.getView<RecyclerView>(R.id.recycler_view).apply {
                // Columns are the screen width in dp divided by 120 with integer division; a
                // 360dp-wide screen gives 3 columns and 400dp also gives 3.
                layoutManager = GridLayoutManager(mContext, mContext.resources.configuration.screenWidthDp/120)
                adapter = itemSheetPicAdapter
                isNestedScrollingEnabled = false
            }
            itemSheetPicAdapter.setNewData(showList)
            // Logged-out taps do nothing. position indexes showList, the same list handed to the
            // grid.
            itemSheetPicAdapter.setOnItemClickListener { adapter, view, position ->
                if (UserUtils.isLogin()) {
                    showList!![position].apply {
                        ARouterUtils.goSheetDetail(mContext, sheet_id, sheet_type, appId, appType, is_level)
                    }
                }
            }
        }
    }

    /**
     * A blank showNum returns an empty list, so no sheets are shown. If the list is longer than
     * showNum, the first showNum items are copied; otherwise the original list is returned as is,
     * null included. Example: 10 sheets with show_num "4" gives sheets 0 to 3, and 3 sheets with
     * show_num "4" gives all 3.
     */
    private fun getShowList(list: List<TiKuQuestionSheetMoreBean>?, showNum: String): List<TiKuQuestionSheetMoreBean>? {
        var listNew = arrayListOf<TiKuQuestionSheetMoreBean>()
        if(StringUtils.isTrimEmpty(showNum)){
            return listNew
        }else{
            if(list != null && list.size > showNum.toInt()){
                for(num in 0 until showNum.toInt()){
                    listNew.add(list[num])
                }
                return listNew
            }else{
                return list
            }
        }
    }
}
