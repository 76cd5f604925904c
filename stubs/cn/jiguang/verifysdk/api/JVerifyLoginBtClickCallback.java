// Stands in for the JiGuang verification SDK's login-button callback (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

public interface JVerifyLoginBtClickCallback {
    void login();
}
