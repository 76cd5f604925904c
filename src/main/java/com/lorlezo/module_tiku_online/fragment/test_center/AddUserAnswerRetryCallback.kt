/*
 * Receives a Boolean choice: true repeats the presenter's addUserAnswer call with the fragment's
 * current ids, and false ends the screen.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

class AddUserAnswerRetryCallback(val fragment: QuestionTestCenterFragment) : Function1<Boolean, Unit>{
    override fun invoke(p1: Boolean) {
                if (p1) {
                    fragment.mPresenter.addUserAnswer(
                        fragment.app_id,
                        fragment.app_type,
                        fragment.user_id,
                        fragment.tab_key,
                        fragment.tab_type,
                        fragment.sheet_id,
                        fragment.sheet_type_id
                    )
                } else {
                    // Result code 2401 is set before finishing, so the caller receives it when
                    // this activity closes.
                    fragment.mActivity.setResult(2401)
                    fragment.finishActivity()
                }
    }
}
