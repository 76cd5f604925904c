/*
 * Stores media download records as rows of a local greenDAO table of CacheVideoBean and reads them
 * back as AliyunDownloadMediaInfo objects. The write methods copy fields from an info into a fresh
 * row, stamp the current time and turn the info's status enum into one of four status strings. The
 * read methods query either by one of those strings or by the current user's id, and rebuild a new
 * info from each row through changeCacheToInfo. Every database call goes through the DAO that
 * SqLiteHelper returns, and callers reach the manager through its single shared instance.
 */
package com.lorlezo.lib_model.download;

import com.blankj.utilcode.util.TimeUtils;
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo;
import com.lorlezo.lib_model.bean.download.CacheVideoBean;
import com.lorlezo.lib_model.greendao.gen.CacheVideoBeanDao;
import com.lorlezo.lib_model.help.SqLiteHelper;
import com.lorlezo.lib_model.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class AliyunDatabaseManager {

    /**
     * These status strings are what goes into the status column. changeStateToCacheStatus produces
     * them on every write, and the select methods use them to filter on reads.
     */
    public static final String DOWNLOADING_STATE = "1";
    public static final String WAIT_STATE = "2";
    public static final String STOP_STATE = "3";
    public static final String COMPLETED_STATE = "4";

    private static AliyunDatabaseManager mInstance = null;

    /**
     * The instance is created lazily on the first call. The second null check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static AliyunDatabaseManager getInstance() {
        if (mInstance == null) {
            synchronized (AliyunDatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new AliyunDatabaseManager();
                }
            }
        }
        return mInstance;
    }

    private AliyunDatabaseManager() {
    }

    /**
     * 添加下载信息
     * @param downloadMediaInfo
     */
    public void insert(AliyunDownloadMediaInfo downloadMediaInfo) {
        // The row is built from scratch: course_type is always "1", down_time is the moment of the
        // call, and the status comes from changeStateToCacheStatus. A plain insert is used here,
        // while update writes the same fields with insertOrReplace.
        CacheVideoBean cacheVideoBean = new CacheVideoBean();
        cacheVideoBean.setCate_id(downloadMediaInfo.getCateId());
        cacheVideoBean.setChapter_id(downloadMediaInfo.getChapterId());
        cacheVideoBean.setBig_user_id(downloadMediaInfo.getBigUserId());
        cacheVideoBean.setMedia_id(downloadMediaInfo.getMediaId());
        cacheVideoBean.setAliyun_id(downloadMediaInfo.getVid());
        cacheVideoBean.setName(downloadMediaInfo.getTitle());
        cacheVideoBean.setImg_url(downloadMediaInfo.getCoverUrl());
        cacheVideoBean.setPath(downloadMediaInfo.getSavePath());
        cacheVideoBean.setCourse_type("1");
        cacheVideoBean.setDown_time(TimeUtils.getNowMills());
        cacheVideoBean.setDuration(downloadMediaInfo.getDuration());
        cacheVideoBean.setProgress(downloadMediaInfo.getProgress());
        String status = changeStateToCacheStatus(downloadMediaInfo.getStatus());
        cacheVideoBean.setStatus(status);
        cacheVideoBean.setSize(downloadMediaInfo.getSize());
        SqLiteHelper.getCacheVideoBeanDao().insert(cacheVideoBean);
    }

    /**
     * 删除下载信息
     * @param downloadMediaInfo
     */
    public void delete(AliyunDownloadMediaInfo downloadMediaInfo) {
        // A row is removed only when all four of media_id, cate_id, chapter_id and big_user_id
        // match the info. The delete runs in the database without detaching entities that the DAO
        // session has already loaded.
        SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(CacheVideoBeanDao.Properties.Media_id.eq(downloadMediaInfo.getMediaId()),
                CacheVideoBeanDao.Properties.Cate_id.eq(downloadMediaInfo.getCateId()),
                CacheVideoBeanDao.Properties.Chapter_id.eq(downloadMediaInfo.getChapterId()),
                CacheVideoBeanDao.Properties.Big_user_id.eq(downloadMediaInfo.getBigUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteItem(AliyunDownloadMediaInfo info) {

    }

    public void deleteAll() {

    }

    public void close() {

    }


    /**
     * 更新下载信息
     * @param downloadMediaInfo
     */
    public void update(AliyunDownloadMediaInfo downloadMediaInfo) {
        updateByVid(downloadMediaInfo);
    }

    /**
     * This builds exactly the same row as insert, so down_time is reset to the current time on
     * every update. insertOrReplace decides from CacheVideoBean's key whether a stored row is
     * replaced or a new one is added.
     */
    private void updateByVid(AliyunDownloadMediaInfo downloadMediaInfo) {
        CacheVideoBean cacheVideoBean = new CacheVideoBean();
        cacheVideoBean.setCate_id(downloadMediaInfo.getCateId());
        cacheVideoBean.setChapter_id(downloadMediaInfo.getChapterId());
        cacheVideoBean.setBig_user_id(downloadMediaInfo.getBigUserId());
        cacheVideoBean.setMedia_id(downloadMediaInfo.getMediaId());
        cacheVideoBean.setAliyun_id(downloadMediaInfo.getVid());
        cacheVideoBean.setName(downloadMediaInfo.getTitle());
        cacheVideoBean.setImg_url(downloadMediaInfo.getCoverUrl());
        cacheVideoBean.setPath(downloadMediaInfo.getSavePath());
        cacheVideoBean.setCourse_type("1");
        cacheVideoBean.setDown_time(TimeUtils.getNowMills());
        cacheVideoBean.setDuration(downloadMediaInfo.getDuration());
        cacheVideoBean.setProgress(downloadMediaInfo.getProgress());
        String status = changeStateToCacheStatus(downloadMediaInfo.getStatus());
        cacheVideoBean.setStatus(status);
        cacheVideoBean.setSize(downloadMediaInfo.getSize());
        SqLiteHelper.getCacheVideoBeanDao().insertOrReplace(cacheVideoBean);
    }

    /**
     * Rows are filtered by status alone, not by user, and each match becomes a new info object.
     * The other status lists work the same way with their own constant.
     */
    public List<AliyunDownloadMediaInfo> selectDownloadingList() {
        List<CacheVideoBean> cacheList = SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(CacheVideoBeanDao.Properties.Status.eq(DOWNLOADING_STATE)).list();
        List<AliyunDownloadMediaInfo> downloadMediaInfoList = new ArrayList<>();
        for (CacheVideoBean c : cacheList) {
            AliyunDownloadMediaInfo downloadMediaInfo = new AliyunDownloadMediaInfo();
            downloadMediaInfo.changeCacheToInfo(c);
            downloadMediaInfoList.add(downloadMediaInfo);
        }
        return downloadMediaInfoList;
    }

    public List<AliyunDownloadMediaInfo> selectStopedList() {
        List<CacheVideoBean> cacheList = SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(CacheVideoBeanDao.Properties.Status.eq(STOP_STATE)).list();
        List<AliyunDownloadMediaInfo> downloadMediaInfoList = new ArrayList<>();
        for (CacheVideoBean c : cacheList) {
            AliyunDownloadMediaInfo downloadMediaInfo = new AliyunDownloadMediaInfo();
            downloadMediaInfo.changeCacheToInfo(c);
            downloadMediaInfoList.add(downloadMediaInfo);
        }
        return downloadMediaInfoList;
    }

    public List<AliyunDownloadMediaInfo> selectWaitList() {
        List<CacheVideoBean> cacheList = SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(CacheVideoBeanDao.Properties.Status.eq(WAIT_STATE)).list();
        List<AliyunDownloadMediaInfo> downloadMediaInfoList = new ArrayList<>();
        for (CacheVideoBean c : cacheList) {
            AliyunDownloadMediaInfo downloadMediaInfo = new AliyunDownloadMediaInfo();
            downloadMediaInfo.changeCacheToInfo(c);
            downloadMediaInfoList.add(downloadMediaInfo);
        }
        return downloadMediaInfoList;
    }

    public List<AliyunDownloadMediaInfo> selectCompletedList() {
        List<CacheVideoBean> cacheList = SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(CacheVideoBeanDao.Properties.Status.eq(COMPLETED_STATE)).list();
        List<AliyunDownloadMediaInfo> downloadMediaInfoList = new ArrayList<>();
        for (CacheVideoBean c : cacheList) {
            AliyunDownloadMediaInfo downloadMediaInfo = new AliyunDownloadMediaInfo();
            downloadMediaInfo.changeCacheToInfo(c);
            downloadMediaInfoList.add(downloadMediaInfo);
        }
        return downloadMediaInfoList;
    }

    /**
     * This is the only query here scoped to the current user, through UserUtils' big user id, and
     * it returns rows of every status.
     */
    public List<AliyunDownloadMediaInfo> selectAll() {
        List<CacheVideoBean> cacheList = SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(CacheVideoBeanDao.Properties.Big_user_id.eq(UserUtils.Static.getBigUserID())).list();
        List<AliyunDownloadMediaInfo> downloadMediaInfoList = new ArrayList<>();
        for (CacheVideoBean c : cacheList) {
            AliyunDownloadMediaInfo downloadMediaInfo = new AliyunDownloadMediaInfo();
            downloadMediaInfo.changeCacheToInfo(c);
            downloadMediaInfoList.add(downloadMediaInfo);
        }
        return downloadMediaInfoList;
    }

    /**
     * Start maps to "1", Wait or Prepare maps to "2" and Complete maps to "4". Every other value,
     * including null, falls through to "3", because the == checks against the enum constants all
     * fail.
     */
    public String changeStateToCacheStatus(AliyunDownloadMediaInfo.Status status) {
        String state = "";
        if (status == AliyunDownloadMediaInfo.Status.Start) {
            state = DOWNLOADING_STATE;
        } else if (status == AliyunDownloadMediaInfo.Status.Wait || status == AliyunDownloadMediaInfo.Status.Prepare) {
            state = WAIT_STATE;
        } else if (status == AliyunDownloadMediaInfo.Status.Complete) {
            state = COMPLETED_STATE;
        } else {
            state = STOP_STATE;
        }
        return state;
    }
}
