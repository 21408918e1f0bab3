/*
 * Shows video channels as tabs over a ViewPager. initData builds the pager and asks the presenter
 * for channels; the presenter then calls onChannelsLoaded, which may drop one channel and
 * refreshes the adapter through message 100. The adapter reads the presenter's channel list live
 * and makes or reuses one RelativeLayout page per position, tagged with its channel id. It then
 * posts message 101 so the handler fills the page with a ScrollVideoRelativeLayout. Destroyed
 * pages wait in a queue with their video layout still attached, and on reuse the handler switches
 * that layout to the page's new channel.
 */
package com.valnotor.calendar.page.main.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.calendar.base.BaseFragment;
import app.core.AppConfig;
import app.video.presenter.MainVideoPresenter;

import com.google.android.material.tabs.TabLayout;
import com.aldevo.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.videosdk.model.channel.ChannelModel.VideoChannel;
import com.valnotor.calendar.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * One ViewPager page per presenter channel. Tab titles come from getPageTitle.
 */
public class MainVideoFragment extends BaseFragment<MainVideoPresenter> {

    /**
     * Set by MainVideoFragment_ViewBinding; initViewPager needs both views bound before it runs.
     */
    @BindView(R.id.vp_pages)
    public ViewPager mViewPager;

    @BindView(R.id.tab_nav)
    public TabLayout mTabLayout;

    /**
     * Null until initViewPager runs; that null check limits setAdapter and the tab setup to a
     * single call.
     */
    public VideoPagerAdapter pagerAdapter;

    /**
     * Set to true in onChannelsLoaded and never reset in this class, so once it is true, initData
     * skips loadChannels.
     */
    public boolean loaded = false;

    /**
     * Runs on the main looper, so page and adapter changes happen on the UI thread whatever thread
     * posts. Message 100 means the channel list changed. Message 101 means a page view must be
     * filled with its video layout.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Example: when onChannelsLoaded cuts three channels to two, this refresh makes
                // the pager read getCount and the tab titles again.
                case 100:
                    // The adapter is made sure to exist before the refresh, in case channels
                    // arrive before initData built it.
                    initViewPager();
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                // Sent by instantiateItem, with the page view as obj.
                case 101:
                    // Anything other than a RelativeLayout carrying a VideoTag is ignored.
                    if (msg.obj != null && msg.obj instanceof RelativeLayout) {
                        RelativeLayout pageView = (RelativeLayout) msg.obj;
                        if (pageView != null && pageView.getTag() != null) {
                            if (pageView.getTag() instanceof VideoTag) {
                                final VideoTag pageTag = (VideoTag) pageView.getTag();
                                // A page view used for the first time gets a new layout added. A
                                // recycled view keeps its layout, which is then driven with the
                                // page's current channelId.
                                if (pageTag.videoLayout == null) {
                                    pageTag.videoLayout = ScrollVideoRelativeLayout.create(getActivity());
                                    pageView.addView(pageTag.videoLayout);
                                    Log.e("MainVideoPresenter", "channelId1: " + pageTag.channelId);
                                    pageTag.videoLayout.loadChannel(pageTag.channelId);
                                    pageTag.videoLayout.checkEmptyAndLoad();
                                } else {
                                    // Clearing first drops the videos of the channel this view
                                    // showed before it was recycled.
                                    pageTag.videoLayout.clearVideos();
                                    Log.e("MainVideoPresenter", "channelId2: " + pageTag.channelId);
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


    @Override
    public void initData(Bundle savedInstanceState) {
        initViewPager();
        // Channels are requested only while loaded is false.
        if (!loaded) {
            getPresenter().loadChannels();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The id -1 channel is dropped only when there is more than one channel and AppConfig is
     * disabled. This leaves at least one channel.
     */
    public void onChannelsLoaded(int channelSize) {
        // 移除 id 为 -1 的频道
        if (getPresenter().getChannels().size() > 1 && !AppConfig.getInstance().isEnabled()) {
            // Example: channel ids [-1, 5, 7] with AppConfig disabled become [5, 7], while a list
            // holding only [-1] is left as it is.
            for (int i = 0; i < getPresenter().getChannels().size(); i++) {
                if (getPresenter().getChannels().get(i).id == -1) {
                    getPresenter().getChannels().remove(i);
                    // Only the first matching channel is removed. Breaking right after remove also
                    // avoids skipping the element that shifts into index i.
                    break;
                }
            }
        }
        // Set before the refresh, so a later initData skips the channel request.
        loaded = true;
        // Runs on the main thread (the presenter posts it there); the refresh runs at once so the
        // pager never lays out the changed channel list before it.
        handler.dispatchMessage(handler.obtainMessage(100));
    }

    /**
     * Kept as each page view's tag: the channel the page shows now, and its video layout once
     * message 101 has made one. videoLayout stays null until then.
     */
    public class VideoTag {
        public ScrollVideoRelativeLayout videoLayout;
        public int channelId;
    }

    @Override
    public MainVideoPresenter newPresenter() {
        return new MainVideoPresenter();
    }

    /**
     * Builds the adapter only once. The tabs are linked after setAdapter so they take their titles
     * from it.
     */
    public final void initViewPager() {
        // A second call, such as the one from message 100 after initData, does nothing.
        if (pagerAdapter == null) {
            pagerAdapter = new VideoPagerAdapter();
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_video;
    }


    public class VideoPagerAdapter extends PagerAdapter {
        /**
         * Pages removed by destroyItem, waiting to be reused in first-in, first-out order.
         */
        public Queue<RelativeLayout> mRecycleView;

        public VideoPagerAdapter() {
            mRecycleView = new LinkedList<>();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity is the whole
            // test.
            return view == o;
        }

        @Override
        public int getCount() {
            // Reads the presenter's list live, so any change to it needs notifyDataSetChanged
            // before the pager uses it.
            return MainVideoFragment.this.getPresenter().getChannels().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A position past the end of the list throws, so the count and the list must agree
            // whenever the pager asks.
            VideoChannel channel = MainVideoFragment.this.getPresenter().getChannels().get(position);
            if (null != channel) {
                int channelId = channel.id;
                RelativeLayout pageView;

                // Destroyed pages are reused first. Only new pages get a VideoTag, which the 101
                // handler checks for.
                if (mRecycleView.size() > 0) {
                    // poll cannot return null here, since the queue size was checked just above.
                    pageView = mRecycleView.poll();
                } else {
                    pageView = new RelativeLayout(container.getContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pageView.setLayoutParams(params);
                    pageView.setTag(new VideoTag());
                }
                ((VideoTag) pageView.getTag()).channelId = channelId;
                // PagerAdapter expects instantiateItem to add the page to the container itself.
                container.addView(pageView);

                Message loadMessage = Message.obtain();
                loadMessage.what = 101;
                loadMessage.obj = pageView;
                // Even with zero delay, the layout is filled only after instantiateItem returns
                // and the view is attached.
                handler.sendMessageDelayed(loadMessage, 0);
                return pageView;
            }
            // A null channel gets no page view.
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
            // Parked with its video layout still attached, so the next instantiateItem can reuse
            // both.
            mRecycleView.offer(pageView);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the same live list as getCount, so titles follow removals once the adapter is
            // notified.
            VideoChannel channel = MainVideoFragment.this.getPresenter().getChannels().get(position);
            // A null channel or an empty title shows "其他".
            if (channel == null || TextUtils.isEmpty(channel.title)) {
                return "其他";
            } else {
                return channel.title;
            }
        }
    }
}
