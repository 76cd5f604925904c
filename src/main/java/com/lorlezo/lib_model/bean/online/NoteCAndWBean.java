package com.lorlezo.lib_model.bean.online;

import java.util.List;

/**
 * 英语笔记：按章节与按单词. Java, so the presenter stores the model's read-only lists and the view
 * takes them as the mutable list of its contract.
 */
public class NoteCAndWBean {
    public List<EnglishNoteChapterBean> chapter;
    public List<EnglishNoteChapterBean> word;
}
