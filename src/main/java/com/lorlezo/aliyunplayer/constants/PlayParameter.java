package com.lorlezo.aliyunplayer.constants;

/**
 * Play settings shared by the player screens: the presenters set them before a video is opened and
 * AliyunVodPlayerView reads them when it starts (ad before the video, marquee, trial part, local file).
 */
public class PlayParameter {
    /** Set by every VideoPlayer (question videos); course screens read it to skip auto-start. */
    public static boolean IS_VIDEO = false;
    /** The course screen follows the device orientation. */
    public static boolean IS_ORIENTATION = false;
    /** The source is a downloaded file (UrlSource), not a vid. */
    public static boolean IS_FROM_LOCAL = false;
    /** A running marquee text is shown over the video. */
    public static boolean IS_MARQUEE = false;
    /** An ad plays before the video: a picture (true) or a video (ADV_VIDEO_URL). */
    public static boolean IS_PICTRUE = false;
    public static String ADV_PICTURE_URL = "";
    /** Ad type from the server; "-1" means none. */
    public static String ADV_TYPE = "-1";
    /** Link opened when the ad is tapped. */
    public static String ADV_URL = "";
    public static String ADV_VIDEO_URL = "";
    /** Only a part of the video may be watched (trial). */
    public static boolean IS_SEE_PART = false;
}
