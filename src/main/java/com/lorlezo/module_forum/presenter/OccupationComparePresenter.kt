/*
 * Builds a side-by-side comparison table of two or three saved recruitment positions and hands it
 * to the view. initData reads a JSON array from the MMKV key "occupation_compare", parses it into
 * RecruitOccupationItemBean objects and, for a list of exactly two or three, turns each position
 * field into one OccupationCompareBean row. A row has a label in name and one cell per position in
 * tab1 to tab3. Column objects bind header titles to those bean fields, and TableData joins
 * columns and rows for mView.showTab. Rows come out in a fixed order, and a field is left out when
 * every compared position has it null or empty.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.bin.david.form.data.column.Column
import com.bin.david.form.data.table.TableData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.OccupationCompareBean
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_forum.contract.OccupationCompareContract

/**
 * Presenter for the comparison screen; it keeps no state of its own, and every call to initData
 * rebuilds the table from storage.
 */
class OccupationComparePresenter: BasePresenter<OccupationCompareContract.View>(),OccupationCompareContract.Presenter {

    /**
     * The bundle is not read; the positions come only from the stored JSON. The result reaches the
     * view only through mView.showTab, once per call and only for lists of size two or three.
     */
    override fun initData(bundle: Bundle?) {
        // Shared MMKV store that holds the positions chosen for comparison as one JSON string.
        val mmkv = SpMMKVUtil.getInstance()
        // Any exception while decoding or parsing is caught and turns into a null list, so bad
        // stored data leaves the screen without a table rather than crashing.
        val list = try {
            if(!StringUtils.isEmpty("occupation_compare")){
                // A list Type from GsonUtils.getListType is passed because Kotlin generics are
                // erased at runtime, and Gson needs the element class to build
                // RecruitOccupationItemBean objects instead of maps.
                GsonUtils.fromJson<ArrayList<RecruitOccupationItemBean>>(
                    mmkv.decodeString("occupation_compare"), 
                    GsonUtils.getListType(RecruitOccupationItemBean::class.java)
                )
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        // With a null list nothing below runs and showTab is not called.
        list?.run {
            // Rows collect here in the order the field checks run, and that order is the
            // top-to-bottom order of the table.
            val temp = arrayListOf<OccupationCompareBean>()
            // Only lists of size three and two are handled; with 0, 1 or 4+ items no branch
            // matches and no table is shown.
            if(list.size == 3){
                val oc1 = list[0]
                val oc2 = list[1]
                val oc3 = list[2]
                // First column shows each row's label. Its second argument is the bean field the
                // column reads, here OccupationCompareBean.name.
                val column1 = Column<String>("对比信息", "name")
                // Each position becomes a column whose header is its station_title and whose cells
                // are read from the matching tabN field of every row, so position order in the
                // stored list is column order.
                val column2 = Column<String>(oc1.station_title,"tab1")
                val column3 = Column<String>(oc2.station_title,"tab2")
                val column4 = Column<String>(oc3.station_title,"tab3")

                // A row is kept when at least one position has a non-empty value. For example,
                // unit values "A", null and "" give a row with cells "A", "", ""; null, "" and
                // null give no row.
                if(!oc1.station_unit.isNullOrEmpty() || !oc2.station_unit.isNullOrEmpty() || !oc3.station_unit.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "单位名称"
                    // Null falls back to "", so a position missing this field shows a blank cell
                    // next to the others.
                    author.tab1 = oc1.station_unit?:""
                    author.tab2= oc2.station_unit?:""
                    author.tab3= oc3.station_unit?:""
                    temp.add(author)
                }
                // Same any-non-empty rule; each later block repeats the pattern with another field
                // and its label.
                if(!oc1.station_part.isNullOrEmpty() || !oc2.station_part.isNullOrEmpty() || !oc3.station_part.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "用人部门"
                    author.tab1 = oc1.station_part?:""
                    author.tab2= oc2.station_part?:""
                    author.tab3= oc3.station_part?:""
                    temp.add(author)
                }
                if(!oc1.station_manager_part.isNullOrEmpty() || !oc2.station_manager_part.isNullOrEmpty() || !oc3.station_manager_part.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "主管部门"
                    author.tab1 = oc1.station_manager_part?:""
                    author.tab2= oc2.station_manager_part?:""
                    author.tab3= oc3.station_manager_part?:""
                    temp.add(author)
                }
                // The title already heads each column, but it is also listed as a row so it lines
                // up with the other details; it is skipped when all three titles are empty.
                if(!oc1.station_title.isNullOrEmpty() || !oc2.station_title.isNullOrEmpty() || !oc3.station_title.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位名称"
                    author.tab1 = oc1.station_title?:""
                    author.tab2= oc2.station_title?:""
                    author.tab3= oc3.station_title?:""
                    temp.add(author)
                }
                // Codes are plain strings here and are shown as stored, with no formatting.
                if(!oc1.station_code.isNullOrEmpty() || !oc2.station_code.isNullOrEmpty() || !oc3.station_code.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位代码"
                    author.tab1 = oc1.station_code?:""
                    author.tab2= oc2.station_code?:""
                    author.tab3= oc3.station_code?:""
                    temp.add(author)
                }
                if(!oc1.station_category.isNullOrEmpty() || !oc2.station_category.isNullOrEmpty() || !oc3.station_category.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位类别"
                    author.tab1 = oc1.station_category?:""
                    author.tab2= oc2.station_category?:""
                    author.tab3= oc3.station_category?:""
                    temp.add(author)
                }
                if(!oc1.station_level.isNullOrEmpty() || !oc2.station_level.isNullOrEmpty() || !oc3.station_level.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位等级"
                    author.tab1 = oc1.station_level?:""
                    author.tab2= oc2.station_level?:""
                    author.tab3= oc3.station_level?:""
                    temp.add(author)
                }
                if(!oc1.station_duty.isNullOrEmpty() || !oc2.station_duty.isNullOrEmpty() || !oc3.station_duty.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位职责"
                    author.tab1 = oc1.station_duty?:""
                    author.tab2= oc2.station_duty?:""
                    author.tab3= oc3.station_duty?:""
                    temp.add(author)
                }
                // The headcount field is a String on the bean and is compared only for emptiness,
                // so a value of "0" still counts as present and produces a row.
                if(!oc1.station_people_num.isNullOrEmpty() || !oc2.station_people_num.isNullOrEmpty() || !oc3.station_people_num.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位人数"
                    author.tab1 = oc1.station_people_num?:""
                    author.tab2= oc2.station_people_num?:""
                    author.tab3= oc3.station_people_num?:""
                    temp.add(author)
                }
                if(!oc1.station_object.isNullOrEmpty() || !oc2.station_object.isNullOrEmpty() || !oc3.station_object.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "招聘对象"
                    author.tab1 = oc1.station_object?:""
                    author.tab2= oc2.station_object?:""
                    author.tab3= oc3.station_object?:""
                    temp.add(author)
                }
                if(!oc1.station_edu.isNullOrEmpty() || !oc2.station_edu.isNullOrEmpty() || !oc3.station_edu.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "学历要求"
                    author.tab1 = oc1.station_edu?:""
                    author.tab2= oc2.station_edu?:""
                    author.tab3= oc3.station_edu?:""
                    temp.add(author)
                }
                if(!oc1.station_degree.isNullOrEmpty() || !oc2.station_degree.isNullOrEmpty() || !oc3.station_degree.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "学位要求"
                    author.tab1 = oc1.station_degree?:""
                    author.tab2= oc2.station_degree?:""
                    author.tab3= oc3.station_degree?:""
                    temp.add(author)
                }
                if(!oc1.station_major.isNullOrEmpty() || !oc2.station_major.isNullOrEmpty() || !oc3.station_major.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "专业要求"
                    author.tab1 = oc1.station_major?:""
                    author.tab2= oc2.station_major?:""
                    author.tab3= oc3.station_major?:""
                    temp.add(author)
                }
                // Order of these blocks fixes row order; a new field needs its own block in both
                // branches to appear for both list sizes.
                if(!oc1.station_english.isNullOrEmpty() || !oc2.station_english.isNullOrEmpty() || !oc3.station_english.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "英语要求"
                    author.tab1 = oc1.station_english?:""
                    author.tab2= oc2.station_english?:""
                    author.tab3= oc3.station_english?:""
                    temp.add(author)
                }
                if(!oc1.station_certi.isNullOrEmpty() || !oc2.station_certi.isNullOrEmpty() || !oc3.station_certi.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "职业资格证"
                    author.tab1 = oc1.station_certi?:""
                    author.tab2= oc2.station_certi?:""
                    author.tab3= oc3.station_certi?:""
                    temp.add(author)
                }
                if(!oc1.station_work.isNullOrEmpty() || !oc2.station_work.isNullOrEmpty() || !oc3.station_work.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "专业工作年限"
                    author.tab1 = oc1.station_work?:""
                    author.tab2= oc2.station_work?:""
                    author.tab3= oc3.station_work?:""
                    temp.add(author)
                }
                if(!oc1.station_face.isNullOrEmpty() || !oc2.station_face.isNullOrEmpty() || !oc3.station_face.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "政治面貌"
                    author.tab1 = oc1.station_face?:""
                    author.tab2= oc2.station_face?:""
                    author.tab3= oc3.station_face?:""
                    temp.add(author)
                }
                if(!oc1.station_age.isNullOrEmpty() || !oc2.station_age.isNullOrEmpty() || !oc3.station_age.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "年龄要求"
                    author.tab1 = oc1.station_age?:""
                    author.tab2= oc2.station_age?:""
                    author.tab3= oc3.station_age?:""
                    temp.add(author)
                }
                if(!oc1.station_range.isNullOrEmpty() || !oc2.station_range.isNullOrEmpty() || !oc3.station_range.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "招聘范围"
                    author.tab1 = oc1.station_range?:""
                    author.tab2= oc2.station_range?:""
                    author.tab3= oc3.station_range?:""
                    temp.add(author)
                }
                if(!oc1.station_way.isNullOrEmpty() || !oc2.station_way.isNullOrEmpty() || !oc3.station_way.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "招聘方式"
                    author.tab1 = oc1.station_way?:""
                    author.tab2= oc2.station_way?:""
                    author.tab3= oc3.station_way?:""
                    temp.add(author)
                }
                // Values such as yes/no answers are shown exactly as stored; only null or empty
                // hides them.
                if(!oc1.station_exam.isNullOrEmpty() || !oc2.station_exam.isNullOrEmpty() || !oc3.station_exam.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "是否组织专业考试"
                    author.tab1 = oc1.station_exam?:""
                    author.tab2= oc2.station_exam?:""
                    author.tab3= oc3.station_exam?:""
                    temp.add(author)
                }
                // The long label is one cell; its width depends on how the table view lays out
                // text.
                if(!oc1.station_ratio.isNullOrEmpty() || !oc2.station_ratio.isNullOrEmpty() || !oc3.station_ratio.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "计划聘用人数与面试人选的确定比例"
                    author.tab1 = oc1.station_ratio?:""
                    author.tab2= oc2.station_ratio?:""
                    author.tab3= oc3.station_ratio?:""
                    temp.add(author)
                }
                // Last row checked, so when present it is always the bottom row of the table.
                if(!oc1.station_salary.isNullOrEmpty() || !oc2.station_salary.isNullOrEmpty() || !oc3.station_salary.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位待遇"
                    author.tab1 = oc1.station_salary?:""
                    author.tab2= oc2.station_salary?:""
                    author.tab3= oc3.station_salary?:""
                    temp.add(author)
                }
                // Empty table title; columns are passed in display order, label first, then the
                // three positions. The rows in temp may be empty if every field is blank for all
                // three, and the table is still shown.
                val tab = TableData("", temp, column1, column2, column3, column4)
                // The view gets the finished table; this presenter keeps no reference to it.
                mView.showTab(tab)
            }else if(list.size == 2){
                val oc1 = list[0]
                val oc2 = list[1]
                // Three columns here: the label column and one per position.
                val column1 = Column<String>("对比信息", "name")
                val column2 = Column<String>(oc1.station_title,"tab1")
                val column3 = Column<String>(oc2.station_title,"tab2")

                // With two positions, a row appears when either one has the field; for example,
                // null and "X" give a row with cells "" and "X".
                if(!oc1.station_unit.isNullOrEmpty() || !oc2.station_unit.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "单位名称"
                    author.tab1 = oc1.station_unit?:""
                    author.tab2= oc2.station_unit?:""
                    temp.add(author)
                }
                if(!oc1.station_part.isNullOrEmpty() || !oc2.station_part.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "用人部门"
                    author.tab1 = oc1.station_part?:""
                    author.tab2= oc2.station_part?:""
                    temp.add(author)
                }
                if(!oc1.station_manager_part.isNullOrEmpty() || !oc2.station_manager_part.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "主管部门"
                    author.tab1 = oc1.station_manager_part?:""
                    author.tab2= oc2.station_manager_part?:""
                    temp.add(author)
                }
                // The title row repeats the column headers, as in the three-item branch.
                if(!oc1.station_title.isNullOrEmpty() || !oc2.station_title.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位名称"
                    author.tab1 = oc1.station_title?:""
                    author.tab2= oc2.station_title?:""
                    temp.add(author)
                }
                if(!oc1.station_code.isNullOrEmpty() || !oc2.station_code.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位代码"
                    author.tab1 = oc1.station_code?:""
                    author.tab2= oc2.station_code?:""
                    temp.add(author)
                }
                if(!oc1.station_category.isNullOrEmpty() || !oc2.station_category.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位类别"
                    author.tab1 = oc1.station_category?:""
                    author.tab2= oc2.station_category?:""
                    temp.add(author)
                }
                if(!oc1.station_level.isNullOrEmpty() || !oc2.station_level.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位等级"
                    author.tab1 = oc1.station_level?:""
                    author.tab2= oc2.station_level?:""
                    temp.add(author)
                }
                if(!oc1.station_duty.isNullOrEmpty() || !oc2.station_duty.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位职责"
                    author.tab1 = oc1.station_duty?:""
                    author.tab2= oc2.station_duty?:""
                    temp.add(author)
                }
                if(!oc1.station_people_num.isNullOrEmpty() || !oc2.station_people_num.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位人数"
                    author.tab1 = oc1.station_people_num?:""
                    author.tab2= oc2.station_people_num?:""
                    temp.add(author)
                }
                if(!oc1.station_object.isNullOrEmpty() || !oc2.station_object.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "招聘对象"
                    author.tab1 = oc1.station_object?:""
                    author.tab2= oc2.station_object?:""
                    temp.add(author)
                }
                if(!oc1.station_edu.isNullOrEmpty() || !oc2.station_edu.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "学历要求"
                    author.tab1 = oc1.station_edu?:""
                    author.tab2= oc2.station_edu?:""
                    temp.add(author)
                }
                if(!oc1.station_degree.isNullOrEmpty() || !oc2.station_degree.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "学位要求"
                    author.tab1 = oc1.station_degree?:""
                    author.tab2= oc2.station_degree?:""
                    temp.add(author)
                }
                if(!oc1.station_major.isNullOrEmpty() || !oc2.station_major.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "专业要求"
                    author.tab1 = oc1.station_major?:""
                    author.tab2= oc2.station_major?:""
                    temp.add(author)
                }
                if(!oc1.station_english.isNullOrEmpty() || !oc2.station_english.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "英语要求"
                    author.tab1 = oc1.station_english?:""
                    author.tab2= oc2.station_english?:""
                    temp.add(author)
                }
                if(!oc1.station_certi.isNullOrEmpty() || !oc2.station_certi.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "职业资格证"
                    author.tab1 = oc1.station_certi?:""
                    author.tab2= oc2.station_certi?:""
                    temp.add(author)
                }
                // Work-years are text and are compared only for emptiness, never as numbers.
                if(!oc1.station_work.isNullOrEmpty() || !oc2.station_work.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "专业工作年限"
                    author.tab1 = oc1.station_work?:""
                    author.tab2= oc2.station_work?:""
                    temp.add(author)
                }
                if(!oc1.station_face.isNullOrEmpty() || !oc2.station_face.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "政治面貌"
                    author.tab1 = oc1.station_face?:""
                    author.tab2= oc2.station_face?:""
                    temp.add(author)
                }
                if(!oc1.station_age.isNullOrEmpty() || !oc2.station_age.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "年龄要求"
                    author.tab1 = oc1.station_age?:""
                    author.tab2= oc2.station_age?:""
                    temp.add(author)
                }
                if(!oc1.station_range.isNullOrEmpty() || !oc2.station_range.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "招聘范围"
                    author.tab1 = oc1.station_range?:""
                    author.tab2= oc2.station_range?:""
                    temp.add(author)
                }
                if(!oc1.station_way.isNullOrEmpty() || !oc2.station_way.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "招聘方式"
                    author.tab1 = oc1.station_way?:""
                    author.tab2= oc2.station_way?:""
                    temp.add(author)
                }
                if(!oc1.station_exam.isNullOrEmpty() || !oc2.station_exam.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "是否组织专业考试"
                    author.tab1 = oc1.station_exam?:""
                    author.tab2= oc2.station_exam?:""
                    temp.add(author)
                }
                if(!oc1.station_ratio.isNullOrEmpty() || !oc2.station_ratio.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "计划聘用人数与面试人选的确定比例"
                    author.tab1 = oc1.station_ratio?:""
                    author.tab2= oc2.station_ratio?:""
                    temp.add(author)
                }
                // Bottom row for the two-item table when any value is present.
                if(!oc1.station_salary.isNullOrEmpty() || !oc2.station_salary.isNullOrEmpty()){
                    val author = OccupationCompareBean()
                    author.name = "岗位待遇"
                    author.tab1 = oc1.station_salary?:""
                    author.tab2= oc2.station_salary?:""
                    temp.add(author)
                }
                // No column reads tab3 in this table, so leaving it unset on these rows has no
                // effect on what is drawn.
                val tab = TableData("", temp, column1, column2, column3)
                // Shown once here; the size-three branch and this one are exclusive, so at most
                // one table per call.
                mView.showTab(tab)
            }
        }

    }

    /**
     * Has no body, so calling it leaves the shown table unchanged; only initData reloads from
     * storage.
     */
    override fun refresh() {
    }
}
