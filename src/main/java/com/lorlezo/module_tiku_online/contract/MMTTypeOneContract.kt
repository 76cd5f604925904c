/*
 * Declares a paper-list screen contract that also carries video playback auth. Presenter requests
 * pair with view methods: getVidSts with setVidSts, which receives an Aliyun player VidAuth;
 * getPapersInfo with showPaperList; and unlockSheet with the view's unlockSheet, which gets the
 * sheet info plus the same sheet id.
 */
package com.lorlezo.module_tiku_online.contract

import com.aliyun.player.source.VidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

interface MMTTypeOneContract {
    interface View : IBaseView {
        fun setVidSts(vidAuth: VidAuth)
        fun showPaperList(list: List<ManMachineTabBean>)
        fun showVodAdLayout(vodImg: String)
        fun unlockSheet(info: SheetInfoNewBean, sheetId: String)
    }

    interface Presenter : IPresenter<View> {
        fun toDoQuestion(sheetInfo: ManMachineItemChildBean)
        fun getVidSts()
        fun getPapersInfo()
        fun unlockSheet(sheetId: String)
        /**
         * Needs a type string besides the sheet id, and the view declares no callback for it.
         */
        fun clearLock(sheetId: String, type: String)
    }
}
