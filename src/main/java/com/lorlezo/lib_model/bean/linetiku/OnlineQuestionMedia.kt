/*
 * Holds one question's media fields as nullable mutable strings; no defaults, so every argument is
 * required.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnlineQuestionMedia(var id :String? ,
                               var title:String?,
                               var explain:String?,
                               var label_img:String?,
                               var media_id:String?,
                               var media_img:String?)
