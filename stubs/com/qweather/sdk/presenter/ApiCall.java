// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): one GET to the weather server
// (system property calendar.server), its JSON parsed by Gson into the answer's bean. Code "200"
// reaches the success call on the main thread; any other code, an HTTP error, a bad body or a
// failed connection reaches the error call.
package com.qweather.sdk.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class ApiCall {

    interface Result<T> {
        void call(T value);
    }

    static final OkHttpClient CLIENT = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** params: name, value, name, value...; a null value is left out. */
    static <T> void get(String path, final Class<T> beanClass, final Result<T> onSuccess,
                        final Result<Throwable> onError, String... params) {
        String server = System.getProperty("calendar.server", "http://weather.app-host.example/");
        HttpUrl.Builder url = HttpUrl.get(server).newBuilder(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) url.addQueryParameter(params[i], params[i + 1]);
        }
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> onError.call(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                final T bean;
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                    JsonElement code = json.get("code");
                    if (code == null || !"200".equals(code.getAsString())) {
                        throw new IOException("code " + code);
                    }
                    bean = new Gson().fromJson(json, beanClass);
                } catch (Exception e) {
                    MAIN.post(() -> onError.call(e));
                    return;
                }
                MAIN.post(() -> onSuccess.call(bean));
            }
        });
    }

    static String code(Enum<?> value) {
        return value == null ? null : value.toString();
    }
}
