/*
 * Derives page visibility from onResume and onPause for pages in a ViewPager2, turning them into
 * onFragmentFirstVisible, onFragmentResume and onFragmentPause callbacks. The first-visible
 * callback fires once per view; onDestroyView or the reset methods rearm it.
 */
package com.lorlezo.lib_model.base.fragment

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

abstract class LazyBaseFragmentForVp2<M : Any, V : IView, P : IPresenter<V>> :
    BasePresenterFragment<M, V, P>() {
    private var isViewCreated = false
    private var mIsFirstVisible = true
    var isUserVisible = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewCreated = true
    }

    open fun dispatchUserVisibleHint(isVisible: Boolean) {
        if (isVisible) {
            // The flag is cleared before the callback runs, so the first-visible hook fires once
            // until reset, and onFragmentResume follows on every resume.
            if (mIsFirstVisible) {
                mIsFirstVisible = false
                onFragmentFirstVisible()
            }
            onFragmentResume()
        } else {
            onFragmentPause()
        }
    }

    override fun onResume() {
        super.onResume()
        isUserVisible = true
        dispatchUserVisibleHint(true)
    }

    override fun onPause() {
        super.onPause()
        isUserVisible = false
        dispatchUserVisibleHint(false)
    }

    /**
     * 子类可按需复写该方法
     */
    open fun onFragmentFirstVisible() {
    }

    open fun onFragmentResume() {
    }

    open fun onFragmentPause() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        mIsFirstVisible = true
    }

    fun resetFirstVisible() {
        mIsFirstVisible = true
    }

    fun resetPauseFirstVisible() {
        // Rearms only while the fragment is not resumed, so the next onResume triggers
        // onFragmentFirstVisible again.
        if (!isResumed) {
            mIsFirstVisible = true
        }
    }

}
