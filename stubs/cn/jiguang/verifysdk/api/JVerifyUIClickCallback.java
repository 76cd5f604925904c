// Stands in for the JiGuang verification SDK's JVerifyUIClickCallback (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
