package com.lorlezo.lib_model;

/**
 * App-wide constants: share texts and links, agreement pages, the media folder name, the
 * question-bank year filter choices and the year picked on the test-center answer card.
 */
public class Constants {

    /** Folder under the app root dir that holds downloaded media. */
    public static final String MEDIA_DIR_NAME = "media";

    public static final String shareUrl = "https://tk.example/share";
    public static final String shareImageUrl = "https://tk.example/share/logo.png";
    public static final String shareTitle = "题库";
    public static final String shareContent = "医学考试题库，随时随地刷题";
    public static final String instructionUrl = "https://tk.example/instruction?type=1";
    public static final String privacyUrl = "https://tk.example/privacy";
    public static final String userAgreementUrl = "https://tk.example/agreement";

    public static String getShareUrl() {
        return shareUrl;
    }

    /** Year filter: none, the last N years, or (SELECT__N) everything before the last N years. */
    public static final int SELECT_NONE = -1;
    public static final int SELECT_5 = 5;
    public static final int SELECT_10 = 10;
    public static final int SELECT_12 = 12;
    public static final int SELECT_15 = 15;
    public static final int SELECT_20 = 20;
    public static final int SELECT_25 = 25;
    public static final int SELECT__3 = -3;
    public static final int SELECT__5 = -5;

    /** Year chosen on the test-center answer card; "" for all years. */
    public static String tcYearSelectStr = "";
}
