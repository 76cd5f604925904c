/*
 * Pairs a payment-success view with its presenter, which takes a possibly null Bundle through
 * setArguments and fetches a QR code, answering by showing or hiding it and listing shop item
 * attributes.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData

public class PaySuccessContract {
    interface View : IBaseView{
        fun showQRCode(data:TeacherQRCodeData)
        fun hideQRCode()
        fun showShopBuyAttribute(list:List<ItemShopPropertyBean>)
    }

    interface Presenter : IPresenter<View>{
        fun setArguments(arguments: Bundle?)
        fun getQrCode()
    }
}
