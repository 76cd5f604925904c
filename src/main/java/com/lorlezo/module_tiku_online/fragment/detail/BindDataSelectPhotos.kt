/*
 * Registers the callback with setImgResult first, then opens the photo picker on the fragment's
 * activity with arguments 1 and false.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.help.ImageShowUtils

internal class BindDataSelectPhotos(private val fragment: TiKuDetailFragment) : ((List<String>) -> Unit) -> Unit {
    override fun invoke(callback: (List<String>) -> Unit) {
        fragment.viewModel?.setImgResult(callback)
        ImageShowUtils.selectPhotos(fragment.mActivity, 1, false)
    }
}
