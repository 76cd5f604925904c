/*
 * Education and job time codes with their display names, plus show_type; all are nullable strings
 * with private setters.
 */
package com.lorlezo.lib_model.bean.tiku

class TKExamRequirementBean {
    var education: String? = null
        private set
    var education_name: String? = null
        private set
    var job_time: String? = null
        private set
    var job_time_name: String? = null
        private set
    var show_type: String? = null
        private set
}
