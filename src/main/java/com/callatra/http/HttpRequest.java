package com.callatra.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callatra.AppInitializer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Form POSTs of the old shell. The Volley-style calls (volleyRequest, post, sendRequest) answer a
 * Response.Listener with the body, or a Response.ErrorListener, each with the URL; the afinal-style
 * calls (ajaxRequest, fetch, upload, uploadFile) call onStart, then onSuccess(body) or
 * onFailure(error, HTTP code or 0, message). Files in AjaxParams go as multipart parts. Answers
 * arrive on the main thread.
 */
public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void volleyRequest(Context context, String url, Map<String, String> params,
                                     final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        send(context, url, form.build(), new Answer() {
            public void ok(String body) {
                listener.onResponse(body, url);
            }

            public void fail(Throwable t, int code, String msg) {
                errorListener.onErrorResponse(new VolleyError(msg), url);
            }
        });
    }

    public static void post(Context context, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        volleyRequest(context, url, params, listener, errorListener);
    }

    public static void sendRequest(Context context, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        volleyRequest(context, url, params, listener, errorListener);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void ajaxRequest(Context context, String url, AjaxParams params, final AjaxCallBack callBack) {
        RequestBody body;
        if (params.getFileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(e.getValue(), MediaType.parse("application/octet-stream")));
            }
            body = multi.build();
        }
        callBack.onStart();
        send(context, url, body, new Answer() {
            public void ok(String text) {
                callBack.onSuccess(text);
            }

            public void fail(Throwable t, int code, String msg) {
                callBack.onFailure(t, code, msg);
            }
        });
    }

    public static void fetch(Context context, String url, AjaxParams params, AjaxCallBack<?> callBack) {
        ajaxRequest(context, url, params, callBack);
    }

    public static void upload(Context context, String url, AjaxParams params, AjaxCallBack<?> callBack) {
        ajaxRequest(context, url, params, callBack);
    }

    public static void uploadFile(Context context, String url, AjaxParams params, AjaxCallBack<?> callBack) {
        ajaxRequest(context, url, params, callBack);
    }

    private interface Answer {
        void ok(String body);

        void fail(Throwable t, int code, String msg);
    }

    private static void send(Context context, String url, RequestBody body, final Answer answer) {
        Request request = new Request.Builder().url(url).post(body).build();
        AppInitializer.getInstance().client(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> answer.fail(e, 0, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final int code = response.code();
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    response.close();
                    MAIN.post(() -> answer.fail(e, 0, String.valueOf(e.getMessage())));
                    return;
                }
                final boolean ok = response.isSuccessful();
                response.close();
                MAIN.post(() -> {
                    if (ok) answer.ok(text);
                    else answer.fail(new IOException("HTTP " + code), code, "HTTP " + code);
                });
            }
        });
    }
}
