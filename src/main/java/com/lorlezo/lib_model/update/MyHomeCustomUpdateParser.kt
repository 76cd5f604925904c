/*
 * Maps the same BaseObjectDto<UpdateAppBean> update JSON onto an XUpdate UpdateEntity,
 * synchronously, with the callback overload left empty. Unlike CustomUpdateParser, it ignores the
 * "2" value of isupdate and never lets the user skip the update.
 */
package com.lorlezo.lib_model.update

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser

/**
 * 更新解析器
 */
class MyHomeCustomUpdateParser : IUpdateParser {
    override fun parseJson(json: String): UpdateEntity? {
        //自定义的核心就在于重写这个方法去解析后端返回的json数据
        val info = GsonUtils.fromJson<BaseObjectDto<UpdateAppBean>>(json, object : TypeToken<BaseObjectDto<UpdateAppBean>>(){}.type).data
        if (info != null) {
            val versionCode = info.version.toInt()//最新版本
            val currentVerCode= AppUtils.getAppVersionCode()//当前版本
            // An update exists only when the server version code is higher than the installed one,
            // e.g. 12 against 10. An isupdate of "1" then makes it forced; any other value still
            // shows a prompt that cannot be ignored.
            return UpdateEntity()
                    .setHasUpdate(versionCode>currentVerCode)//已经是最新版本不用更新
                    .setIsIgnorable(false)//不可忽略
                    .setForce("1" == info.isupdate)//1强制
                    .setIsSilent("1" == info.is_silent)//是否静默更新
                    .setIsAutoInstall(true)//是否自动安装
                    .setVersionCode(versionCode)//版本号
                    .setVersionName(info.version_name)//版本名 1.0.0
                    .setUpdateContent(info.version_content)//更新简介
                    .setDownloadUrl(info.version_downurl)//下载地址
                    .apply {
                        if(!StringUtils.isEmpty(info.apk_size)){
                            try {
                                // A non-numeric size throws and is caught below, leaving the
                                // entity without a size.
                                setSize(info.apk_size.toLong())
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }
        }
        // Returned when the response carries no data.
        return null
    }

    override fun parseJson(
        json: String,
        callback: IUpdateParseCallback
    ) {
    }

    override fun isAsyncParser(): Boolean {
        return false
    }
}
