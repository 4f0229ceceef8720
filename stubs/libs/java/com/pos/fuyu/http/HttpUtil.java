// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.http): form POST with OkHttp 3; callbacks on the main thread.
package com.pos.fuyu.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpUtil() {
    }

    public static void post(String url, HashMap<String, String> params, final CallBackUtil.CallBackString callBack) {
        okhttp3.HttpUrl target = url == null ? null : okhttp3.HttpUrl.parse(url);
        if (target == null) {
            fail(callBack, -1, "服务不可用");
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
        }
        CLIENT.newCall(new Request.Builder().url(target).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final String text = body == null ? "" : body.string();
                final int code = response.code();
                response.close();
                if (!response.isSuccessful()) {
                    fail(callBack, code, text);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(text);
                    }
                });
            }
        });
    }

    private static void fail(final CallBackUtil.CallBackString callBack, final int code, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, message);
            }
        });
    }
}
