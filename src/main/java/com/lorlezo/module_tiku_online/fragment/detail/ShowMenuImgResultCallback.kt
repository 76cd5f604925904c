/*
 * Stores the given string callback, or null, as imgResult on the fragment's view model, and does
 * nothing when that view model is null.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

class ShowMenuImgResultCallback(private val fragment: BaseTiKuDetailCommentFragment<*,*,*>) : Function1<((String) -> Unit)?, Unit> {
    override fun invoke(p1: ((String) -> Unit)?) {
        val viewModel: TiKuQuestionDetailViewModel? = fragment.viewModel
        viewModel?.imgResult = p1
    }

}
