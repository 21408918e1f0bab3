package com.valnotor.calendar.page.main.zalsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppConfig;
import app.zalsavia.presenter.MainZalsaViaPresenter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainZalsaViaFragmentTest {

    final List<Integer> requested = new ArrayList<>();
    final List<String> errors = new ArrayList<>();

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The presenter's manager, recording the pages asked for and the error calls it gets. */
    NativeCPUManager recordingManager(FragmentActivity activity, final MainZalsaViaPresenter presenter) {
        return new NativeCPUManager(activity, "YOUR_BAIDU_APP_ID", new NativeCPUManager.CPUAdListener() {
            @Override public void onAdLoaded(List<IBasicCPUData> list) { presenter.onAdLoaded(list); }
            @Override public void onAdError(String message, int code) { errors.add(message); presenter.onAdError(message, code); }
            @Override public void onNoAd(String message, int code) { presenter.onNoAd(message, code); }
            @Override public void onAdClick() { }
            @Override public void onAdStatusChanged(String name) { }
            @Override public void onVideoDownloadSuccess() { }
            @Override public void onVideoDownloadFailed() { }
        }) {
            @Override
            public void loadAd(int page, int channel, boolean showAd) {
                requested.add(page);
                super.loadAd(page, channel, showAd);
            }
        };
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().setEnabled(false);
    }

    @Test
    public void pagesLoadOnScrollUntilTheEnd() throws Exception {
        StubServer.startForApp();
        AppConfig.getInstance().setEnabled(true);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MainZalsaViaFragment fragment = new MainZalsaViaFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainZalsaViaPresenter presenter = fragment.getPresenter();
        fragment.cpuManager = recordingManager(activity, presenter);
        waitFor(() -> fragment.newsAdapter != null && fragment.newsAdapter.getItemCount() == 10);

        // a tap opens the item's page
        shadowOf(Looper.getMainLooper()).idle();
        fragment.mRecyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("page/feed.html?id=1022-1"));

        // scrolling near the end asks for page 2, once however often it is scrolled meanwhile
        fragment.mRecyclerView.scrollBy(0, 300);
        fragment.mRecyclerView.scrollBy(0, 300);
        waitFor(() -> fragment.newsAdapter.getItemCount() == 20);
        fragment.mRecyclerView.scrollBy(0, 5000);
        waitFor(() -> fragment.newsAdapter.getItemCount() == 25);
        fragment.mRecyclerView.scrollBy(0, 5000);
        waitFor(() -> errors.size() == 1);
        assertEquals("[2, 3, 4]", requested.toString());
        assertEquals(25, fragment.newsAdapter.getItemCount());

        // the page guard: no loaded page again, and none after the end
        presenter.loadPage(3);
        presenter.loadPage(4);
        presenter.loadPage(presenter.getLoadedPage() + 1);
        assertEquals("[2, 3, 4]", requested.toString());
    }
}
