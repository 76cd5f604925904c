/*
 * Shows a service agreement page in a WebView from the Tencent smtt SDK and, depending on where it
 * was opened from, an agree button. All input comes from fragment arguments: web_view_url feeds
 * initWebView, and from_type_ decides the button. The purchase fields are forwarded unchanged to
 * the confirm-order screen, and this activity is finished once that navigation arrives.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopServiceAgreementContract
import com.lorlezo.module_find.presenter.ShopServiceAgreementPresenter
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_shop_service_agreement.*

/**
 * 软件服务协议
 */
class ShopServiceAgreementFragment : BasePresenterFragment<String?, ShopServiceAgreementContract.View, ShopServiceAgreementContract.Presenter>(), View.OnClickListener,ShopServiceAgreementContract.View{
    var mPresenter = ShopServiceAgreementPresenter()
    override fun getPresenter(): IPresenter<ShopServiceAgreementContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_service_agreement
    }

    override fun initData() {}
    override fun initView() {
        // Loads the page before the button is set up; with no arguments, neither the page nor the
        // button is configured.
        initWebView()
        arguments?.run {
            // Defaults to shop_detail; order_detail hides the agree button, and any other value
            // wires it up.
            val fromType_ = getString("from_type_", "shop_detail")
            if (fromType_=="order_detail"){
                requireView().findViewById<RoundButton>(R.id.btn_agree).gone()
            }else{
                requireView().findViewById<RoundButton>(R.id.btn_agree).clickWithTrigger {
                    // Arguments are read again at click time. confirm_order simply closes the
                    // activity; every other source goes on to the confirm-order screen.
                    arguments?.run {
                        val fromTag = getString("from_type_", "shop_detail")
                        if (fromTag=="confirm_order"){
                            finishActivity()
                            return@clickWithTrigger
                        }
                        val shop_buy_num = getInt("shop_buy_num", 1)
                        // Both serializable casts are non-null, so shop_select_goods_info and
                        // shop_select_one_list must be present in the arguments for any source
                        // other than order_detail or confirm_order, or the cast throws.
                        val data = getSerializable("shop_select_goods_info") as GoodsDetailData
                        val shop_select_goods_str = getString("shop_select_goods_str","")
                        val shop_max_buy_count = getInt("shop_max_buy_count",1)
                        val mList = getSerializable("shop_select_one_list") as ArrayList<GoodsOneItemData>
                        val mIsFromGroup = getBoolean("is_from_group",false)
                        val groupId = getString("group_activity_id")
                        val appId = getString("app_id")
                        val appType = getString("app_type")
                        // A missing image falls back to an empty string, while groupId, appId and
                        // appType are passed on as nullable values.
                        val goodOrderImg = getString("good_order_img")?:""
                        ARouterUtils.goToConfirmOrderActivity(shop_buy_num,
                                data,
                                shop_select_goods_str,
                                shop_max_buy_count,
                                mList,
                                mIsFromGroup,
                                groupId,
                                appId,
                                appType,
                                goodOrderImg).navigation(mActivity,object :NavCallback(){
                            // The agreement activity is finished only in onArrival, once ARouter
                            // reports that navigation has reached the confirm-order target.
                            override fun onArrival(postcard: Postcard?) {
                                finishActivity()
                            }
                        })
                    }
                }
            }
        }
    }

    private fun initWebView() {
        arguments?.run {
            // Without web_view_url, the WebView is left unconfigured and empty.
            val webUrl = getString("web_view_url", null)

            webUrl?.run {
                web_view.settings.run {
                    // Removes this named JavaScript interface before JavaScript is enabled.
                    web_view.removeJavascriptInterface("searchBoxJavaBredge_")
                    javaScriptEnabled = true
                    //开启混合模式加载
                    mixedContentMode = 0
                    //是否允许访问文件
                    allowFileAccess = true
                    //缩放
                    setSupportZoom(true)
                    //是否启用内置缩放
                    builtInZoomControls = true
                    //是否支持viewport
                    useWideViewPort = true
                    //是否自适应屏幕
                    loadWithOverviewMode = true
                    //是否显示缩放按钮
                    displayZoomControls = false

                }


                // Here this is the URL string from the argument, passed through urlWithNight
                // before loading; the client is assigned only after loadUrl is called.
                web_view.loadUrl(this.urlWithNight())
                web_view.webViewClient = object : WebViewClient() {}
            }

        }
    }

    override fun onClick(v: View?) {}


}
