/*
 * For a chosen year, finds that year's record and shows or hides the detail sections. If no record
 * matches, only the empty layout is shown. Otherwise each of seven predicates checks one section's
 * group of fields. A section is hidden when none of its fields has content, and these hides happen
 * before the whole record goes to showSchoolData. refresh does nothing.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.module_fushi.contract.SchoolDetailChildContract

class SchoolDetailChildPresenter : BasePresenter<SchoolDetailChildContract.View>(), SchoolDetailChildContract.Presenter {
    override fun setYearData(yearList: List<ChiShiSchoolYearBean>, year: String) {
        // Years are matched by string equality, and find returns the first match, so duplicate
        // entries for a year after the first are ignored.
        val yearBean = yearList.find { it.year == year }
        if (yearBean == null) {
            mView.showEmptyLayout()
        } else {
            if (!isShowBMTJ(yearBean)) {
                mView.hideBMTJ()
            }
            if (!isShowZSJH(yearBean)) {
                mView.hideZSJH()
            }
            if (!isShowZSZYML(yearBean)) {
                mView.hideZSZYML()
            }
            if (!isShowTMNL(yearBean)) {
                mView.hideTMNL()
            }
            if (!isShowLNYX(yearBean)) {
                mView.hideLNYX()
            }
            if (!isShowYZY(yearBean)) {
                mView.hideYZY()
            }
            if (!isShowYXFS(yearBean)) {
                mView.hideYXFS()
            }
            mView.showSchoolData(yearBean)
        }
    }

    private fun isShowBMTJ(it: ChiShiSchoolYearBean): Boolean {
        // By De Morgan this is true if condition, upgrade, equal or cross has content, or if
        // bm_tag_list has items; an empty text set with one tag still keeps the section.
        return !(!it.condition.checkNotEmpty() && it.bm_tag_list.isNullOrEmpty() && !it.upgrade.checkNotEmpty() && !it.equal.checkNotEmpty() && !it.cross.checkNotEmpty())
    }

    private fun isShowZSJH(it: ChiShiSchoolYearBean): Boolean {
        // True if push_free or unified has content or zs_tag_list has items.
        return !(!it.push_free.checkNotEmpty() && !it.unified.checkNotEmpty() && it.zs_tag_list.isNullOrEmpty())
    }

    private fun isShowZSZYML(it: ChiShiSchoolYearBean): Boolean {
        return it.recruit_students.checkNotEmpty() || it.recruit_students_imgages.checkNotEmpty()
    }

    private fun isShowTMNL(it: ChiShiSchoolYearBean): Boolean {
        return it.draft_admission.checkNotEmpty() || it.draft_admission_images.checkNotEmpty()
    }

    private fun isShowLNYX(it: ChiShiSchoolYearBean): Boolean {
        return it.retest_ratio.checkNotEmpty() || it.retest_ratio_images.checkNotEmpty() ||
                it.score_line_contrast.checkNotEmpty() || it.score_line_contrast_images.checkNotEmpty()
    }

    private fun isShowYZY(it: ChiShiSchoolYearBean): Boolean {
        return it.is_protect_wish.checkNotEmpty()
    }

    private fun isShowYXFS(it: ChiShiSchoolYearBean): Boolean {
        // True if any of the six text fields has content or data_sources has items; the section is
        // hidden only when all seven are empty.
        return !(!it.retest_time.checkNotEmpty() && !it.major_enroll_detail.checkNotEmpty() && !it.major_enroll_detail_images.checkNotEmpty()
                && !it.total_score_count.checkNotEmpty() && !it.total_score_count_images.checkNotEmpty() &&
                it.data_sources.isNullOrEmpty() && !it.remarks.checkNotEmpty())
    }

    override fun refresh() {}
}
