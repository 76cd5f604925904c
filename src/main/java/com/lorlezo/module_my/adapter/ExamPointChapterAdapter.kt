/*
 * Feeds an ExpandableListView with exam-point groups, each holding a chapter_list of chapters.
 * Groups and children are addressed by their position in list, and those positions also serve as
 * their ids. Each row is inflated afresh and coloured through SkinManager. A count of "0" greys a
 * row out, and the group arrow follows the expanded state passed in by the list view.
 */
package com.lorlezo.module_my.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.bean.personal.Chapter
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager
import java.util.ArrayList

class ExamPointChapterAdapter(private var mContext: Context,
                              private var list: ArrayList<ExamPointChapterListData>) : BaseExpandableListAdapter() {
    /**
     * The ids returned below are plain positions: group id 2 is the third group, and child id 0 is
     * the first chapter of its group.
     */
    override fun hasStableIds() = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    /**
     * This indexes list directly, so a groupPosition outside 0 until getGroupCount() throws.
     */
    override fun getChildrenCount(groupPosition: Int) = list[groupPosition].chapter_list.size

    override fun getChild(groupPosition: Int, childPosition: Int): Chapter = list[groupPosition].chapter_list[childPosition]

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun getGroupCount() = list.size

    override fun getGroup(groupPosition: Int) = list[groupPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    //获取父布局view
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?,
                              parent: ViewGroup?):
            View {
        // convertView is not reused and a new row is inflated on every call. As a result, no
        // colour from an earlier row carries over, and the else branch only needs to set the
        // background.
        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.adapter_exam_point_chapter, parent, false)
        view.findViewById<TextView>(R.id.adapter_tv_title).text = list[groupPosition].title
        view.findViewById<TextView>(R.id.adapter_tv_num).text = list[groupPosition].cate_num
        // cate_num is compared as text, so only the exact string "0" triggers the grey background
        // and text.
        if (list[groupPosition].cate_num == "0") {
            SkinManager.get().setViewBackground(view, R.color.color_f6f6f6)
            SkinManager.get().setTextViewColor(view.findViewById<TextView>(R.id.adapter_tv_title), R.color.color_c5c5c5)
            SkinManager.get().setTextViewColor(view.findViewById<TextView>(R.id.adapter_tv_num), R.color.color_c5c5c5)
        } else {
            SkinManager.get().setViewBackground(view, R.color.white_ffffff)
        }
        // isExpanded comes from the list view and picks ico_ti_ku_top when the group is expanded
        // and ico_ti_ku_down otherwise.
        if (isExpanded) {
            SkinManager.get().setViewBackground(view.findViewById<ImageView>(R.id.adapter_iv_open_type), R
                    .drawable.ico_ti_ku_top)
        } else {
            SkinManager.get().setViewBackground(view.findViewById<ImageView>(R.id.adapter_iv_open_type), R
                    .drawable.ico_ti_ku_down)
        }


        return view
    }

    //获取子布局view
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView:
    View?, parent: ViewGroup?): View {
        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.adapter_exam_point_chapter_child, parent, false)
        val chapter = list[groupPosition].chapter_list[childPosition]
        // The same rule applies as for the group row: a chapter_num of exactly "0" greys the row,
        // and anything else gets a white background.
        val status = chapter.chapter_num == "0"
        if (status) {
            SkinManager.get().setViewBackground(view, R.color.color_f6f6f6)
            SkinManager.get().setTextViewColor(view.findViewById<TextView>(R.id.adapter_child_tv_title),
                    R.color.color_c5c5c5)
            SkinManager.get().setTextViewColor(view.findViewById<TextView>(R.id.adapter_child_tv_num),
                    R.color.color_c5c5c5)
        } else {
            SkinManager.get().setViewBackground(view, R.color.white_ffffff)
        }
        view.findViewById<TextView>(R.id.adapter_child_tv_title).text = chapter.title
        view.findViewById<TextView>(R.id.adapter_child_tv_num).text = chapter.chapter_num
        return view
    }
}
