// Stands in for XHttp2's XHttpSDK (com.xuexiang.xhttp2): the base URL that later requests use.
package com.xuexiang.xhttp2;

public class XHttpSDK {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
