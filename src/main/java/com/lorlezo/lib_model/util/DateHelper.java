/*
 * Converts second counts into display strings: clock-style "m:ss" or "h:mm:ss" text, an
 * hours-and-minutes text that rounds leftover seconds up, a readable duration between two
 * epoch-second values, and a formatted date-time. The three string-based converters parse their
 * input with Integer.valueOf. They fall back to a zero string on blank, non-positive or unparsable
 * input and pad fields through unitFormat. Their results are clamped to fixed maximum strings
 * beyond 99 hours.
 */
package com.lorlezo.lib_model.util;

import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
    /**
     * 秒 转换成 时 ：分 ：秒
     */
    public static String secToTime(String timeInSeconds) {
        // Blank or whitespace-only input short-circuits here; a parse failure later is caught, and
        // "00:00" is still returned because hms keeps its initial value.
        if (StringUtils.isTrimEmpty(timeInSeconds)) {
            return "00:00";
        }
        String hms = "00:00";
        try {
            int secondTime = Integer.valueOf(timeInSeconds);
            if (secondTime <= 0) {
                return "00:00";
            }
            // Example: 125 s gives minutes 2, seconds 5, so "02:05", which the leading-zero strip
            // turns into "2:05"; 3725 s gives hours 1, minutes 2, seconds 5, so "01:02:05", which
            // becomes "1:02:05".
            int minutes = secondTime / 60;
            if (minutes < 60) {
                int seconds = secondTime % 60;
                hms = unitFormat(minutes) + ":" + unitFormat(seconds);
            } else {
                int hours = minutes / 60;
                // hours > 99 means at least 360000 s; the output is clamped to a fixed maximum
                // instead of growing a third hour digit.
                if (hours > 99)
                    return "99:59:59";
                minutes = minutes % 60;
                int seconds = secondTime - hours * 3600 - minutes * 60;
                hms = unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(seconds);
            }
            // Only one leading zero is dropped, so "00:45" becomes "0:45" while "10:00" is
            // unchanged.
            if (hms.startsWith("0")) {
                return hms.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hms;
    }

    /**
     * Uses the secToTime arithmetic but separates fields with a colon plus a space, including in
     * the empty and clamped results.
     */
    public static String secToTimeBig(String timeInSeconds) {
        if (StringUtils.isTrimEmpty(timeInSeconds)) {
            return "00: 00";
        }
        String hms = "00: 00";
        try {
            int secondTime = Integer.valueOf(timeInSeconds);
            if (secondTime <= 0) {
                return "00: 00";
            }
            int minutes = secondTime / 60;
            if (minutes < 60) {
                int seconds = secondTime % 60;
                hms = unitFormat(minutes) + ": " + unitFormat(seconds);
            } else {
                int hours = minutes / 60;
                if (hours > 99) {
                    return "99: 59: 59";
                }
                minutes = minutes % 60;
                int seconds = secondTime - hours * 3600 - minutes * 60;
                hms = unitFormat(hours) + ": " + unitFormat(minutes) + ": " + unitFormat(seconds);
            }
            if (hms.startsWith("0")) {
                return hms.substring(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hms;
    }


    /**
     * 秒转时分时间，不足一分钟的秒数向上进位
     */
    public static String secMinuteToTime(String timeInSeconds) {
        if (StringUtils.isTrimEmpty(timeInSeconds)) {
            return "00小时00分";
        }
        String result = "00小时00分";
        try {
            int secondTime = Integer.valueOf(timeInSeconds);
            if (secondTime <= 0) {
                return "00小时00分";
            }
            // Example: 3661 s gives hours 1, minutes 1 and 1 leftover second, so minutes round up
            // to "1小时02分"; 3599 s gives 59 minutes plus 59 seconds, and (59+1)/60 carries one hour
            // while (59+1)%60 is 0, giving "1小时00分".
            int minutes = secondTime / 60;
            int hours = minutes / 60;
            if (hours > 99)
                return "99小时59分";
            minutes = minutes % 60;
            int seconds = secondTime - hours * 3600 - minutes * 60;
            if (seconds > 0) {
                result = (hours + (minutes + 1) / 60) + "小时" + unitFormat((minutes + 1) % 60) + "分";
            } else {
                // Hours are printed without padding, so 300 s yields "0小时05分", unlike the
                // "00小时00分" fallback.
                result = hours + "小时" + unitFormat(minutes) + "分";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Pads 0–9 to two digits; negatives and values of 10 or more come back as plain decimal, e.g.
     * 7 gives "07" and 123 gives "123".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String calculateTimeDifference(long startTimeSec, long endTimeSec) {
        // The absolute difference makes argument order irrelevant; 3725 s becomes "1时2分5 秒", and a
        // 45 s gap gives just "45 秒" because zero hour and minute parts are omitted while seconds
        // always appear.
        long durationSec = Math.abs(endTimeSec - startTimeSec); // 时间范围差（秒）

        long hours = durationSec / 3600; // 小时数
        long minutes = (durationSec % 3600) / 60; // 分钟数
        long seconds = (durationSec % 3600) % 60; // 秒数

        String duration = "";
        if (hours > 0) {
            duration += hours + "时";
        }
        if (minutes > 0) {
            duration += minutes + "分";
        }
        duration += seconds + " 秒";

        System.out.println("Total duration: " + duration);

        return duration;
    }

    public static String convertUnixTimestampToTime(long unixTimestamp) {
        // Input is seconds since the epoch; Date needs milliseconds, and SimpleDateFormat formats
        // in the device's default time zone.
        long milliseconds = unixTimestamp * 1000;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(milliseconds);
        return dateFormat.format(date);
    }
}
