// Stands in for the discontinued UMeng update SDK's UmengUpdateListener (com.umeng.update).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
