/*
 * Works out whether the fragment is really visible to the user by combining userVisibleHint,
 * hidden state, pause/resume and the parent fragment's visibility, then calls
 * onFragmentFirstVisible, onFragmentResume and onFragmentPause. Every path goes through
 * dispatchUserVisibleHint, which drops repeated states through isSupportVisible and refuses to
 * show while a RealVisibleHintBaseFragment parent is invisible. Each change is pushed down to
 * child fragments that are not hidden and have the hint set. Nothing is dispatched before
 * onActivityCreated, and onDestroyView re-arms the first-visible callback.
 */
package com.lorlezo.lib_model.base.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

abstract class RealVisibleHintBaseFragment<M, V : IView, P : IPresenter<V>> : BasePresenterFragment<M, V, P>() {

    private var isViewCreated = false
    private var isSupportVisible: Boolean = false
    private var mIsFirstVisible = true

    /**
     * Gives false when there is no parent or the parent is another type, so only a known-invisible
     * RealVisibleHintBaseFragment parent blocks showing.
     */
    private fun isParentInvisible(): Boolean {
        val parentFragment = parentFragment as? RealVisibleHintBaseFragment<*,*,*>
        return parentFragment?.isSupportVisible == false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint set before the view exists is not dispatched here; onActivityCreated reads
        // userVisibleHint then.
        if (isViewCreated) {
            if (isVisibleToUser && !isSupportVisible) {
                dispatchUserVisibleHint(true)
            } else if (!isVisibleToUser && isSupportVisible) {
                dispatchUserVisibleHint(false)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewCreated = true
        if (!isHidden && userVisibleHint) {
            dispatchUserVisibleHint(true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.d("dev_tag","RealVisibleHintBaseFragment.onHiddenChanged","hidden",hidden,this)
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchUserVisibleHint(false)
        }else{
            dispatchUserVisibleHint(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because onActivityCreated or setUserVisibleHint makes the
        // first visible dispatch; later resumes restore visibility.
        if (!mIsFirstVisible) {
            if (!isHidden && !isSupportVisible && userVisibleHint) {
                dispatchUserVisibleHint(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (isSupportVisible && userVisibleHint) {
            dispatchUserVisibleHint(false)
        }
    }

    fun isFragmentVisible(fragment: Fragment): Boolean {
        return !fragment.isHidden && fragment.userVisibleHint
    }

    private fun dispatchUserVisibleHint(visible: Boolean) {
        //当前Fragment visible状态为true 并且 不是由父控件由传状态显示 时 才进行分发
        if (visible && isParentInvisible())
            return

        // Same-state calls return early, so callbacks fire once per transition, e.g.
        // onHiddenChanged(false) after onResume already dispatched true.
        if (isSupportVisible == visible) {
            return
        }
        isSupportVisible = visible
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false
                onFragmentFirstVisible()
            }
            onFragmentResume()
            // Children become visible after this fragment resumes and invisible before it pauses.
            dispatchChildVisibleState(true)
        } else {
            dispatchChildVisibleState(false)
            onFragmentPause()
        }
    }


    /**
     * 分发本身的可见状态给子控件
     */
    private fun dispatchChildVisibleState(visible: Boolean) {
        val fragmentManager = childFragmentManager
        val fragments = fragmentManager.fragments
        if (fragments.isNotEmpty()) {
            for (child in fragments) {
                if (child is RealVisibleHintBaseFragment<*,*,*> && !child.isHidden && child.userVisibleHint) {
                    child.dispatchUserVisibleHint(visible)
                }else if (child is LazyBaseFragmentForVp2<*,*,*> && !child.isHidden && child.userVisibleHint) {
                    child.dispatchUserVisibleHint(visible)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        // Together with isViewCreated, this makes a recreated view call onFragmentFirstVisible
        // again.
        mIsFirstVisible = true
    }

    /**
     * Makes the next visible dispatch call onFragmentFirstVisible again.
     */
    fun resetFirstVisible(){
        mIsFirstVisible = true
    }

    open fun onFragmentFirstVisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}
}
