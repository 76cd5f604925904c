/*
 * Hosts a question-details fragment in a BaseFragmentActivity and registers MyZoomImageLoader with
 * ZoomMediaLoader on creation. initFragment creates the fragment and keeps a reference to it, so
 * key presses can later be passed to it.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.bean.tiku.MyZoomImageLoader
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_tiku.fragment.TiKuWebQuestionDetailsFragment
import com.previewlibrary.ZoomMediaLoader

class TiKuWebQuestionDetailsActivity : BaseFragmentActivity() {

    private var fragment: TiKuWebQuestionDetailsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, so any zoomable image preview opened from the fragment
        // finds a loader.
        ZoomMediaLoader.getInstance().init(MyZoomImageLoader())
    }

    override fun initFragment(): Fragment {
        // The stored reference is what onKeyDown forwards to; it stays null until the base class
        // calls this.
        fragment = TiKuWebQuestionDetailsFragment()
        return fragment as TiKuWebQuestionDetailsFragment
    }

    /** Opens the photo picker for a comment (result code 1202, read by the fragment). */
    fun openSelector(maxCount: Int) {
        ImageShowUtils.selectPhotos(this, maxCount, false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The fragment's answer is returned as the result whenever a fragment exists. The default
        // handling below runs only while the fragment is null.
        fragment?.onKeyDown(keyCode, event)?.let {
            return it
        }?: run {
            return super.onKeyDown(keyCode, event)
        }
    }
}
