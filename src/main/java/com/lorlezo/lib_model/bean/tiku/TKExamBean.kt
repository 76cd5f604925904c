/*
 * Groups exam items, requirements, registration options and a server time string; every field
 * starts null and only this class can set it.
 */
package com.lorlezo.lib_model.bean.tiku

class TKExamBean {
    var exam: List<ItemTKExamBean>? = null
        private set
    var requirement: List<TKExamRequirementBean>? = null
        private set
    var registration: TKExamRegistrationBean? = null
        private set
    var server_time: String? = null
        private set
}
