package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 *Description       商城入驻协议
 */
data class AgreementBean (var agreement: String, var agreement_addr: String,
                          var reg_information: String,var agreement_intro:String): Serializable
