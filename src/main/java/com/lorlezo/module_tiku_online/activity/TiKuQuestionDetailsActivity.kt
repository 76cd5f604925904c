/*
 * Hosts a TiKuDetailFragment with the default layout hidden and times study sessions. When the
 * ViewModel reports that recording is needed, each resume starts timing through DaKaHelper and
 * each pause records the time with the app id, app type and study tab key. Touches and back
 * presses are routed to the text-selection event bus and to the fragment.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.widget.text_select.SelectTextEvent
import com.lorlezo.lib_model.widget.text_select.SelectTextEventBus
import com.lorlezo.module_tiku_online.fragment.detail.TiKuDetailFragment
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

class TiKuQuestionDetailsActivity : BaseFragmentActivity(){
    /**
     * Null until initFragment runs; the later calls use ?. so they do nothing before that.
     */
    private var mFragment: TiKuDetailFragment? = null
    private var viewModel: TiKuQuestionDetailViewModel?=null
    override fun initFragment(): Fragment {
        mFragment= TiKuDetailFragment()
        return mFragment!!
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // Scoped to this activity, so any fragment asking ViewModelProvider with this activity as
        // owner gets this same instance.
        viewModel = ViewModelProvider(this).get<TiKuQuestionDetailViewModel>(TiKuQuestionDetailViewModel::class.java)
    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On every finger-down, and before any view handles the event, all text-selection popups
        // are told to dismiss.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            SelectTextEventBus.default.dispatch(SelectTextEvent("dismissAllPopDelayed"))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        if(viewModel?.isNeedRecordStudyTime() == true ){
            DaKaHelper.recordUserStartStudyTime()
        }
    }

    override fun onPause() {
        super.onPause()
        // Copied into a local val so that the smart cast to non-null holds after the check.
        val viewModel = this.viewModel
        if(viewModel != null && viewModel.isNeedRecordStudyTime()){
            DaKaHelper.recordUserStudyTime(viewModel.getAppID(),viewModel.getAppType(),viewModel.getStudyTabKey())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SelectTextEventBus.default.unregister()
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the fragment decides whether the screen closes.
        mFragment?.onBackPressed()
    }

    fun showCollCommentAnim(collView: View, isColl: Boolean) {
        mFragment?.showCollCommentAnim(collView, isColl)
    }
}
