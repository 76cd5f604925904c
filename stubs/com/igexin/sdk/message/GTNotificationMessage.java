// Stands in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk.message).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String intentUri;

    public GTNotificationMessage(String intentUri) {
        this.intentUri = intentUri;
    }

    public String getIntentUri() {
        return intentUri;
    }
}
