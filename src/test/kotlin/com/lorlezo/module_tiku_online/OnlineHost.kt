package com.lorlezo.module_tiku_online

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.lib_model.util.UserUtils
import java.io.File
import org.robolectric.RuntimeEnvironment

/**
 * The question-bank screens as the app reaches them: a logged-in user of bank 7 (type 1), the stand-in
 * serving src/test/resources/data/tiku_online; the tests open its screens by their routes (AppHost.open).
 */
object OnlineHost {
    fun start() {
        Utils.init(RuntimeEnvironment.getApplication())
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku_online"))
        AppHost.server.clearRequests()
        SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.deleteAll() // the database outlives each test
        UserUtils.saveUserInfo(GsonUtils.fromJson("""{"user_id":"10001","big_user_id":"20001","token":"t-1",
            "nickname":"学员","mobile":"13800000000","login_type":"1","is_new_user_login":"0","user_ids":{"7":"30007"}}""",
            EditUserBean::class.java))
    }

    /** The bank's question tabs, as the home screen keeps them after tiku/get_home_tab_list. */
    fun homeTabs() {
        TiKuOnLineHelper.saveQuestionTab("1", GsonUtils.fromJson("""{"question_tab":[
            {"key":"chapter","value":"章节练习","type":"4","is_show":"1"},
            {"key":"year","value":"历年真题","type":"1","is_show":"1"}]}""", HomeTabResult::class.java))
    }
}
