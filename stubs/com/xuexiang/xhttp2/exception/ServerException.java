// Stands in for XHttp2's ServerException (com.xuexiang.xhttp2.exception): an error answer from the
// server. Nothing here raises it; the app only tests for it.
package com.xuexiang.xhttp2.exception;

public class ServerException extends RuntimeException {
    public ServerException(int code, String message) {
        super(message);
    }
}
