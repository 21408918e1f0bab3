/*
 * Shows a scrolling home feed: a weather header at the top of the list, three ad slots inside that
 * header, and paged native content from Baidu's NativeCPUManager below it. newInstance packs a
 * location and up to three ad beans into the arguments, and onViewCreated reads them back,
 * registers for events, builds the views and calls loadWeather. On its first call with the feature
 * switch on, loadWeather creates the ad manager, requests page 1 and fills the header slots. Later
 * pages are requested by the scroll listener through requestAds, and the CPUAdListener callbacks
 * move currentPage and pendingPage. The root view is kept when the view is recreated, so setup
 * steps first check for objects that already exist.
 */
package app.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import core.ad.render.callback.AdViewCallback;
import calendar.core.app.manager.AdManager;
import com.valnotor.calendar.common.adapter.NewsAdapter;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import calendar.core.app.common.event.MessageListener;
import calendar.core.app.util.DimenUtils;
import core.runtime.app.listener.scroll.EndlessScrollListener;

import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.page.main.weather.WeatherHeader;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;

import java.io.Serializable;
import java.util.List;

public class HomeFeedFragment extends Fragment implements NativeCPUManager.CPUAdListener, MessageListener {
    /**
     * Becomes true once loadWeather has set up the ad manager, so pull-to-refresh reloads the
     * weather without repeating the ad setup.
     */
    public boolean adsRequested;
    public String location;
    public FRecyclerView recyclerView;
    public NewsAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public WeatherHeader weatherHeader;
    /**
     * Page last delivered by the ad manager; pendingPage is the page last requested, set back to
     * currentPage when that request fails. Both start at 0 so that the first request for page 1
     * passes the guard in requestAds.
     */
    public int currentPage = 0;
    /**
     * Created by the first enabled loadWeather; requestAds uses it, so it needs that call to have
     * run first.
     */
    public NativeCPUManager cpuAdManager;
    public int pendingPage = 0;
    public View rootView;
    /**
     * Ad descriptions for header slots 0, 1 and 2, read from the arguments; a null one makes
     * bindAdSlot load source 1 instead.
     */
    public AdItemBean ad1;
    public AdItemBean ad2;
    public AdItemBean ad3;
    public int getCurrentPage() {
        return currentPage;
    }
    /**
     * Wires the adapter and list only once; later calls, such as the one from onAdDataLoaded, do
     * nothing because adapter is already set.
     */
    public final void initAdapter() {
        if (adapter == null) {
            adapter = new NewsAdapter(this.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((position, item, textView) -> {
                // The cast needs each clicked item to be an IBasicCPUData; the click is handed
                // back to that item along with the tapped text view.
                IBasicCPUData basicCPUData = (IBasicCPUData) item;
                basicCPUData.handleClick(textView);
            });
            if (app.core.AppConfig.getInstance().isEnabled()) {
                // load the next page of feed ads when scrolled near the end
                recyclerView.addOnScrollListener(new EndlessScrollListener(3) {
                    @Override
                    public void onLoadMore(RecyclerView view) {
                        // Asks for the page after the last delivered one; while that page is
                        // pending, requestAds ignores the repeats, so a burst of scroll events
                        // sends one request.
                        requestAds(getCurrentPage() + 1);
                    }
                });
            }
        }
    }
    /**
     * Registers this fragment as the listener for three event types, but only when the feature
     * switch is on.
     */
    public final void registerListeners() {
        if (app.core.AppConfig.getInstance().isEnabled()) {
            EventManager.getInstance().register(EventType.LOCATION_CHANGED, this);
            EventManager.getInstance().register(EventType.SETTINGS_CHANGED, this);
            EventManager.getInstance().register(EventType.LANGUAGE_CHANGED, this);
        }
    }
    @Override
    public void onAdLoaded(List<IBasicCPUData> ads) {
        // The pending page is now the delivered one; its items fill an empty list or are appended.
        currentPage = pendingPage;
        onAdDataLoaded(currentPage, ads);
    }
    @Override
    public void onAdClick() {
    }
    @Override
    public void onAdError(String message, int type) {
        // The failed page may be asked for again.
        pendingPage = currentPage;
    }
    @Override
    public void onAdStatusChanged(String appPackageName) {
    }
    @Override
    public void onNoAd(String message, int code) {
        // Example: with currentPage 2 and pendingPage 3, both become 2, so a later requestAds(3)
        // passes the guard again.
        pendingPage = currentPage;
    }
    @Override
    public void onVideoDownloadFailed() {
    }
    @Override
    public void onVideoDownloadSuccess() {
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then reused, so the list, header and ad views survive
        // the fragment's view being destroyed and created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_feed, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept root view must be detached from its old parent, because a view can have only
        // one parent and returning it again from onCreateView would otherwise fail.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // The header exists only after initViews has run, hence the null check.
        if (weatherHeader != null) weatherHeader.onPageResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is set up: no listeners, views, header or ads.
        if (getArguments() != null) {
            location =  getArguments().getString("LOCATION");
            Serializable serializable1 = getArguments().getSerializable("AD1");
            if (serializable1 != null) ad1 = (AdItemBean) serializable1;
            Serializable serializable2 = getArguments().getSerializable("AD2");
            if (serializable2 != null) ad2 = (AdItemBean) serializable2;
            Serializable serializable3 = getArguments().getSerializable("AD3");
            if (serializable3 != null) ad3 = (AdItemBean) serializable3;
            // The order matters: loadWeather uses refreshLayout and weatherHeader, which initViews
            // creates, and bindAdSlot inside it reads the header's frame layouts.
            registerListeners();
            initViews(view);
            loadWeather(location);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initViews has created the header, so the call is skipped until then.
        if (weatherHeader != null) weatherHeader.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * Static helpers that take the fragment explicitly; the refresh listener uses them to reload
     * the stored location.
     */
    public static void reloadLocation(HomeFeedFragment self, String location) {
        self.loadWeather(location);
    }
    public static String getLocation(HomeFeedFragment self) {
        return self.location;
    }
    /**
     * Null ad beans are left out of the bundle, so onViewCreated reads them back as null and the
     * matching field stays null.
     */
    public static HomeFeedFragment newInstance(String location, AdItemBean ad1, AdItemBean ad2, AdItemBean ad3) {
        Bundle args = new Bundle();
        args.putString("LOCATION", location);
        if (ad1 != null) args.putSerializable("AD1", ad1);
        if (ad2 != null) args.putSerializable("AD2", ad2);
        if (ad3 != null) args.putSerializable("AD3", ad3);
        HomeFeedFragment fragment = new HomeFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The header load runs on every call, including pull-to-refresh; the ad block below runs only
     * once per fragment instance because adsRequested stays true.
     */
    public final void loadWeather(String location) {
        if (weatherHeader != null) weatherHeader.load(location, refreshLayout);
        if (!adsRequested && app.core.AppConfig.getInstance().isEnabled()) {
            adsRequested = true;
            cpuAdManager = new NativeCPUManager(this.getContext(), "YOUR_BAIDU_APP_ID", this);
            // Landing pages open with regular font size and dark mode off.
            cpuAdManager.setLpFontSize(CpuLpFontSize.REGULAR);
            cpuAdManager.setLpDarkMode(false);
            requestAds(1);
            bindAdSlot(0, ad1);
            bindAdSlot(1, ad2);
            bindAdSlot(2, ad3);
        }
    }
    /**
     * The refresh layout and list are looked up on every call, but the header is created and added
     * only once.
     */
    public final void initViews(View view) {
        refreshLayout = view.findViewById(R.id.srl_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadLocation(HomeFeedFragment.this, getLocation(HomeFeedFragment.this));
            }
        });
        recyclerView = view.findViewById(R.id.rv_home_feed);
        initAdapter();
        // A recreated view is the kept root view, whose list already has the header.
        if (weatherHeader != null) return;
        weatherHeader = new WeatherHeader(getContext());
        // RecyclerView.LayoutParams are used because the header sits inside the list; it fills the
        // width and takes its height from its content.
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        weatherHeader.setLayoutParams(params);
        recyclerView.addHeaderView(weatherHeader);
    }
    public void refreshHeader() {
        if (weatherHeader != null) weatherHeader.refresh();
    }
    public final void bindAdSlot(int slotId, AdItemBean ad) {
        FrameLayout frameLayout;
        // Slots 0 and 1 use the first two header frames; any other slotId falls through to the
        // third.
        if (slotId == 0) {
             frameLayout = weatherHeader.getFrameLayout();
        } else if (slotId == 1) {
            frameLayout = weatherHeader.getFrameLayout2();
        } else {
            frameLayout = weatherHeader.getFrameLayout3();
        }
        // ad width: screen width minus a 16dp margin on each side
        int width = DimenUtils.px2dp(DimenUtils.getScreenWidth() - DimenUtils.dp2px(16.0F) * 2);
        // A supplied bean loads an ad only when its type is 2, using its id, passed through
        // sanitizeSource, as the source; other types leave the frame empty. With no bean, source 1
        // is loaded.
        if (ad != null) {
            if (ad.getType() == 2) {
                int source = app.core.AppConfig.getInstance().sanitizeSource(ad.getId());
                AdManager.loadAd(getActivity(), source, slotId, width, 0, new AdViewCallback(getContext(), source, frameLayout));
            }
        } else {
            AdManager.loadAd(getActivity(), 1, slotId, width, 0, new AdViewCallback(getContext(), 1, frameLayout));
        }
    }
    public void onAdDataLoaded(int page, List<IBasicCPUData> ads) {
        initAdapter();
        // An empty adapter takes the batch through setData; otherwise the batch is appended, so
        // items stay in the order they arrive.
        if (adapter.getItemCount() == 0) {
            adapter.setData(ads, null);
        } else {
            adapter.addData(ads);
        }
    }
    public void requestAds(int page) {
        // A page is skipped when it has already been delivered or is still pending. Example: with
        // currentPage 1 and pendingPage 2, requestAds(2) does nothing until onAdLoaded, onAdError
        // or onNoAd runs.
        if (currentPage != page && pendingPage != page) {
            pendingPage = page;
            CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
            builder.setDownloadAppConfirmPolicy(1);
            builder.setCustomUserId(app.core.AppConfig.getInstance().getDeviceId());
            CPUAdRequest adRequest = builder.build();
            cpuAdManager.setRequestParameter(adRequest);
            // Each request is given 10 seconds before it times out.
            cpuAdManager.setRequestTimeoutMillis(10000);
            cpuAdManager.loadAd(page, 1022, true);
        }
    }
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == EventType.LOCATION_CHANGED) {
        } else if (what == EventType.SETTINGS_CHANGED) {
        } else if (what == EventType.LANGUAGE_CHANGED) {
        }
    }
}
