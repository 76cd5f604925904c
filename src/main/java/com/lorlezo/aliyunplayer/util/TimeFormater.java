/*
 * Formats a millisecond duration as an "mm:ss" clock, adding an "h:" prefix only when at least one
 * full hour is present.
 */
package com.lorlezo.aliyunplayer.util;

public class TimeFormater {
    public static String formatMs(long timeMs) {
        // Milliseconds are truncated to whole seconds, so 59,999 ms shows as "00:59".
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder stringBuilder = new StringBuilder();

        // Hours are not zero-padded and not wrapped, so 3,725,000 ms gives 1:02:05. Any negative
        // input leaves every branch below on its zero case and gives "00:00".
        if (hours > 0) {
            stringBuilder.append(hours);
            stringBuilder.append(":");
        }

        // Minutes and seconds are always two digits: 5 becomes "05" and 0 becomes "00".
        if (minutes > 9) {
            stringBuilder.append(minutes);
            stringBuilder.append(":");
        } else if (minutes > 0) {
            stringBuilder.append("0");
            stringBuilder.append(minutes);
            stringBuilder.append(":");
        } else {
            stringBuilder.append("00");
            stringBuilder.append(":");
        }


        if (seconds > 9) {
            stringBuilder.append(seconds);
        } else if (seconds > 0) {
            stringBuilder.append("0");
            stringBuilder.append(seconds);
        } else {
            stringBuilder.append("00");
        }
        return stringBuilder.toString();
    }
}
