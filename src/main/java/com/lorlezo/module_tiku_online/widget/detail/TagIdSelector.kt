/*
 * Maps each TiKuQuestionTagBean to its tags_id as a CharSequence, as a reusable singleton
 * selector.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean

internal object TagIdSelector : ((TiKuQuestionTagBean) -> CharSequence) {
    override fun invoke(it: TiKuQuestionTagBean): CharSequence {
        return it.tags_id
    }
}
