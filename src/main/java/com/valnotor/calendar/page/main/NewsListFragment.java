/*
 * Shows a pull-to-refresh list of news items loaded through NewsListPresenter. When the arguments
 * enable ads, it also places a native feed ad in the list and a native header ad above it, both
 * loaded through AdManager. initData starts the list load and the ad request side by side, so
 * onNewsLoaded and the ad callbacks can arrive in either order. Both sides therefore read and set
 * bits in adFlags to decide which of them inserts the ad into the adapter. A native ad view
 * reaches the adapter through a cached ViewProvider, and a failed native ad falls back to the
 * AdItemBean passed in the arguments.
 */
package com.valnotor.calendar.page.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.valnotor.calendar.R;
import com.valnotor.calendar.ad.sdk.listener.NativeAdListener;
import com.app.calendar.base.BaseFragment;
import com.valnotor.calendar.common.adapter.NewsAdapter;
import app.page.presenter.NewsListPresenter;
import app.ui.holder.ContainerHolder;
import app.imageloader.ImageLoader;
import calendar.core.app.manager.AdManager;
import com.valnotor.calendar.helper.Navigator;
import lib.calendar.app.util.CollectionUtils;
import calendar.core.app.util.DimenUtils;
import com.valnotor.calendar.utils.ScreenUtils;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.valnotor.calendar.common.adapter.viewholder.NewsAdHeader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.domain.bean.NewsItemBean;
import com.valnotor.calendar.page.CommonNewsDetailActivity;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表Fragment
 */
public class NewsListFragment extends BaseFragment<NewsListPresenter> {

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    public FRecyclerView mRecyclerView;

    public NewsAdapter adapter;
    /**
     * Category requested when there are no arguments; when a bundle is present, ARG_NEWS_TYPE
     * replaces it, even with null if that key is absent.
     */
    public String newsType = "top";



    /**
     * Fallback ad item from the arguments. It is placed in the list directly when ads are
     * disabled, or added after the native feed ad fails.
     */
    public AdItemBean adNews;
    /**
     * Fallback header ad from the arguments, bound by showHeaderAd when the native header ad fails
     * or does not load.
     */
    public AdItemBean headerAdNews;

    /* 新闻列表已展示 */
    private static final int fAdShowed = 1;
    /* 是否支持广告 */
    private static final int fAdEnabled = 1 << 1;
    /* 广告位已渲染 */
    private static final int fAdRendered = 1 << 2;
    /* 新闻广告渲染失败 */
    private static final int fAdRenderFailed = 1 << 3;
    /*头图广告出结果*/
    private static final int fAdHeaderSettled = 1 << 4;
    /*头图广告渲染失败*/
    private static final int fAdHeaderRenderFailed = 1 << 5;

    /**
     * 广告标志
     */
    public int adFlags;
    /**
     * Ad slot passed to AdManager; -1 stops initData from requesting a native ad even when ads are
     * enabled.
     */
    public int adSource;

    /**
     * Native feed ad view, set when onAdShow reports a non-header ad and read through
     * getAdViewProvider.
     */
    public View adView;
    public View headerAdView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            newsType = getArguments().getString(ARG_NEWS_TYPE);
            if (getArguments().getBoolean(ARG_ENABLE_AD)) {
                // fAdEnabled is set only here, so onNewsLoaded takes the ad branch only when
                // newArguments received adEnabled true.
                adFlags |= fAdEnabled;
                adSource = getArguments().getInt(ARG_AD_SOURCE);
            }
            final Serializable s = getArguments().getSerializable(ARG_AD_NEWS);
            if (s != null) {
                adNews = (AdItemBean) s;
            }

            final Serializable hs = getArguments().getSerializable(ARG_HEADER_AD_NEWS);
            if (hs != null){
                headerAdNews = (AdItemBean) hs;
            }
        }

        // The spinner for the first load is turned off by either onNewsLoaded or onNewsFailed.
        mSwipeRefreshLayout.setRefreshing(true);
        getPresenter().loadNewsList(newsType);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing fAdShowed makes ad callbacks that arrive during the reload leave the
            // adapter alone. The reloaded list then picks up the ad state from the flags in
            // onNewsLoaded.
            adFlags &= ~fAdShowed;
            getPresenter().loadNewsList(newsType);
        });

        // The ad request runs while the list is still loading, so neither side may assume the
        // other has finished.
        if (isAdEnabled() && adSource != -1) {
            loadFeedAd();
        }
    }

    /**
     * 是否支持广告
     */
    public final boolean isAdEnabled() {
        return (adFlags & fAdEnabled) != 0;
    }

    /**
     * 展示新闻列表
     */
    public void onNewsLoaded(List<NewsItemBean> data) {
        Log.e("NewsListFragment", "onNewsDataSucc");
        // The adapter is first built here, not in initData, so ad callbacks that fire before any
        // list arrives must check fAdShowed before using it.
        ensureAdapter();
        mSwipeRefreshLayout.setRefreshing(false);
        if (isAdEnabled()) {

            //广告已出结果
            if (isAdSettled()) {
                // If the feed ad failed or only the header ad has settled, this stays null and no
                // feed ad slot is added. The argument fallback is not used on this path.
                AdItemBean adItemBean = null;
                //有广告展示
                if (isAdRendered()) {
                    // A bare item of type 2 marks the feed ad slot, and the view itself comes from
                    // getAdViewProvider.
                    adItemBean = new AdItemBean();
                    adItemBean.setType(2);
                }
                //列表广告会添加在列表当中
                adapter.setData(data, adItemBean, getAdViewProvider(), null, getHeaderAdViewProvider());
            } else {
                // No ad result yet: the list is shown without an ad. onAdShow or a failure
                // callback adds the ad later, once it sees fAdShowed.
                adapter.setData(data, null);
            }

        } else {
            // Ads disabled: the argument fallback, which may be null, goes into the list directly.
            adapter.setData(data, adNews);
        }
        // Set after setData so that ad callbacks from now on insert straight into the filled
        // adapter.
        adFlags |= fAdShowed;
    }

    /**
     * 已经尝试展示广告，是否出结果
     */
    public final boolean isAdSettled() {
        //头图 / 信息流 出结果
        return (adFlags & (fAdHeaderSettled | fAdRendered | fAdRenderFailed | fAdHeaderRenderFailed)) != 0;
    }

    /**
     * 信息流广告已渲染
     */
    public final boolean isAdRendered() {
        return (adFlags & fAdRendered) != 0;
    }

    /**
     * 新闻加载失败
     */
    public void onNewsFailed(String errorMsg) {
        // The list keeps whatever it showed before; only the spinner and a message change.
        mSwipeRefreshLayout.setRefreshing(false);
        showTs(errorMsg);
    }


    @Override
    public NewsListPresenter newPresenter() {
        return new NewsListPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("track", "NewsListFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("track", "NewsListFragment OnResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("track", "NewsListFragment setUserVisibleHint --" + isVisibleToUser);
    }


    private static final String ARG_NEWS_TYPE = "arg_news_type";
    private static final String ARG_ENABLE_AD = "arg_enable_ad";
    private static final String ARG_AD_SOURCE = "arg_ad_source";
    private static final String ARG_AD_NEWS = "arg_ad_news";

    private static final String ARG_HEADER_AD_NEWS = "arg_header_ad_news";

    /**
     * Builds the bundle that initData reads. Only the first element of each ad list is stored, and
     * an empty list or a null first element leaves that key out, so initData keeps the field null.
     */
    public static Bundle newArguments(String type,List<AdItemBean> newsData,List<AdItemBean> headerNewsData, boolean adEnabled, int adSource) {
        Bundle args = new Bundle();
        args.putString(ARG_NEWS_TYPE, type);
        if (CollectionUtils.isNotEmpty(newsData)) {
            if (newsData.get(0) != null) {
                args.putSerializable(ARG_AD_NEWS, newsData.get(0));
            }
        }

        if (CollectionUtils.isNotEmpty(headerNewsData)) {
            if (headerNewsData.get(0) != null) {
                args.putSerializable(ARG_HEADER_AD_NEWS, headerNewsData.get(0));
            }
        }
        args.putBoolean(ARG_ENABLE_AD, adEnabled);
        args.putInt(ARG_AD_SOURCE, adSource);
        return args;
    }

    public final void ensureAdapter() {
        if (adapter == null) {
            // Built once and reused on later calls, so the layout manager and the click listener
            // are attached only a single time.
            this.adapter = new NewsAdapter(getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);

            // Items are dispatched by type. Native CPU items handle their own click with the view
            // holder; ads open their url and articles open in CommonNewsDetailActivity.
            adapter.setOnItemClickListener((position, o, vh) -> {
                if (o instanceof AdItemBean) {
                    Navigator.open(getActivity(), ((AdItemBean) o).getUrl());
                } else if (o instanceof NewsItemBean) {
                    Intent intent = new Intent(getActivity(), CommonNewsDetailActivity.class);
                    intent.putExtra("arg_news_data", (NewsItemBean) o);
                    startActivity(intent);
                } else if (o instanceof IBasicCPUData) {
                    ((IBasicCPUData) o).handleClick(vh);
                }
            });
        }
    }


    /**
     * 信息流广告容器
     */
    public ContainerHolder.ViewProvider adViewProvider;

    /**
     * Created once and cached. getView reads adView each time it is called, so the adapter gets
     * the current feed ad view rather than the one present when the provider was made.
     */
    public ContainerHolder.ViewProvider getAdViewProvider(){
        if (adViewProvider == null){
            adViewProvider = new ContainerHolder.ViewProvider() {
                @Override
                public View getView() {
                    return adView;
                }
            };
        }
        return adViewProvider;
    }

    /**
     * 头图广告容器
     */
    public ContainerHolder.ViewProvider headerAdViewProvider;

    /**
     * Same lazy, cached provider, reading headerAdView each time getView is called.
     */
    public ContainerHolder.ViewProvider getHeaderAdViewProvider(){
        if (headerAdViewProvider == null){
            headerAdViewProvider = new ContainerHolder.ViewProvider() {
                @Override
                public View getView() {
                    return headerAdView;
                }
            };
        }
        return headerAdViewProvider;
    }

    /**
     * 信息流广告
     */
    public final void loadFeedAd() {
        // Ad width in dp: the screen width minus base_space on both sides, converted from px. For
        // example, a 1080 px screen with 48 px spacing gives 984 px before the conversion.
        int w = DimenUtils.pxToDp(DimenUtils.getScreenWidth() - 2 * ScreenUtils.getDimen(R.dimen.base_space));
        // The listener's which argument separates the header ad (0) from the feed ad (any other
        // value).
        AdManager.loadAd(getActivity(), adSource, 2,
                w,0,new NativeAdListener(getContext(), adSource, null) {
                    @Override
                    public boolean onAdShow(int which, View view, String title) {
                        Log.e("NewsListFragment","toShowAd");
                        // The header ad goes straight into the RecyclerView header, which does not
                        // depend on the adapter or on fAdShowed.
                        if (which == 0) {
                            //作为列表头部展示
                            mRecyclerView.addHeaderView(view);
                            adFlags |= fAdHeaderSettled;
                        } else {
                            adView = view;
                            adFlags |= fAdRendered;
                            // Insert now only if the list is already shown. Otherwise onNewsLoaded
                            // sees fAdRendered and adds the ad itself.
                            if((adFlags & fAdShowed) != 0){
                                adapter.addAdView(getAdViewProvider());
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onAdRenderFail(int which, View view, String title) {
                        super.onAdRenderFail(0, view, title);
                        Log.e("NewsListFragment","onAdRenderFail");
                        // A failed header ad is replaced by the argument-supplied header ad, if
                        // there is one.
                        if (which == 0) {
                            adFlags |= fAdHeaderRenderFailed;
                            showHeaderAd();
                        } else {
                            // If the list is not shown yet, onNewsLoaded counts this flag as a
                            // settled result without a rendered ad and adds no feed ad.
                            adFlags |= fAdRenderFailed;
                            //没展示成功跟加载失败作用是一样的
                            if((adFlags & fAdShowed) != 0 && adNews != null){
                                //把普通广告加入进去
                                adapter.addAdView(adNews);
                            }
                        }
                    }

                    @Override
                    public void onLoadFail(int which, String title, String errorMsg) {
                        super.onLoadFail(0, title, errorMsg);
                        Log.e("NewsListFragment","onLoadFail");
                        // A load failure takes the same fallbacks as a render failure, for the
                        // header ad and for the feed ad.
                        if (which == 0) {
                            adFlags |= fAdHeaderRenderFailed;
                            showHeaderAd();
                        } else {
                            adFlags |= fAdRenderFailed;
                            if((adFlags & fAdShowed) != 0 && adNews != null){
                                //把普通广告加入进去
                                adapter.addAdView(adNews);
                            }
                        }
                    }
                });
    }

    public final void showHeaderAd(){
        // Without a fallback header ad nothing is shown. Otherwise the header is built against
        // mRecyclerView, and a click opens the ad's url.
        if (headerAdNews != null){
            NewsAdHeader header = new NewsAdHeader(LayoutInflater.from(getContext()),
                    ImageLoader.of(this),
                    mRecyclerView);
            header.bindData(0, headerAdNews, new NewsAdHeader.OnAdClickListener() {
                @Override
                public void onAdClick(AdItemBean adItemBean) {
                    //打开头图广告链接
                    Navigator.open(getActivity(),adItemBean.getUrl());
                }
            });
        }
    }


}
