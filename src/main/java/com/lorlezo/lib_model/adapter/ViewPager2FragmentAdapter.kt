/*
 * Serves ready-made Fragment instances to a ViewPager2 through SlidingAdapter. Each item id is the
 * fragment's hashCode, and containsItem only accepts ids that createFragment has handed out.
 * setData replaces the list, and the refresh helpers reach into LazyBaseFragmentForVp2 pages to
 * trigger or reset their first-visible handling.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.widget.SlidingAdapter
import java.util.ArrayList
import java.util.HashSet

class ViewPager2FragmentAdapter(fragmentManager: FragmentManager?, lifecycle: Lifecycle
) :SlidingAdapter(fragmentManager, lifecycle) {


    var fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Filled only by createFragment. Clearing it in setData makes containsItem false for every old
     * id.
     */
    private val createdIds = HashSet<Long>()

    fun setData(fragmentList: List<Fragment>){
        fragments.clear()
        createdIds.clear()
        // The first refresh reports an empty adapter with no known ids before the new fragments
        // are added. The second refresh then publishes the new list.
        notifyDataSetChanged()
        fragmentList.forEach {
            this.fragments.add(it)
        }
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The same instance keeps the same id across setData calls, because the id comes from
        // hashCode.
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return createdIds.contains(itemId)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return "111"
    }

    override fun createFragment(position: Int): Fragment {
        val hashCode = fragments[position].hashCode()
        createdIds.add(hashCode.toLong())
        return fragments[position]
    }

    fun refreshFragment(position: Int) {
        // A position at or past the end is ignored.
        if (fragments.size > position) {
            val fragment = fragments[position]
            if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                // Only a page that is currently visible reruns its first-visible work.
                if (fragment.isUserVisible) {
                    fragment.onFragmentFirstVisible()
                }
            }
        }
    }

    fun resetAllFragmentRefreshState() {
        // Non-lazy fragments are skipped. Each lazy page will run its first-visible logic again
        // the next time it is shown.
        if (fragments.size > 0) {
            fragments.forEach {
                val fragment = it
                if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                    fragment.resetFirstVisible()
                }
            }
        }
    }

    fun resetAllPauseFragmentRefreshState() {
        if (fragments.size > 0) {
            fragments.forEach {
                val fragment = it
                if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                    fragment.resetPauseFirstVisible()
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the position is at or past the end.
     */
    fun getFragment(position: Int): Fragment? {
        val fragment: Fragment?
        fragment = if (fragments.size > position) {
            fragments[position]
        } else {
            null
        }
        return fragment
    }
}
