package com.valnotor.calendar.common.net.plan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.domain.bean.AdItemBean;

import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalLoaderTest {

    @Test
    public void adListComesFromStubOnMainThreadAndUnknownSlotIsEmpty() throws Exception {
        String base = StubServer.startForApp();
        List<AdItemBean> splash = JSON.parseArray(fetch(CalLoader.getInstance().getAdList(1)), AdItemBean.class);
        assertFalse(splash.isEmpty());
        for (AdItemBean ad : splash) {
            // Own image ads point at this server; type 2 entries name an SDK source.
            assertTrue(ad.getType() == 2 || ad.getImg().startsWith(base));
        }

        assertEquals("", fetch(CalLoader.getInstance().getAdList(99)));
    }

    /** The body as the app's callbacks see it; fails unless the callback runs on the main thread. */
    private static String fetch(Call<ResponseBody> call) throws Exception {
        String[] result = new String[1];
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    result[0] = Looper.myLooper() == Looper.getMainLooper() ? response.body().string() : "off main thread";
                } catch (Exception e) {
                    result[0] = e.toString();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                result[0] = t.toString();
            }
        });
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }
}
