/*
 * Shows video channels as swipeable pages, one channel per page. On resume it registers
 * loadListener and asks ConnectionPolicy for channels; a non-empty result replaces items and
 * handler message 100 refreshes the adapter. The adapter builds or reuses RelativeLayout pages,
 * each tagged with a PageTag, then posts message 101 so the handler attaches or reuses a
 * ScrollVideoRelativeLayout and loads that page's channel. Pages removed by destroyItem are queued
 * and handed out again by later instantiateItem calls.
 */
package com.valnotor.calendar.page.main.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldevo.bdvsdk.repackage.ConnectionPolicy;
import com.videosdk.model.channel.ChannelModel.VideoChannel;

import com.aldevo.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.valnotor.calendar.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ViewPagerActivity extends Activity {

    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    /**
     * Only read in onResume; while it stays false, every resume calls loadData again.
     */
    public boolean dataLoaded = false;

    /**
     * 数据源
     */
    public List<VideoChannel> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_video_viewpager);
        // Must follow setContentView, because findViewById looks up vp_pages in that layout and
        // would otherwise return null.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ConnectionPolicy.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        ConnectionPolicy.onResume(this);
        super.onResume();
        if (!dataLoaded)
            loadData();
    }

    public final void loadData() {
        // The callback is registered before the request so that the result reaches loadListener.
        ConnectionPolicy.setChannelCallback(loadListener);
        ConnectionPolicy.loadChannels("");
    }

    public final void initViews() {
        pagerAdapter = new ViewPagerAdapter();
        viewPager = findViewById(R.id.vp_pages);
        viewPager.setAdapter(pagerAdapter);
    }

    public ConnectionPolicy.ChannelCallback loadListener = new ConnectionPolicy.ChannelCallback() {
        @Override
        public void onLoadSuccess(List<VideoChannel> videoChannels) {
            // A null or empty result is ignored, so the current items and pages stay as they are.
            if (null != videoChannels && videoChannels.size() > 0) {
                items = videoChannels;
                // The callback comes on the main thread, so the pager is refreshed at once, before
                // it can lay out the changed items.
                handler.dispatchMessage(handler.obtainMessage(100));
            }
        }

        @Override
        public void onLoadFailed() {

        }
    };

    /**
     * Set as the tag of each page view, so a recycled page keeps its video layout and only its
     * channelId is rewritten.
     */
    public class PageTag {
        public ScrollVideoRelativeLayout videoLayout;
        public int channelId;
    }

    /**
     * Bound to the main looper. Message 100 makes the pager reread items; message 101 binds a page
     * view to the channel in its tag.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                case 101:
                    if (msg.obj != null && msg.obj instanceof RelativeLayout) {
                        RelativeLayout pageView = (RelativeLayout) msg.obj;
                        if (pageView != null && pageView.getTag() != null) {
                            if (pageView.getTag() instanceof PageTag) {
                                final PageTag pageTag = (PageTag) pageView.getTag();
                                // The first bind creates and adds the video layout. A recycled
                                // page already has one, so its old videos are cleared and it
                                // switches channel instead of gaining a second layout.
                                if (pageTag.videoLayout == null) {
                                    pageTag.videoLayout = ScrollVideoRelativeLayout.create(ViewPagerActivity.this);
                                    pageView.addView(pageTag.videoLayout);
                                    pageTag.videoLayout.loadChannel(pageTag.channelId);
                                    pageTag.videoLayout.checkEmptyAndLoad();
                                } else {
                                    pageTag.videoLayout.clearVideos();
                                    pageTag.videoLayout.switchChannel(pageTag.channelId);
                                    pageTag.videoLayout.checkEmptyAndLoad();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Holds pages detached by destroyItem. It is first in, first out, so the oldest detached
         * page is reused first.
         */
        public Queue<RelativeLayout> mRecycleView;

        public ViewPagerAdapter() {
            mRecycleView = new LinkedList<>();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the page view itself.
            return view == o;
        }

        @Override
        public int getCount() {
            // Reads items live, so after items is replaced the pager must be notified before its
            // count changes.
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VideoChannel channel = items.get(position);
            if (null != channel) {
                int channelId = channel.id;
                RelativeLayout pageView;

                // A reused page keeps its PageTag and video layout; only new pages get a fresh,
                // empty PageTag.
                if (mRecycleView.size() > 0) {
                    pageView = mRecycleView.poll();
                } else {
                    pageView = new RelativeLayout(container.getContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pageView.setLayoutParams(params);
                    pageView.setTag(new PageTag());
                }
                ((PageTag) pageView.getTag()).channelId = channelId;
                container.addView(pageView);

                Message loadMessage = Message.obtain();
                loadMessage.what = 101;
                loadMessage.obj = pageView;
                // Even with no delay the message is queued, not run. Binding therefore happens
                // after instantiateItem returns and the page is in the container.
                handler.sendMessageDelayed(loadMessage, 0);
                return pageView;
            }
            // For a null channel no page is added and the key is null.
            return null;
        }

        /**
         * 销毁方法，其中将销毁的页存放到缓存中
         *
         * @param container addView()布局
         * @param position  当前第几页
         * @param object    将要销毁的View
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            RelativeLayout pageView = (RelativeLayout) object;
            container.removeView(pageView);
            // The page is kept rather than discarded. For example, a page removed at position 0
            // can come back at position 3, rebound to that position's channel.
            mRecycleView.offer(pageView);
        }
    }
}
