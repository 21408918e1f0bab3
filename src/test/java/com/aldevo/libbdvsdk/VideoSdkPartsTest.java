/*
 * Exercises several pieces directly, with no server involved. These are the query encoding of the
 * feed config request, feed reply parsing, the network type code without a telephony service, list
 * and grid row binding, and pager page teardown.
 */
package com.aldevo.libbdvsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aldevo.bdvsdk.repackage.AdvertItem;
import com.aldevo.bdvsdk.repackage.DeviceInfo;
import com.aldevo.bdvsdk.repackage.FeedConfigTask;
import com.aldevo.bdvsdk.repackage.FeedDataSet;
import com.aldevo.bdvsdk.repackage.NetStateUtil;
import com.aldevo.bdvsdk.repackage.NetworkInfoUtil;
import com.aldevo.bdvsdk.repackage.ScrollVideoAdapter;
import com.aldevo.bdvsdk.repackage.StaggeredVideoAdapter;
import com.aldevo.bdvsdk.repackage.VideoItem;
import com.aldevo.bdvsdk.repackage.VideoPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/** The video SDK's request, parsing and list pieces on plain input. */
@RunWith(RobolectricTestRunner.class)
public class VideoSdkPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void feedConfigRequestCarriesAVersionNameWithASpace() {
        DeviceInfo.initialize(context);
        // The version name is set after initialize yet still expected in the query, so it is read
        // when the request is built.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.1 beta&1";
        String query = new FeedConfigTask(context, null).createRequest().getURI().getRawQuery();
        // The raw query keeps the encoding: the space becomes + and & becomes %26, so the name
        // cannot split into a new parameter. query doubles as the failure message.
        assertEquals(query, true, query.contains("&pkgvn=2.1+beta%261&sdkversion="));
    }

    @Test
    public void feedDataKeepsTheEntriesWithDataAndToleratesMissingOnes() throws Exception {
        FeedDataSet feed = new FeedDataSet("stopSA");
        // The first entry has no data array and yields nothing; the second adds one item, so the
        // size is 1.
        feed.parseResponse("{\"errno\":0,\"data\":{\"stopSA\":[{\"category\":\"vs\",\"type\":\"a\"},"
                + "{\"category\":\"dsp\",\"type\":\"b\",\"data\":[{\"title\":\"广告一\",\"release_pos\":2}]}]}}");
        assertEquals(1, feed.getSize());
        assertEquals("广告一", feed.getItem(0).title);

        // A reply without the stopSA key clears the earlier result, giving 0 rather than the stale
        // item.
        feed.parseResponse("{\"errno\":0,\"data\":{}}");
        assertEquals(0, feed.getSize());
    }

    @Test
    public void networkTypeCodeWithoutATelephonyManager() {
        TelephonyManager saved = NetStateUtil.telephonyManager;
        // telephonyManager is a static field shared across tests, so it is swapped to null and
        // restored in finally even if the assertion fails.
        NetStateUtil.telephonyManager = null;
        try {
            assertEquals("0", NetworkInfoUtil.getNetworkTypeCode());
        } finally {
            NetStateUtil.telephonyManager = saved;
        }
    }

    @Test
    public void listRowsShowAnAdvertWithoutDescriptionAndTheGridsMoreButton() {
        AdvertItem advert = new AdvertItem();
        advert.adIcon = true;
        VideoItem adRow = new VideoItem();
        adRow.setIsAdvert(true);
        adRow.setAdvertItem(advert);
        ScrollVideoAdapter list = new ScrollVideoAdapter(context, new ArrayList<>(Arrays.asList(adRow)), 1);
        // There is no assertion here: binding an advert row that has an icon must simply not
        // throw.
        list.getView(0, null, new FrameLayout(context));

        StaggeredVideoAdapter grid = new StaggeredVideoAdapter(context);
        grid.items.add(new VideoItem());
        RecyclerView recycler = new RecyclerView(context);
        // The grid holder is created inside a RecyclerView with a two-column vertical staggered
        // layout, the same arrangement the grid shows.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        RecyclerView.ViewHolder holder = grid.onCreateViewHolder(recycler, 0);
        grid.onBindViewHolder(holder, 0);
        // A default VideoItem bound at position 0 must leave the more button visible.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void aDestroyedPagerPageDropsItsHolder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPagerAdapter adapter = new VideoPagerAdapter(activity, new ArrayList<>(Arrays.asList(new VideoItem())));
        VerticalViewPager pager = new VerticalViewPager(activity);
        // destroyItem receives the very object that instantiateItem returned for page 0, after
        // which no holder may remain for that position.
        adapter.destroyItem(pager, 0, adapter.instantiateItem(pager, 0));
        assertNull(adapter.getViewHolder(0));
    }
}
