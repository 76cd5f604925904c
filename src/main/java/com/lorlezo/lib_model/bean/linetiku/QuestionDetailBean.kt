/*
 * Pairs a nullable question list with a required, non-null materials list.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

class QuestionDetailBean(var list: ArrayList<OnlineQuestionBean>? ,
                         var materials_list: ArrayList<MaterialsBean> )
