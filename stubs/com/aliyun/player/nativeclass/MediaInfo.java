// Stands in for the Aliyun player SDK's MediaInfo (com.aliyun.player.nativeclass).
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
