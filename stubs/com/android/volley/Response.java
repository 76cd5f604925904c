// Stands in for the modified Volley (com.android.volley) of the legacy com.callatra code, whose
// listeners take a second String argument (the served Volley 1.2.1 has one-argument listeners, so
// the legacy callbacks do not fit it). Only the listener types are used; com.callatra.http.HttpRequest
// does the sending and hands each listener the body or the error, plus the request's URL.
package com.android.volley;

public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response, String url);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error, String url);
    }
}
