/*
 * Turns the update-check JSON into an XUpdate UpdateEntity. The body is read as a BaseObjectDto
 * wrapping an UpdateAppBean, and its fields are copied onto the entity through its builder chain.
 * Parsing is synchronous only: the callback overload is empty and isAsyncParser returns false.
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
class CustomUpdateParser : IUpdateParser {
    override fun parseJson(json: String): UpdateEntity? {
        //自定义的核心就在于重写这个方法去解析后端返回的json数据
        val type = object : TypeToken<BaseObjectDto<UpdateAppBean>>(){}.type
        val info = GsonUtils.fromJson<BaseObjectDto<UpdateAppBean>>(json, type).data
        if (info != null && info is UpdateAppBean) {
            val versionCode = info.version.toInt()//最新版本
            val currentVerCode= AppUtils.getAppVersionCode()//当前版本
            // The isupdate flag drives three settings. "2" turns the update off whatever the
            // version. "1" forces it and makes it non-ignorable. Any other value leaves it
            // optional. Example: server version 12 against installed 10 with isupdate "1" gives a
            // forced update, and the same with "2" gives none.
            return UpdateEntity()
                    .setHasUpdate(if("2" == info.isupdate)false else versionCode>currentVerCode)//已经是最新版本不用更新
                    .setIsIgnorable("1" != info.isupdate)//可忽略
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
                                // A size that is not a whole number throws here; the exception is
                                // printed and the size stays unset.
                                setSize(info.apk_size.toLong())
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                    }
        }
        // Reached when the response carries no data.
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
