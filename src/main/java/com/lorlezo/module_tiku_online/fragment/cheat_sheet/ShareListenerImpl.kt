/*
 * Share listener that shows a short toast reading "share failed" on error or "share cancelled" on
 * cancel. A successful result shows nothing.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.util.ShareUtils

/**
 * CheatSheetQuestionFragment 中 mShareListener 的 object : ShareUtils.ShareListener
 */
internal class ShareListenerImpl : ShareUtils.ShareListener {
    /**
     * The throwable is not logged or shown.
     */
    override fun onError(type: ShareUtils.SHARE_TYPE, p1: Throwable) {
        ToastUtils.showShort("分享失败")
    }

    override fun onCancel(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort("分享取消")
    }

    override fun onReuslt(p0: ShareUtils.SHARE_TYPE) {
    }
}
