/*
 * Robolectric tests for a single news category list served by the stub server. They cover showing
 * the first article, a toast for an unknown category, a list removed before its answer arrives,
 * and opening, starring and finding an article again among the favourites. setUp starts the stub
 * and hosts an AppCompatActivity that every test adds fragments to through show(). Expected values
 * come straight from the stub over HTTP through firstStubArticle, so the assertions follow
 * whatever data it serves. waitFor polls while idling the main looper because answers arrive from
 * background requests.
 */
package com.valnotor.calendar.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valnotor.calendar.page.main.video.MainVideoFragmentTest.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnotor.calendar.R;
import com.valnotor.calendar.page.CommonNewsActivity;
import com.valnotor.calendar.page.CommonNewsDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    /**
     * Base URL returned by the stub; the paths appended to it show that it ends in a slash.
     */
    private String base;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        base = StubServer.startForApp();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private NewsListFragment show(String category) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(NewsListFragment.newArguments(category, null, null, false, -1));
        // commitNow attaches the fragment and creates its view synchronously, so fields such as
        // mRecyclerView exist as soon as show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void aCategoryListsTheStubsArticles() throws Exception {
        NewsListFragment fragment = show("tiyu");
        String title = firstStubArticle("tiyu").getString("title");
        // The adapter check is short-circuited first, so the child count is read only once the
        // list has an adapter.
        waitFor(() -> fragment.adapter != null && fragment.mRecyclerView.getChildCount() == 2);
        assertEquals(title, title(fragment.mRecyclerView, 0));
        assertFalse(fragment.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aCategoryWithoutDataToastsTheError() throws Exception {
        NewsListFragment fragment = show("nosuchcategory");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed load surfaces its message as a toast, and the refresh spinner must stop on this
        // error path as well as on success.
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aListClosedBeforeItsAnswerArrivesIsLeftAlone() throws Exception {
        NewsListFragment closed = show("tiyu");
        // Removed at once so its request is still in flight; a second list for the same category
        // is then opened and must fill normally.
        activity.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
        NewsListFragment open = show("tiyu");
        waitFor(() -> open.mRecyclerView.getChildCount() == 2);
        // There is no assertion after this: the late answer for the removed list must land without
        // throwing while the looper runs for half a second.
        idleFor(500);
    }

    @Test
    public void anOpenedArticleStarredAppearsInFavourites() throws Exception {
        NewsListFragment fragment = show("tiyu");
        waitFor(() -> fragment.mRecyclerView.getChildCount() == 2);
        fragment.mRecyclerView.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent Robolectric recorded when the row click
        // started an activity.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonNewsDetailActivity.class.getName(), open.getComponent().getClassName());

        // The detail activity is built from that recorded intent, so it receives exactly the
        // extras the list sent.
        CommonNewsDetailActivity detail = Robolectric.buildActivity(CommonNewsDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.iv_news_detail_collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.mIVCollection.isSelected());

        // buildArguments(2) opens the shared news list activity in the mode whose title the next
        // assertions check.
        Intent favourites = new Intent(activity, CommonNewsActivity.class).putExtras(CommonNewsActivity.buildArguments(2));
        CommonNewsActivity list = Robolectric.buildActivity(CommonNewsActivity.class, favourites).setup().get();
        // Idling lets the stored favourites load and lay out before the rows are counted.
        idle();
        assertEquals("我的收藏", list.mTVTitle.getText().toString());
        assertEquals(1, list.adapter.getItemCount());
        assertEquals(firstStubArticle("tiyu").getString("title"), title(list.mRecyclerView, 0));
        // A stored article opens in the article page again.
        list.mRecyclerView.getChildAt(0).performClick();
        assertEquals(CommonNewsDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the stub's list endpoint directly and returns the first entry of its data array, the
     * same query the fragment makes for that category.
     */
    private JSONObject firstStubArticle(String category) throws Exception {
        try (InputStream in = new URL(base + "news/list?type=" + category).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("data").getJSONObject(0);
        }
    }

    /**
     * The row is a child index of the RecyclerView, so only rows currently laid out can be read.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Up to 500 passes with 10 ms sleeps, about five seconds; the final assert reports a timeout
     * if the condition still fails.
     */
    private static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.get(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
