package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/** Schools matching the search words of SelectSchoolFragment, one row each. */
class SchoolListChildAdapter : BaseQuickAdapter<OnLineSchoolData, BaseViewHolder>(R.layout.adapter_school_child) {

    override fun convert(holder: BaseViewHolder, item: OnLineSchoolData) {
        holder.setText(R.id.school_name, item.school_title)
    }
}
