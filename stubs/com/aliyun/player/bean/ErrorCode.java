// Stands in for the Aliyun player SDK's ErrorCode (com.aliyun.player.bean); the values are this
// stand-in's own.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_POP_UNKNOWN(1),
    ERROR_SERVER_POP_TOKEN_EXPIRED(2),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(3);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
