package com.lorlezo.lib_model.bean.tiku

/**
 * Bean类: 背景材料
 */
data class SheetMaterialsBean(var id: String,
                              var sheet_id: String,
                              var title: String,
                              var title_img: String)
