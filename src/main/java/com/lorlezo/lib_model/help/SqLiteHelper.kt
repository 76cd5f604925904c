package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.Utils
import com.lorlezo.lib_model.greendao.gen.AnswerByDayCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.CacheVideoBeanDao
import com.lorlezo.lib_model.greendao.gen.DaoMaster
import com.lorlezo.lib_model.greendao.gen.DaoSession
import com.lorlezo.lib_model.greendao.gen.ENUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.HospitalQuestionTypeBeanDao
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.RecordStudyTimeBeanDao
import com.lorlezo.lib_model.greendao.gen.TCUserAnswerCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.TiKuOnlineTabInfoDao
import com.lorlezo.lib_model.greendao.gen.VideoCateHistoryBeanDao
import com.lorlezo.lib_model.greendao.gen.VodUACacheBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import org.greenrobot.greendao.database.Database

/**
 * The app's one greenDAO database (question-bank tabs, cached answers, study time, downloads). The
 * session is opened on first use with the application context.
 */
object SqLiteHelper {
    private const val DB_NAME = "tiku_online.db"

    private val daoSession: DaoSession by lazy {
        // On a schema upgrade the stored rows stay; only the tables still missing are created.
        val helper = object : DaoMaster.OpenHelper(Utils.getApp(), DB_NAME) {
            override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) = DaoMaster.createAllTables(db, true)
        }
        DaoMaster(helper.writableDb).newSession()
    }

    @JvmStatic
    fun getTiKuOnlineDaoSession(): DaoSession = daoSession

    @JvmStatic
    fun getTiKuOnlineDao(): TiKuOnlineTabInfoDao = daoSession.getTiKuOnlineTabInfoDao()

    @JvmStatic
    fun getWrongAnswerByDayCacheBeanDao(): WrongAnswerByDayCacheBeanDao = daoSession.getWrongAnswerByDayCacheBeanDao()

    @JvmStatic
    fun getAnswerByDayCacheBeanDao(): AnswerByDayCacheBeanDao = daoSession.getAnswerByDayCacheBeanDao()

    @JvmStatic
    fun getRecordStudyTimeBeanDao(): RecordStudyTimeBeanDao = daoSession.getRecordStudyTimeBeanDao()

    @JvmStatic
    fun getRDAnswerCacheBeanDao(): RDUserAnswerCacheBeanDao = daoSession.getRDUserAnswerCacheBeanDao()

    @JvmStatic
    fun getCacheVideoBeanDao(): CacheVideoBeanDao = daoSession.getCacheVideoBeanDao()

    @JvmStatic
    fun getHospitalQuestionTypeBeanDao(): HospitalQuestionTypeBeanDao = daoSession.getHospitalQuestionTypeBeanDao()

    @JvmStatic
    fun getENUserAnswerCacheBeanDao(): ENUserAnswerCacheBeanDao = daoSession.getENUserAnswerCacheBeanDao()

    @JvmStatic
    fun getVodUACacheBeanDao(): VodUACacheBeanDao = daoSession.getVodUACacheBeanDao()

    @JvmStatic
    fun getVideoCHBeanDao(): VideoCateHistoryBeanDao = daoSession.getVideoCateHistoryBeanDao()

    @JvmStatic
    fun getTCAnswerCacheBeanDao(): TCUserAnswerCacheBeanDao = daoSession.getTCUserAnswerCacheBeanDao()
}
