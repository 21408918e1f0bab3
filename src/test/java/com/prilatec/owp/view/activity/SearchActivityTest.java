/*
 * Drives SearchActivity from typed text to a saved city, with the app pointed at the stub server
 * and an English device locale. The search answer arrives asynchronously, so the test polls until
 * the result list has an adapter. It then taps the first row and reads the saved list back through
 * a freshly started ControlCityActivity.
 */
package com.prilatec.owp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.owp.R;

import app.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class SearchActivityTest {

    /**
     * Typing "北" lists the stub's matching cities; tapping one saves it, and the city list shows it,
     * on an English device before any other activity of the module ran.
     */
    @Test
    public void typedTextListsCitiesAndATapSavesOne() throws Exception {
        StubServer.startForApp();
        // Set before the activity is created, so the activity reads it from its first lifecycle
        // calls.
        AppConfig.language = "zh";
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        search.cityInput.setText("北");
        // The adapter is set only after the stub server's answer reaches the main looper, so the
        // test sleeps and idles in turns for up to 5 s of wall time.
        long end = System.currentTimeMillis() + 5000;
        while (search.resultList.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.Adapter<?> adapter = search.resultList.getAdapter();
        assertEquals(4, adapter.getItemCount());
        // Until the list is measured and laid out it has no child rows, and getChildAt(0) would
        // return null.
        search.resultList.measure(0, 0);
        search.resultList.layout(0, 0, 1000, 2000);
        TextView first = (TextView) search.resultList.getChildAt(0);
        assertEquals("北京 - 北京", first.getText().toString());

        first.performClick();
        assertTrue(search.isFinishing());
        // A new activity reading the saved list finds exactly one city, so the tap saved it beyond
        // SearchActivity.
        ControlCityActivity cities = Robolectric.setupActivity(ControlCityActivity.class);
        RecyclerView list = cities.findViewById(R.id.city_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
