/*
 * Receives unlock results and, on either a successful share or a successful market action, unlocks
 * the given video in the explain layout.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.help.UnlockHelper

class ExplainLayoutUnlockCallback(private val layout: ExplainLayout, private val video: TiKuMediaBean) : UnlockHelper.Callback {
    override fun onShareSuccess() {
        layout.unlockQuestionMedia(video)
    }

    override fun onMarketSuccess() {
        layout.unlockQuestionMedia(video)
    }
}
