/*
 * Builds and caches one Retrofit service for the app's own server and hands it out through
 * getInstance. Each interface method maps to a relative path resolved against the current base
 * URL. Every method returns Call<ResponseBody> because no converter is registered. The cached
 * instance is rebuilt whenever AppUrls reports a different URL, and all enqueue callbacks are
 * posted to the main thread.
 */
package com.valnotor.calendar.common.net;

import android.os.Handler;
import android.os.Looper;

import app.config.AppUrls;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit client of the app's own server (AppUrls.getCalendarUrl()). Every call returns the raw
 * JSON body; the callers parse it with fastjson.
 */
public class CalLoader {

    public interface CalendarService {
        /** JSON boolean: whether ads are shown at all. */
        @GET("ad/switch")
        Call<ResponseBody> getAdSwitch();

        /** JSON array of AdItemBean for the ad position pos. */
        @GET("ad/list")
        Call<ResponseBody> getAdList(@Query("pos") int pos);

        @GET("app/version")
        Call<ResponseBody> getVersionInfo();

        @GET("app/list")
        Call<ResponseBody> getAppList();

        /** The day is sent as "yyyy-M-d". */
        @GET("cal/getDayInfo")
        Call<ResponseBody> getDateInfo(@Query("date") String date);

        @GET("weather/simple")
        Call<ResponseBody> getWeather(@Query("city") String city);

        @GET("news/list")
        Call<ResponseBody> getNewsList(@Query("type") String type);

        /** type: today, tomorrow, week, month or year. */
        @GET("constellation/info")
        Call<ResponseBody> requestConstellationInfo(@Query("month") int month, @Query("day") int day,
                                                    @Query("consName") String consName, @Query("type") String type);
    }

    /**
     * Together these fields are the cache: baseUrl records the URL that service was built for.
     * Both change only inside the synchronized getInstance.
     */
    private static String baseUrl;
    private static CalendarService service;

    /**
     * Built again when the server setting has changed since the last call. Callbacks run on the
     * main thread.
     */
    public static synchronized CalendarService getInstance() {
        String url = AppUrls.getCalendarUrl();
        if (service == null || !url.equals(baseUrl)) {
            // Retrofit runs callbacks through this executor, so handler::post moves every
            // onResponse and onFailure onto the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(handler::post)
                    .build()
                    .create(CalendarService.class);
            baseUrl = url;
        }
        return service;
    }
}
