/*
 * Education and job time option lists; both are null by default and set only privately.
 */
package com.lorlezo.lib_model.bean.tiku

class TKExamRegistrationBean {
    var education: List<TKExamEducationBean>? = null
        private set
    var job_time: List<TKExamJobTimeBean>? = null
        private set
}
