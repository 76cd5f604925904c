// Stands in for the JiGuang verification SDK's RequestCallback (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
