/*
 * Lists login and account-change route paths as compile-time string constants.
 */
package com.lorlezo.lib_model.arouter

/**
 * All seven entries sit under /lib_model, a group that ARouterApp also uses for
 * PrivacyAgreementActivity and ScanQrCodeActivity.
 */
object ARouterLibModel {
    const val LoginActivity = "/lib_model/LoginActivity"

    const val ChangeEmailActivity = "/lib_model/ChangeEmailActivity"

    const val ChangePhoneActivity = "/lib_model/ChangePhoneActivity"

    /**
     * This is a separate path from ARouterPersonal.ModifyUserPwdActivity, which lives under /my
     * and is spelled with Pwd instead of Psd.
     */
    const val ModifyUserPsdActivity = "/lib_model/ModifyUserPsdActivity"

    const val LoginByMsgCodeActivity = "/lib_model/LoginByMsgCodeActivity"

    const val UnLoginActivity = "/lib_model/UnLoginActivity"

    const val LoginOneClickActivity = "/lib_model/LoginOneClickActivity"

}
