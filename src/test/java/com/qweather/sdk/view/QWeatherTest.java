package com.qweather.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherNowBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QWeatherTest {

    /** The stub server knows the city but has no weather for it: its code "404" answer is an error. */
    @Test
    public void errorAnswerReachesOnError() throws Exception {
        StubServer.startForApp();
        final List<Object> results = new ArrayList<>();
        QWeather.getWeatherNow(RuntimeEnvironment.getApplication(), "CN101340101", Lang.ZH_HANS, Unit.METRIC,
                new QWeather.OnResultWeatherNowListener() {
                    @Override
                    public void onSuccess(WeatherNowBean bean) {
                        results.add(bean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        results.add(throwable);
                    }
                });
        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Throwable);
        assertTrue(((Throwable) results.get(0)).getMessage().contains("404"));
    }
}
