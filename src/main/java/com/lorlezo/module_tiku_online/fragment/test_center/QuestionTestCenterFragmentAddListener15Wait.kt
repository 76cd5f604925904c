package com.lorlezo.module_tiku_online.fragment.test_center

class QuestionTestCenterFragmentAddListener15Wait(val fragment: QuestionTestCenterFragment) : Function0<Unit>{
    override fun invoke() {
                // Does the same as the inline wait lambda in AddListener15.
                fragment.showWaitDialog("")
    }
}
