// Stands in for XHttp2's ApiException (com.xuexiang.xhttp2.exception): a failed request and its code.
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {
    public static final int ERROR_NETWORK = 5002;
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
