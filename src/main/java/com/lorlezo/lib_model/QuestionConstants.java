/*
 * Process-wide static store that passes question, material, English-question and chapter lists
 * between screens. Setters keep the caller's list object and getters return that same object, so a
 * change made through one reference is seen by every reader. The question, child-question and
 * English-question setters turn null into an empty list; the other setters store null as given.
 * checkNextChapter and checkCurrentChapter search only the list set through setNextChapters.
 */
package com.lorlezo.lib_model;

import com.blankj.utilcode.util.StringUtils;
import com.lorlezo.lib_model.bean.linetiku.RandomChapter;
import com.lorlezo.lib_model.bean.online.EnQuestionBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.NextChapterBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionConstants {

    /**
     * Each field starts as an empty list, so getters return a non-null list before any setter
     * runs.
     */
    private static List<QuestionBean> mQuestionList = new ArrayList<>();
    private static List<QuestionBean> mChildQuestionList = new ArrayList<>();
    private static List<MaterialsBean> materialsBeanList = new ArrayList<>();

    private static List<NextChapterBean> mTCChapter = new ArrayList<>();

    private static List<EnQuestionBean> mEnQuestionList = new ArrayList<>();

    private static List<RandomChapter> mRandomChapters = new ArrayList<>();
    private static List<NextChapterBean> mNextChapters = new ArrayList<>();

    private static List<NextChapterBean> mCSChapter = new ArrayList<>();

    public static void setQuestionList(List<QuestionBean> questionList) {
        if (questionList == null) {
            mQuestionList = new ArrayList<>();
        } else {
            mQuestionList = questionList;
        }
    }

    public static void setChildQuestionList(List<QuestionBean> questionList) {
        if (questionList == null) {
            mChildQuestionList = new ArrayList<>();
        } else {
            mChildQuestionList = questionList;
        }
    }

    public static List<QuestionBean> getQuestionList() {
        return mQuestionList;
    }

    public static List<QuestionBean> getChildQuestionList() {
        return mChildQuestionList;
    }

    public static void setMaterial(List<MaterialsBean> materialsBeanList) {
        QuestionConstants.materialsBeanList = materialsBeanList;
    }

    public static List<MaterialsBean> getMaterialsBeanList() {
        return materialsBeanList;
    }

    public static List<NextChapterBean> getTCNextChapter() {
        return mTCChapter;
    }

    public static void setTCNextChapter(List<NextChapterBean> TCChapter) {
        QuestionConstants.mTCChapter = TCChapter;
    }

    public static void setEnQuestionList(List<EnQuestionBean> mEnQuestionList) {
        if (mEnQuestionList == null) {
            QuestionConstants.mEnQuestionList = new ArrayList<>();
        } else {
            QuestionConstants.mEnQuestionList = mEnQuestionList;
        }
    }

    public static List<EnQuestionBean> getEnQuestionList() {
        return mEnQuestionList;
    }

    public static List<RandomChapter> getRandomChapters() {
        return mRandomChapters;
    }

    public static void setRandomChapters(List<RandomChapter> randomChapters) {
        mRandomChapters = randomChapters;
    }

    public static List<NextChapterBean> getNextChapters() {
        return mNextChapters;
    }

    public static void setNextChapters(List<NextChapterBean> nextChapters) {
        mNextChapters = nextChapters;
    }

    public static List<NextChapterBean> getCSChapter() {
        return mCSChapter;
    }

    public static void setCSChapter(List<NextChapterBean> CSChapter) {
        QuestionConstants.mCSChapter = CSChapter;
    }

    /**
     * Finds the chapter whose id ends with chapterId, then returns the first later chapter whose
     * count is neither empty nor "0"; null if no id matches or no later chapter has questions.
     * Example: ids c1, c2, c3 with counts "4", "0", "7" and chapterId "1": c1 matches, c2 is
     * skipped for its "0" count, c3 is returned.
     */
    public static NextChapterBean checkNextChapter(String chapterId) {
        boolean has = false;
        for (int i = 0; i < getNextChapters().size(); i++) {
            NextChapterBean it = getNextChapters().get(i);
            // This is a suffix match, so chapterId "2" also matches an id ending in "12"; once has
            // is true, later chapters are judged only by count and not matched again.
            if (!has && it.getChapter_id().endsWith(chapterId)) {
                has = true;
                continue;
            }
            if (has) {
                // StringUtils.isEmpty is true for both null and "", so chapters with a missing
                // count are skipped too.
                if (StringUtils.isEmpty(it.getCount()) || it.getCount().equals("0")) {
                    continue;
                } else {
                    return it;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first chapter whose id ends with chapterId, by the same suffix rule as
     * checkNextChapter, or null if none does.
     */
    public static NextChapterBean checkCurrentChapter(String chapterId) {
        for (NextChapterBean it : getNextChapters()) {
            if (it.getChapter_id().endsWith(chapterId)) {
                return it;
            }
        }
        return null;
    }
}
