/*
 * Shows the score analysis for one exam as a web page. initView configures a com.tencent.smtt
 * WebView with JavaScript, DOM storage, zoom, a wide viewport and no cache. It then builds the
 * address from a base URL, the analyse route, the user's exam token and hospital id, the exam id
 * from the arguments and a night-mode flag, and loads it. getInstance stores the exam id under the
 * key this URL builder reads.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.os.Bundle
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class HExamScoreStatisticsFragment: BaseFragment(){

    private var webSettings: WebSettings? = null

    override fun initLayoutId(): Int {
        return R.layout.activity_h_exam_score_statistics
    }
    override fun initView() {
        // Every settings call below goes through ?., so if the WebView is not found the page is
        // simply left unconfigured.
        webSettings = requireView().findViewById<WebView>(R.id.wb_score)?.getSettings()
        requireView().findViewById<WebView>(R.id.wb_score)?.setWebViewClient(object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }
            override fun onReceivedSslError(p0: WebView?, p1: SslErrorHandler?, p2: SslError?) {
                // Cancels the load on any certificate error, so such a page is not shown; super is
                // not called.
                p1?.cancel()
            }
        })
        //设置WebView属性 能够执行Javascript脚本
        webSettings?.setJavaScriptEnabled(true)
        //设置允许访问文件数据
        webSettings?.setAllowFileAccess(true)
        webSettings?.setSupportZoom(true)
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings?.setBuiltInZoomControls(true)
        webSettings?.setDisplayZoomControls(false)
        //进行网页缩放
        webSettings?.setUseWideViewPort(true)
        //网页内容是否进行缩放
        webSettings?.setLoadWithOverviewMode(true)
        //不使用缓存
        webSettings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings?.setDomStorageEnabled(true)
        webSettings?.setSupportMultipleWindows(true)
        webSettings?.setAllowFileAccess(true)
        //   开启应用缓存
        webSettings?.setAppCacheEnabled(true)
        webSettings?.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        //       支持自动适配
        webSettings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)

        var url = "https://exam-web.example"

        url += "/#/analyse"
        url += "?exam_token=" + UserUtils.Static.getExamToken()
        url += "&hospital_id="+UserUtils.Static.getExamHospitalId()
        // sheet_id carries the exam id stored by getInstance under "find_exam_id".
        url += "&sheet_id="+arguments?.getString("find_exam_id")
        // Passes dark=1 in night mode and dark=0 otherwise, so the page follows the app theme.
        url += if (NightModeUtil.isNightMode()) "&dark=1" else "&dark=0"


        requireView().findViewById<WebView>(R.id.wb_score)?.loadUrl(url)
    }


    companion object{
        /**
         * 获取实例
         */
        fun getInstance(examId:String): HExamScoreStatisticsFragment {
            val fragment = HExamScoreStatisticsFragment()
            val args = Bundle();
            // This key must match the one read by initView when it builds the URL.
            args.putString("find_exam_id", examId)
            fragment.arguments = args
            return fragment
        }
    }
}
