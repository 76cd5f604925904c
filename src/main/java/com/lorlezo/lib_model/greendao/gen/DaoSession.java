/*
 * Builds one greenDAO session over a single database handle. Each of the 22 entity DAOs gets its
 * own copy of its configuration and identity scope, and each entity class is mapped to its DAO.
 * The constructor runs three fixed phases: clone and scope every config, build every DAO from its
 * config and this session, then register each DAO under its entity class so the base session's
 * generic methods can route an entity to its DAO. clear() empties every per-entity identity cache
 * at once. The getters hand out the DAOs built in the constructor, which stay fixed for the
 * session's life.
 */
package com.lorlezo.lib_model.greendao.gen;

import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean;
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean;
import com.lorlezo.lib_model.bean.daily.RecordStudyTimeBean;
import com.lorlezo.lib_model.bean.download.CacheVideoBean;
import com.lorlezo.lib_model.bean.hospital.HospitalQuestionTypeBean;
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo;
import com.lorlezo.lib_model.bean.tiku.AnswerByDayCacheBean;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;
import com.lorlezo.lib_model.bean.tiku.ENUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.TestCenterBean;
import com.lorlezo.lib_model.bean.tiku.VodUACacheBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.bean.tiku.YearUnitBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Every config and DAO field is final and set only in the constructor, so a session's set of DAOs
 * never changes after construction. Adding an entity means adding, in the same entity order, a
 * config field, a DAO field, a clone-and-scope step, a construction step, a registerDao call, a
 * clear line and a getter.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configurations. Each carries the identity scope that
     * clear() empties and is handed to exactly one DAO below.
     */
    private final DaoConfig videoCateHistoryBeanDaoConfig;
    private final DaoConfig videoSpeedOfProgressBeanDaoConfig;
    private final DaoConfig recordStudyTimeBeanDaoConfig;
    private final DaoConfig cacheVideoBeanDaoConfig;
    private final DaoConfig hospitalQuestionTypeBeanDaoConfig;
    private final DaoConfig tiKuOnlineTabInfoDaoConfig;
    private final DaoConfig answerByDayCacheBeanDaoConfig;
    private final DaoConfig chapterBeanDaoConfig;
    private final DaoConfig chapterYearListBeanDaoConfig;
    private final DaoConfig eNUserAnswerCacheBeanDaoConfig;
    private final DaoConfig materialsBeanDaoConfig;
    private final DaoConfig onlineUserAnswerCacheBeanDaoConfig;
    private final DaoConfig optionBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig questionTypeBeanDaoConfig;
    private final DaoConfig rDUserAnswerCacheBeanDaoConfig;
    private final DaoConfig tCUserAnswerCacheBeanDaoConfig;
    private final DaoConfig testCenterBeanDaoConfig;
    private final DaoConfig vodUACacheBeanDaoConfig;
    private final DaoConfig wrongAnswerByDayCacheBeanDaoConfig;
    private final DaoConfig yearBeanDaoConfig;
    private final DaoConfig yearUnitBeanDaoConfig;

    /**
     * One DAO per entity, each built from the matching config above and constructed with this
     * session as its owning session.
     */
    private final VideoCateHistoryBeanDao videoCateHistoryBeanDao;
    private final VideoSpeedOfProgressBeanDao videoSpeedOfProgressBeanDao;
    private final RecordStudyTimeBeanDao recordStudyTimeBeanDao;
    private final CacheVideoBeanDao cacheVideoBeanDao;
    private final HospitalQuestionTypeBeanDao hospitalQuestionTypeBeanDao;
    private final TiKuOnlineTabInfoDao tiKuOnlineTabInfoDao;
    private final AnswerByDayCacheBeanDao answerByDayCacheBeanDao;
    private final ChapterBeanDao chapterBeanDao;
    private final ChapterYearListBeanDao chapterYearListBeanDao;
    private final ENUserAnswerCacheBeanDao eNUserAnswerCacheBeanDao;
    private final MaterialsBeanDao materialsBeanDao;
    private final OnlineUserAnswerCacheBeanDao onlineUserAnswerCacheBeanDao;
    private final OptionBeanDao optionBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final QuestionTypeBeanDao questionTypeBeanDao;
    private final RDUserAnswerCacheBeanDao rDUserAnswerCacheBeanDao;
    private final TCUserAnswerCacheBeanDao tCUserAnswerCacheBeanDao;
    private final TestCenterBeanDao testCenterBeanDao;
    private final VodUACacheBeanDao vodUACacheBeanDao;
    private final WrongAnswerByDayCacheBeanDao wrongAnswerByDayCacheBeanDao;
    private final YearBeanDao yearBeanDao;
    private final YearUnitBeanDao yearUnitBeanDao;

    /**
     * Expects daoConfigMap to hold an entry for every one of the 22 DAO classes; a missing entry
     * makes get return null and the following clone throw NullPointerException, so no session is
     * produced. The type decides whether each DAO keeps an identity cache: with
     * IdentityScopeType.Session, loading the same key twice returns the same object, while with
     * None every load builds a new one.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Java requires super(db) to come first. It stores the database that every DAO of this
        // session will read and write through.
        super(db);

        // The shared map entry is cloned rather than used directly so the identity scope set up
        // next belongs to this session alone. Scoping the shared entry would let two sessions
        // built from the same map see each other's cached entities, and clear() on one would wipe
        // the other's cache.
        videoCateHistoryBeanDaoConfig = daoConfigMap.get(VideoCateHistoryBeanDao.class).clone();
        // This must run before the DAO is constructed, because the DAO takes its identity scope
        // from the config when it is created; a DAO built first would run without this session's
        // cache.
        videoCateHistoryBeanDaoConfig.initIdentityScope(type);

        videoSpeedOfProgressBeanDaoConfig = daoConfigMap.get(VideoSpeedOfProgressBeanDao.class).clone();
        videoSpeedOfProgressBeanDaoConfig.initIdentityScope(type);

        recordStudyTimeBeanDaoConfig = daoConfigMap.get(RecordStudyTimeBeanDao.class).clone();
        recordStudyTimeBeanDaoConfig.initIdentityScope(type);

        cacheVideoBeanDaoConfig = daoConfigMap.get(CacheVideoBeanDao.class).clone();
        cacheVideoBeanDaoConfig.initIdentityScope(type);

        hospitalQuestionTypeBeanDaoConfig = daoConfigMap.get(HospitalQuestionTypeBeanDao.class).clone();
        hospitalQuestionTypeBeanDaoConfig.initIdentityScope(type);

        tiKuOnlineTabInfoDaoConfig = daoConfigMap.get(TiKuOnlineTabInfoDao.class).clone();
        tiKuOnlineTabInfoDaoConfig.initIdentityScope(type);

        answerByDayCacheBeanDaoConfig = daoConfigMap.get(AnswerByDayCacheBeanDao.class).clone();
        answerByDayCacheBeanDaoConfig.initIdentityScope(type);

        chapterBeanDaoConfig = daoConfigMap.get(ChapterBeanDao.class).clone();
        chapterBeanDaoConfig.initIdentityScope(type);

        chapterYearListBeanDaoConfig = daoConfigMap.get(ChapterYearListBeanDao.class).clone();
        chapterYearListBeanDaoConfig.initIdentityScope(type);

        eNUserAnswerCacheBeanDaoConfig = daoConfigMap.get(ENUserAnswerCacheBeanDao.class).clone();
        eNUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        materialsBeanDaoConfig = daoConfigMap.get(MaterialsBeanDao.class).clone();
        materialsBeanDaoConfig.initIdentityScope(type);

        onlineUserAnswerCacheBeanDaoConfig = daoConfigMap.get(OnlineUserAnswerCacheBeanDao.class).clone();
        onlineUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        optionBeanDaoConfig = daoConfigMap.get(OptionBeanDao.class).clone();
        optionBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        questionTypeBeanDaoConfig = daoConfigMap.get(QuestionTypeBeanDao.class).clone();
        questionTypeBeanDaoConfig.initIdentityScope(type);

        rDUserAnswerCacheBeanDaoConfig = daoConfigMap.get(RDUserAnswerCacheBeanDao.class).clone();
        rDUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        tCUserAnswerCacheBeanDaoConfig = daoConfigMap.get(TCUserAnswerCacheBeanDao.class).clone();
        tCUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        testCenterBeanDaoConfig = daoConfigMap.get(TestCenterBeanDao.class).clone();
        testCenterBeanDaoConfig.initIdentityScope(type);

        vodUACacheBeanDaoConfig = daoConfigMap.get(VodUACacheBeanDao.class).clone();
        vodUACacheBeanDaoConfig.initIdentityScope(type);

        wrongAnswerByDayCacheBeanDaoConfig = daoConfigMap.get(WrongAnswerByDayCacheBeanDao.class).clone();
        wrongAnswerByDayCacheBeanDaoConfig.initIdentityScope(type);

        yearBeanDaoConfig = daoConfigMap.get(YearBeanDao.class).clone();
        yearBeanDaoConfig.initIdentityScope(type);

        // This is the last config in the fixed entity order. The same order repeats in DAO
        // construction, registration, clear() and the getters, which makes a missing step easy to
        // spot.
        yearUnitBeanDaoConfig = daoConfigMap.get(YearUnitBeanDao.class).clone();
        yearUnitBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is scoped. Their order among themselves does not
        // matter, since each takes only its own config and this session.
        videoCateHistoryBeanDao = new VideoCateHistoryBeanDao(videoCateHistoryBeanDaoConfig, this);
        videoSpeedOfProgressBeanDao = new VideoSpeedOfProgressBeanDao(videoSpeedOfProgressBeanDaoConfig, this);
        recordStudyTimeBeanDao = new RecordStudyTimeBeanDao(recordStudyTimeBeanDaoConfig, this);
        cacheVideoBeanDao = new CacheVideoBeanDao(cacheVideoBeanDaoConfig, this);
        hospitalQuestionTypeBeanDao = new HospitalQuestionTypeBeanDao(hospitalQuestionTypeBeanDaoConfig, this);
        tiKuOnlineTabInfoDao = new TiKuOnlineTabInfoDao(tiKuOnlineTabInfoDaoConfig, this);
        answerByDayCacheBeanDao = new AnswerByDayCacheBeanDao(answerByDayCacheBeanDaoConfig, this);
        chapterBeanDao = new ChapterBeanDao(chapterBeanDaoConfig, this);
        chapterYearListBeanDao = new ChapterYearListBeanDao(chapterYearListBeanDaoConfig, this);
        eNUserAnswerCacheBeanDao = new ENUserAnswerCacheBeanDao(eNUserAnswerCacheBeanDaoConfig, this);
        materialsBeanDao = new MaterialsBeanDao(materialsBeanDaoConfig, this);
        onlineUserAnswerCacheBeanDao = new OnlineUserAnswerCacheBeanDao(onlineUserAnswerCacheBeanDaoConfig, this);
        optionBeanDao = new OptionBeanDao(optionBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        questionTypeBeanDao = new QuestionTypeBeanDao(questionTypeBeanDaoConfig, this);
        rDUserAnswerCacheBeanDao = new RDUserAnswerCacheBeanDao(rDUserAnswerCacheBeanDaoConfig, this);
        tCUserAnswerCacheBeanDao = new TCUserAnswerCacheBeanDao(tCUserAnswerCacheBeanDaoConfig, this);
        testCenterBeanDao = new TestCenterBeanDao(testCenterBeanDaoConfig, this);
        vodUACacheBeanDao = new VodUACacheBeanDao(vodUACacheBeanDaoConfig, this);
        wrongAnswerByDayCacheBeanDao = new WrongAnswerByDayCacheBeanDao(wrongAnswerByDayCacheBeanDaoConfig, this);
        yearBeanDao = new YearBeanDao(yearBeanDaoConfig, this);
        yearUnitBeanDao = new YearUnitBeanDao(yearUnitBeanDaoConfig, this);

        // registerDao links each entity class to its DAO in the base session. Generic calls such
        // as insert, update, delete or load, given an entity or its class, then find the right
        // DAO. An entity class left unregistered makes those generic calls fail for it, while its
        // typed getter still works.
        registerDao(VideoCateHistoryBean.class, videoCateHistoryBeanDao);
        registerDao(VideoSpeedOfProgressBean.class, videoSpeedOfProgressBeanDao);
        registerDao(RecordStudyTimeBean.class, recordStudyTimeBeanDao);
        registerDao(CacheVideoBean.class, cacheVideoBeanDao);
        registerDao(HospitalQuestionTypeBean.class, hospitalQuestionTypeBeanDao);
        registerDao(TiKuOnlineTabInfo.class, tiKuOnlineTabInfoDao);
        registerDao(AnswerByDayCacheBean.class, answerByDayCacheBeanDao);
        registerDao(ChapterBean.class, chapterBeanDao);
        registerDao(ChapterYearListBean.class, chapterYearListBeanDao);
        registerDao(ENUserAnswerCacheBean.class, eNUserAnswerCacheBeanDao);
        registerDao(MaterialsBean.class, materialsBeanDao);
        registerDao(OnlineUserAnswerCacheBean.class, onlineUserAnswerCacheBeanDao);
        registerDao(OptionBean.class, optionBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuestionTypeBean.class, questionTypeBeanDao);
        registerDao(RDUserAnswerCacheBean.class, rDUserAnswerCacheBeanDao);
        registerDao(TCUserAnswerCacheBean.class, tCUserAnswerCacheBeanDao);
        registerDao(TestCenterBean.class, testCenterBeanDao);
        registerDao(VodUACacheBean.class, vodUACacheBeanDao);
        registerDao(WrongAnswerByDayCacheBean.class, wrongAnswerByDayCacheBeanDao);
        registerDao(YearBean.class, yearBeanDao);
        // registerDao keys by entity class, so registering a class a second time would replace the
        // earlier DAO in the base session's map rather than add a second one.
        registerDao(YearUnitBean.class, yearUnitBeanDao);
    }
    
    /**
     * Empties every identity cache of this session, so the next load of any entity reads fresh
     * rows instead of returning objects cached earlier. Rows in the database are untouched.
     * Objects already handed out keep their current field values, but later loads no longer return
     * those same instances. With IdentityScopeType.None the configs hold no scope, and each call
     * here does nothing.
     */
    public void clear() {
        // Each call clears only that config's own scope. The scopes are independent, so the order
        // of these calls does not matter and a config left out here keeps its cache.
        videoCateHistoryBeanDaoConfig.clearIdentityScope();
        videoSpeedOfProgressBeanDaoConfig.clearIdentityScope();
        recordStudyTimeBeanDaoConfig.clearIdentityScope();
        cacheVideoBeanDaoConfig.clearIdentityScope();
        hospitalQuestionTypeBeanDaoConfig.clearIdentityScope();
        tiKuOnlineTabInfoDaoConfig.clearIdentityScope();
        answerByDayCacheBeanDaoConfig.clearIdentityScope();
        chapterBeanDaoConfig.clearIdentityScope();
        chapterYearListBeanDaoConfig.clearIdentityScope();
        eNUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        materialsBeanDaoConfig.clearIdentityScope();
        onlineUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        optionBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        questionTypeBeanDaoConfig.clearIdentityScope();
        rDUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        tCUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        testCenterBeanDaoConfig.clearIdentityScope();
        vodUACacheBeanDaoConfig.clearIdentityScope();
        wrongAnswerByDayCacheBeanDaoConfig.clearIdentityScope();
        yearBeanDaoConfig.clearIdentityScope();
        yearUnitBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls give the same
     * instance and share its identity cache with every other caller of this session.
     */
    public VideoCateHistoryBeanDao getVideoCateHistoryBeanDao() {
        return videoCateHistoryBeanDao;
    }

    public VideoSpeedOfProgressBeanDao getVideoSpeedOfProgressBeanDao() {
        return videoSpeedOfProgressBeanDao;
    }

    public RecordStudyTimeBeanDao getRecordStudyTimeBeanDao() {
        return recordStudyTimeBeanDao;
    }

    public CacheVideoBeanDao getCacheVideoBeanDao() {
        return cacheVideoBeanDao;
    }

    public HospitalQuestionTypeBeanDao getHospitalQuestionTypeBeanDao() {
        return hospitalQuestionTypeBeanDao;
    }

    public TiKuOnlineTabInfoDao getTiKuOnlineTabInfoDao() {
        return tiKuOnlineTabInfoDao;
    }

    public AnswerByDayCacheBeanDao getAnswerByDayCacheBeanDao() {
        return answerByDayCacheBeanDao;
    }

    public ChapterBeanDao getChapterBeanDao() {
        return chapterBeanDao;
    }

    public ChapterYearListBeanDao getChapterYearListBeanDao() {
        return chapterYearListBeanDao;
    }

    /**
     * Returns the same instance that is registered for ENUserAnswerCacheBean, so typed calls here
     * and generic session calls on that class share one cache.
     */
    public ENUserAnswerCacheBeanDao getENUserAnswerCacheBeanDao() {
        return eNUserAnswerCacheBeanDao;
    }

    public MaterialsBeanDao getMaterialsBeanDao() {
        return materialsBeanDao;
    }

    public OnlineUserAnswerCacheBeanDao getOnlineUserAnswerCacheBeanDao() {
        return onlineUserAnswerCacheBeanDao;
    }

    public OptionBeanDao getOptionBeanDao() {
        return optionBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public QuestionTypeBeanDao getQuestionTypeBeanDao() {
        return questionTypeBeanDao;
    }

    /**
     * Like every getter here, this never builds a new DAO, so holding the returned reference is
     * equivalent to calling the getter again.
     */
    public RDUserAnswerCacheBeanDao getRDUserAnswerCacheBeanDao() {
        return rDUserAnswerCacheBeanDao;
    }

    public TCUserAnswerCacheBeanDao getTCUserAnswerCacheBeanDao() {
        return tCUserAnswerCacheBeanDao;
    }

    public TestCenterBeanDao getTestCenterBeanDao() {
        return testCenterBeanDao;
    }

    /**
     * The DAO returned here uses the session's database given to the constructor. Work done
     * through it shares that connection with all other DAOs of this session.
     */
    public VodUACacheBeanDao getVodUACacheBeanDao() {
        return vodUACacheBeanDao;
    }

    public WrongAnswerByDayCacheBeanDao getWrongAnswerByDayCacheBeanDao() {
        return wrongAnswerByDayCacheBeanDao;
    }

    public YearBeanDao getYearBeanDao() {
        return yearBeanDao;
    }

    /**
     * Last of the getters, matching the last config, DAO and registerDao entry, so the entity
     * order is the same throughout the class.
     */
    public YearUnitBeanDao getYearUnitBeanDao() {
        return yearUnitBeanDao;
    }

}
