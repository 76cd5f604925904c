/*
 * This matches BindDataSelectPhotos: the callback goes to setImgResult before the photo picker
 * opens on the fragment's activity.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.help.ImageShowUtils

internal class BindDataSelectPhotosAlt(private val fragment: TiKuDetailFragment) : ((List<String>) -> Unit) -> Unit {
    override fun invoke(callback: (List<String>) -> Unit) {
        fragment.viewModel?.setImgResult(callback)
        ImageShowUtils.selectPhotos(fragment.mActivity, 1, false)
    }
}
