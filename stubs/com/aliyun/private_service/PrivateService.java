// Stands in for the Aliyun player SDK's PrivateService (com.aliyun.private_service), which loads the
// key file for encrypted videos. Nothing is decrypted here, so the bytes are not used.
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    public static void initService(Context context, byte[] bytes) {
    }
}
