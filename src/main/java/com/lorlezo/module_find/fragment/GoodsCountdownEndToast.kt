package com.lorlezo.module_find.fragment

import com.blankj.utilcode.util.ToastUtils

/**
 * Shows a short toast when a countdown ends and ignores the string it receives.
 */
class GoodsCountdownEndToast : Function1<String, Unit> {
    override fun invoke(it: String) {
        ToastUtils.showShort("倒计时结束")
    }
}
