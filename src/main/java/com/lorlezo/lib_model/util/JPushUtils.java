/*
 * Binds the signed-in user to the push SDK's PushManager under an alias built with Md5Util, and
 * returns the push client ID. The client ID is taken from MMKV under "G_T_CID" when present and
 * from the SDK otherwise.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.igexin.sdk.PushManager;
import com.lorlezo.lib_common.R;
import com.lorlezo.lib_model.Constants;
import com.lorlezo.lib_model.base.BaseApplication;

public class JPushUtils {

    public static void setAlias(Context context) {
        String alias = "";
        String userID = UserUtils.Static.getBigUserID();
        if (!StringUtils.isEmpty(userID)) {
            // The alias encodes the app-key prefix, the user ID and the encoded IP address, so it
            // depends on the current address; nothing is bound when the user ID is empty.
            alias = Md5Util.MD5Encode(Util.INSTANCE.getAppKey(context, Util.APPKEYTYPE.JPUSH_PREFIX) +
                    userID + Md5Util.MD5Encode(UUID10Utils.INSTANCE.getIpAddress()));
            if (TextUtils.isEmpty(alias)) {
                ToastUtils.showShort(R.string.error_tag_gs_empty);
                return;
            }
            LogUtils.e("alias", alias);
            PushManager.getInstance().bindAlias(context, alias);

        }

    }

    public static void clearAlias(Context context) {
    }

    public static String getGTCID() {
        String GTCID = SpMMKVUtil.Companion.getInstance().decodeString("G_T_CID");
        // The SDK is queried only when the cached value is empty, and its answer is not written
        // back to MMKV here.
        if (StringUtils.isEmpty(GTCID)) {
            GTCID = PushManager.getInstance().getClientid(BaseApplication.Companion.context());
        }
        return GTCID;
    }

}
