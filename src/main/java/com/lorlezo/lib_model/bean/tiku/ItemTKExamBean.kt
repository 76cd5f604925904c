/*
 * Holds an exam's title, id, start and end times, and its detail entries; private setters leave
 * every field read-only outside the class.
 */
package com.lorlezo.lib_model.bean.tiku

class ItemTKExamBean {

    var title: String? = null
        private set
    var id: String? = null
        private set
    var start_time: String? = null
        private set
    var end_time: String? = null
        private set

    var list: List<ItemTKExamDetailsBean>? = null
        private set

}
