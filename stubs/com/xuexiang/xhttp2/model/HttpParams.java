// Stands in for XHttp2's HttpParams (com.xuexiang.xhttp2.model): the request's parameters.
package com.xuexiang.xhttp2.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public HttpParams put(Map<String, ?> map) {
        if (map != null) params.putAll(map);
        return this;
    }
}
