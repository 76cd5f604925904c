// Stands in for the Aliyun downloader SDK's DownloaderConfig (com.aliyun.downloader).
package com.aliyun.downloader;

public class DownloaderConfig {
    public int mConnectTimeoutS;
    public long mNetworkTimeoutMs;
}
