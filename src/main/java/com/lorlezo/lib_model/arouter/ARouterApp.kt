/*
 * Keeps app-level route path strings in one object, so callers name a screen by a constant instead
 * of typing its path. Each value has the form /group/Name. The object has no methods and no state,
 * so there is no call order to follow. Every member is a const val, which means the compiler
 * copies the string into each place that uses it. After a value changes, every module that reads
 * it must be rebuilt to pick up the new path. Const values can also be used as annotation
 * arguments.
 */
package com.lorlezo.lib_model.arouter

/**
 * Entries here do not share one group. The first segment is /app, /module_model, /module_my,
 * /module_tiku, /module_fushi or /lib_model, depending on the entry. In every entry the last
 * segment equals the constant name. ModifyUserNickFragment names a fragment rather than an
 * activity, and it sits under /module_my, while ARouterPersonal uses /my.
 */
object ARouterApp {

    /**
     * First of the four /app entries; HomePageActivity, WelcomeActivity and BeKnockedDownActivity
     * are the others.
     */
    const val SplashActivity = "/app/SplashActivity"

    /**
     * The string is fixed at compile time, so renaming the constant leaves the path unchanged, and
     * editing the path leaves the constant name unchanged.
     */
    const val HomePageActivity = "/app/HomePageActivity"

//    欢迎页
    const val WelcomeActivity = "/app/WelcomeActivity"

//    降级
    const val BeKnockedDownActivity = "/app/BeKnockedDownActivity"

//    H5 WebView页面
    const val WebViewActivity = "/module_model/WebViewActivity"

//    自定义H5 WebView页面 没有webTitle
    const val CustomerWebViewActivity = "/module_model/CustomerWebViewActivity"

//    共用查看图片大图的Activity
    const val PhotoViewActivity = "/module_model/PhotoViewActivity"

//    H5 本地WebViewActivity
    const val LocalWebViewActivity = "/module_model/LocalWebViewActivity"

//    ScreenShotShareActivity
    const val ScreenShotShareActivity = "/module_model/ScreenShotShareActivity"

//    代理分享
    const val AgentShareActivity = "/module_model/AgentShareActivity"

//    修改昵称
    const val ModifyUserNickFragment = "/module_my/ModifyUserNickFragment"

//    资料管理 顶部头条详情
    const val NewsDetailActivity = "/module_tiku/NewsDetailActivity"

//    测试卷详情
    const val TestSheetDetailsActivity = "/module_tiku/TestSheetDetailsActivity"

//    套题卷汇总
    const val TiKuSheetMoreActivity = "/module_tiku/TiKuSheetMoreActivity"

//    套题详情
    const val TiKuSheetDetailsActivity = "/module_tiku/TiKuSheetDetailsActivity"

//    套题收藏
    const val TiKuSheetCollectActivity = "/module_tiku/TiKuSheetCollectActivity"

//    套题错题
    const val TiKuSheetWrongActivity = "/module_tiku/TiKuSheetWrongActivity"

//    套题答题卡
    const val TiKuSheetAnswerCardActivity = "/module_tiku/TiKuSheetAnswerCardActivity"

//    ChuShiCJActivity
    const val ChuShiCJActivity = "/module_fushi/ChuShiCJActivity"

//    ChuShiMaterialListActivity
    const val ChuShiMaterialListActivity = "/module_fushi/ChuShiMaterialListActivity"

//    ChuShiRankActivity
    const val ChuShiRankActivity = "/module_fushi/ChuShiRankActivity"

//    ChuShiMaterialActivity
    const val ChuShiMaterialActivity = "/module_fushi/ChuShiMaterialActivity"

//    SchoolListActivity
    const val SchoolListActivity = "/module_fushi/SchoolListActivity"

//    SchoolMajorDetailActivity
    const val SchoolMajorDetailActivity = "/module_fushi/SchoolMajorDetailActivity"

//    模考得分详情
    const val MocKaoMaterialActivity = "/module_fushi/MocKaoMaterialActivity"

//    隐私协议
    const val PrivacyAgreementActivity = "/lib_model/PrivacyAgreementActivity"

//      二维码扫描
    const val ScanQrCodeActivity = "/lib_model/ScanQrCodeActivity"

//      消息Info页
    const val MessageInfoActivity = "/lib_model/MessageInfoActivity"

//      留言板
    const val LeaveMessageActivity = "/lib_model/LeaveMessageActivity"
}
