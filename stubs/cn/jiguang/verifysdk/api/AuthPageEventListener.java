// Stands in for the JiGuang verification SDK's AuthPageEventListener (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int cmd, String msg);
}
