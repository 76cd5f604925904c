package com.lorlezo.module_tiku_online.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorlezo.lib_model.QuestionConstants;
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * State shared by the question screen and its question pages: the questions and materials of the
 * chapter, the screen's extras, the answer mode flags and the events the pages send each other.
 * Written in Java because its callers read it both as fields and through getters.
 */
public class TiKuQuestionDetailViewModel extends ViewModel {

    public List<QuestionBean> list = new ArrayList<>();
    public List<MaterialsBean> materialList = new ArrayList<>();

    public String appID = "";
    public String appType = "";
    public String tabKey = "";
    public String tabType = "";
    public String title = "";
    public String childTitle = "";
    public String chapterId = "";
    public String chapterParentId = "";
    public String chapterLevel = "";
    public String wrongType = "default";
    public String examType = "default";
    public String sheetID = "";
    public String sheetTypeId = "";
    public String sheetCategory = "";
    public String exam_tips = "";
    public String bookId = "";
    public int startPosition = 0;
    public long limitTime = 0;
    public long totalTime = 0;

    public boolean isExam = false;
    public boolean isReview = false;
    public boolean isExamTitle = false;
    public boolean isHaveChildTitle = true;
    public boolean isHaveCutQ = false;
    public boolean examOutChopQ = false;
    public boolean isFromDaily = false;
    public boolean haveAnswerModel = false;
    public boolean isNextChapter = false;
    /** The real questions of exam points: answers go to their own cache and submit_tcreal_answer. */
    public boolean isFromTC = false;
    /** A video's quiz (its course as "cate_id"): answers go to the video-answer cache and course/vod_add_answer. */
    public String vodId = "";
    public String vodClassId = "";
    public String maxIndex = "";
    /** Question index a case page should scroll to once shown, -1 when none. */
    public int scrollPosition = -1;

    public MutableLiveData<QuestionBean> currentQuestion = new MutableLiveData<>();
    public MutableLiveData<Boolean> isSee = new MutableLiveData<>(false);
    public MutableLiveData<Float> change = new MutableLiveData<>(1f);
    public MutableLiveData<Boolean> night = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> next = new MutableLiveData<>();
    public MutableLiveData<String> showNextChapter = new MutableLiveData<>();
    public MutableLiveData<String> redoQuestion = new MutableLiveData<>();
    public MutableLiveData<String> cutStateChange = new MutableLiveData<>();
    public MutableLiveData<Integer> commitBottomRightWrong = new MutableLiveData<>();
    public MutableLiveData<Boolean> showBottomRightWrong = new MutableLiveData<>();
    public MutableLiveData<String> enterAnswerRefresh = new MutableLiveData<>();
    public MutableLiveData<Boolean> enterAnswerClick = new MutableLiveData<>();
    public MutableLiveData<Boolean> editEnterAnswerClick = new MutableLiveData<>();
    public MutableLiveData<String> addExplainNote = new MutableLiveData<>();

    public Map<String, MutableLiveData<List<TiKuQuestionTagBean>>> tagMap = new HashMap<>();
    public Map<String, MutableLiveData<List<CaseTitlesBean>>> titlesMap = new HashMap<>();
    private final HashMap<String, List<String>> cutOptionsMap = new HashMap<>();

    /** Answers of an exam / test-mode run, by question id, sent together at the end. */
    public LinkedHashMap<String, OnlineUserAnswerCacheBean> examAnswerList = new LinkedHashMap<>();
    /** Question ids answered in test mode and only cached so far. */
    public List<String> examCacheAnswerList = new ArrayList<>();
    /** Question ids answered right often enough to leave the wrong-question book. */
    public List<String> clearQuestionList = new ArrayList<>();

    /** Single-image picker result of the comment menu. */
    public Function1<String, Unit> imgResult;
    private Function1<List<String>, Unit> imgListResult;

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Takes the screen's extras and the questions handed over through QuestionConstants.
     */
    public void initData(Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        title = bundle.getString("title", "");
        childTitle = bundle.getString("child_title", "");
        appID = orEmpty(bundle.getString("app_id"), TiKuOnLineHelper.INSTANCE.getCurrentAppId());
        appType = orEmpty(bundle.getString("app_type"), TiKuOnLineHelper.INSTANCE.getCurrentAppType());
        startPosition = bundle.getInt("position", 0);
        sheetID = bundle.getString("sheet_id", "");
        chapterId = bundle.getString("chapter_id", "");
        chapterParentId = bundle.getString("chapter_parent_id", "");
        tabType = bundle.getString("tab_type", "4");
        tabKey = bundle.getString("tab_key", "");
        chapterLevel = bundle.getString("chapter_level", "");
        wrongType = orEmpty(bundle.getString("wrong_type"), "default");
        examType = orEmpty(bundle.getString("exam_type"), "default");
        totalTime = bundle.getLong("total_time", 0);
        sheetCategory = bundle.getString("sheet_category", "");
        sheetTypeId = bundle.getString("sheet_type", "");
        exam_tips = bundle.getString("exam_tips", "");
        limitTime = bundle.getLong("limit_time", 0);
        long duration = bundle.getLong("duration", 0);
        if (duration > 0) limitTime = duration / 1000;
        haveAnswerModel = bundle.getBoolean("have_answer_model", false);
        bookId = bundle.getString("book_id", "");
        isFromDaily = bundle.getBoolean("is_from_daily", false);
        isNextChapter = bundle.getBoolean("is_next_chapter", false);
        isFromTC = bundle.getBoolean("is_from_tc", false);
        vodId = bundle.getString("vod_id", "");
        vodClassId = bundle.getString("cate_id", "");
        examOutChopQ = bundle.getBoolean("exam_out_chop_q", false) || bundle.getBoolean("is_show_right_answer", false);
        isExam = "exam".equals(examType);
        isReview = "review".equals(wrongType) || "review".equals(examType);
        isExamTitle = isExam && !exam_tips.isEmpty();
        isHaveChildTitle = !childTitle.isEmpty() || isExamTitle;
        // questions handed on as a child list: exam points' real questions, a question's own, a video's quiz
        List<QuestionBean> questions = isFromTC || bundle.getBoolean("is_child_question", false)
                ? QuestionConstants.getChildQuestionList() : QuestionConstants.getQuestionList();
        list = questions == null ? new ArrayList<>() : new ArrayList<>(questions);
        List<MaterialsBean> materials = QuestionConstants.getMaterialsBeanList();
        materialList = materials == null ? new ArrayList<>() : materials;
        maxIndex = String.valueOf(list.size());
        for (QuestionBean q : list) {
            if ("1".equals(q.getIs_chop())) {
                isHaveCutQ = true;
                break;
            }
        }
        if (startPosition >= 0 && startPosition < list.size()) {
            currentQuestion.setValue(list.get(startPosition));
        }
    }

    private static String orEmpty(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    public String getCurrentIndex(int index) {
        return String.valueOf(index + 1);
    }

    public String getMaxIndex() { return maxIndex; }

    public HashMap<String, List<String>> getCutOptionsMap() { return cutOptionsMap; }

    public void setImgResult(Function1<List<String>, Unit> callback) { imgListResult = callback; }

    /** Hands the picked images to the page that asked for them, once. */
    public void setImgResult(List<String> paths) {
        if (imgListResult != null) {
            imgListResult.invoke(paths);
            imgListResult = null;
        }
    }

    public LinkedHashMap<String, OnlineUserAnswerCacheBean> getExamAnswerList() { return examAnswerList; }
    public List<String> getExamCacheAnswerList() { return examCacheAnswerList; }
    public List<String> getClearQuestionList() { return clearQuestionList; }
    public String getAppID() { return appID; }
    public String getAppType() { return appType; }
    public String getTabKey() { return tabKey; }
    public String getTabType() { return tabType; }
    public String getSheetID() { return sheetID; }
    public String getSheetTypeId() { return sheetTypeId; }
    public String getExam_tips() { return exam_tips; }
    public String getChildTitle() { return childTitle; }
    public boolean isExam() { return isExam; }
    public boolean isReview() { return isReview; }
    public boolean isExamTitle() { return isExamTitle; }
    public boolean isHaveChildTitle() { return isHaveChildTitle; }
    public boolean isHaveCutQ() { return isHaveCutQ; }
    public boolean isFromDaily() { return isFromDaily; }
    public boolean getExamOutChopQ() { return examOutChopQ; }
    public MutableLiveData<Float> getChange() { return change; }
    public MutableLiveData<QuestionBean> getCurrentQuestion() { return currentQuestion; }
    public MutableLiveData<String> getRedoQuestion() { return redoQuestion; }
    public MutableLiveData<String> getCutStateChange() { return cutStateChange; }
    public MutableLiveData<String> getAddExplainNote() { return addExplainNote; }

    /** Study time is counted for practice and exams of the bank, not for reviews. */
    public boolean isNeedRecordStudyTime() { return !isReview; }

    /** The tab the study time is booked on. */
    public String getStudyTabKey() { return tabKey.isEmpty() ? "chapter" : tabKey; }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        super.onCleared();
    }
}
