/*
 * Supplies one fragment per question for a pager. A question whose type is not "120" gets a
 * QuestionTestCenterDetailFragment created with its position. A type-"120" item, or a position
 * outside the list, gets a TestCenterAllQuestionFragment. The page count is fixed from the list
 * size at construction.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.fragment.test_center.QuestionTestCenterDetailFragment
import com.lorlezo.module_tiku_online.fragment.test_center.TestCenterAllQuestionFragment

class TestCenterFragmentAdapter(list: List<QuestionBean>, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
    var mQuestionList: ArrayList<QuestionBean> = ArrayList()
    var countSize: Int = 0

    /**
     * 初始化数据
     *
     * @param list
     * @param fm
     */
    init {
        // The cast throws ClassCastException unless the caller passes a real ArrayList. The same
        // list object is kept, so later edits to it reach getItem, but countSize does not change.
        mQuestionList = list as ArrayList<QuestionBean>
        countSize = mQuestionList.size
    }

    override fun saveState(): Parcelable? {
        var bundle: Bundle? = null
        var state = super.saveState()
        if (state is Bundle) {
            bundle = state
            // The "states" entry is replaced with null, so the pager's saved fragment states are
            // dropped and pages are rebuilt on restore. If the superclass state is not a Bundle,
            // the method returns null.
            bundle.putParcelable("states", null)
        }
        return bundle
    }

    override fun getItem(position: Int): Fragment {
        val item = mQuestionList.getOrNull(position)
        return if (item != null && item.type != "120") {
            QuestionTestCenterDetailFragment.getInstance(position)
        } else {
            TestCenterAllQuestionFragment()
        }
    }

    override fun getCount(): Int {
        return countSize
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE  // 返回POSITION_NONE，notifyDataSetChanged之后会重新生成fragment
    }
}
