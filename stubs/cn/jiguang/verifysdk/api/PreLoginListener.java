// Stands in for the JiGuang verification SDK's PreLoginListener (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
