package com.lorlezo.lib_model.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorlezo.lib_model.bean.course.ItemVideoBean;
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo;

import java.util.List;

/**
 * Shared by the pages of the course download screen (activity scope): the course it is about, and
 * the events between the download engine (CourseVideoDownFragment) and the lists.
 */
public class VideoDownViewModel extends ViewModel {

    private String cateId = "";
    private String cateName = "";
    private String exportDesUrl = "";
    private String appId = "";
    private String appType = "";
    private boolean haveTeaching = false;
    private boolean haveTest = false;

    /** Lists → engine: download these videos / pause or start these downloads / delete these. */
    public final MutableLiveData<List<ItemVideoBean>> videoDown = new MutableLiveData<>();
    public final MutableLiveData<List<AliyunDownloadMediaInfo>> pauseAllDown = new MutableLiveData<>();
    public final MutableLiveData<List<AliyunDownloadMediaInfo>> startAllDown = new MutableLiveData<>();
    public final MutableLiveData<List<AliyunDownloadMediaInfo>> downLoadingDelete = new MutableLiveData<>();
    public final MutableLiveData<List<ItemVideoBean>> downLocalDelete = new MutableLiveData<>();
    /** A download row was tapped: pause it when running, start it otherwise. */
    public final MutableLiveData<AliyunDownloadMediaInfo> mDownStatusChange = new MutableLiveData<>();

    /** Engine → lists. */
    public final MutableLiveData<List<AliyunDownloadMediaInfo>> mDownloadMediaLists = new MutableLiveData<>();
    public final MutableLiveData<AliyunDownloadMediaInfo> downProgress = new MutableLiveData<>();
    public final MutableLiveData<AliyunDownloadMediaInfo> downStop = new MutableLiveData<>();
    public final MutableLiveData<AliyunDownloadMediaInfo> downWait = new MutableLiveData<>();
    public final MutableLiveData<AliyunDownloadMediaInfo> downStart = new MutableLiveData<>();
    /** A download was prepared, finished or removed: the "not downloaded" list reloads. */
    public final MutableLiveData<Boolean> downPrepared = new MutableLiveData<>();

    /** Edit mode of the current list page, and the request from the title bar to leave it. */
    public final MutableLiveData<Boolean> downHomeEditStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downEditStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> localEditStatus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isHaveLocalVideo = new MutableLiveData<>();
    /** Switch the sub-page (0 downloading, 1 downloaded, 2 not downloaded). */
    public final MutableLiveData<Integer> pageChange = new MutableLiveData<>();

    public String getCateId() { return cateId; }

    public void setCateId(String cateId) { this.cateId = cateId; }

    public String getCateName() { return cateName; }

    public void setCateName(String cateName) { this.cateName = cateName; }

    public String getExportDesUrl() { return exportDesUrl; }

    public void setExportDesUrl(String exportDesUrl) { this.exportDesUrl = exportDesUrl; }

    public String getAppId() { return appId; }

    public void setAppId(String appId) { this.appId = appId; }

    public String getAppType() { return appType; }

    public void setAppType(String appType) { this.appType = appType; }

    public boolean isHaveTeaching() { return haveTeaching; }

    public void setHaveTeaching(boolean haveTeaching) { this.haveTeaching = haveTeaching; }

    public boolean isHaveTest() { return haveTest; }

    public void setHaveTest(boolean haveTest) { this.haveTest = haveTest; }
}
