/*
 * Builds the weather screen's pager. initData finds the ViewPager, creates the NativeCPUManager
 * with the presenter as its listener and asks the presenter for all ads. onAdsReady then makes one
 * HomeFeedFragment per saved city id, or one for AppConfig.cityCode when none are saved. Each page
 * gets the presenter's top, middle and bottom ads, and an adapter is set over that list.
 */
package com.valnotor.calendar.page.main.weather;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.calendar.base.BaseFragment;
import app.config.AppConfig;
import app.ui.home.HomeFeedFragment;
import app.weather.core.bean.CityBean;
import app.weather.core.bean.CityInfo;
import app.weather.presenter.MainWeatherPresenter;

import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.valnotor.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气：每个已保存的城市一页（没有保存时为默认城市），每页是天气头部加资讯流。
 * 三个头部广告位（9、10、11）取回后才建立页面。
 */
public class MainWeatherFragmentV1 extends BaseFragment<MainWeatherPresenter> {

    public NativeCPUManager cpuManager;
    public ViewPager viewPager;
    /**
     * Filled only in onAdsReady; the adapter reads it live for both its pages and its count.
     */
    public List<HomeFeedFragment> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_weather;
    }

    @Override
    public MainWeatherPresenter newPresenter() {
        return new MainWeatherPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager = rootView.findViewById(R.id.vp_weather);

        cpuManager = new NativeCPUManager(getContext(), "YOUR_BAIDU_APP_ID", getPresenter());
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        cpuManager.setLpDarkMode(false);

        getPresenter().fetchAllAds();
    }

    public void onAdsReady() {
        List<String> locations = new ArrayList<>();
        for (CityInfo city : CityBean.load(getContext())) {
            locations.add(city.getCityId());
        }
        if (locations.isEmpty()) {
            // Example: with no saved cities the pager still gets exactly one page, for the default
            // city code.
            locations.add(AppConfig.cityCode);
        }
        for (String location : locations) {
            pages.add(HomeFeedFragment.newInstance(location, getPresenter().topAd, getPresenter().middleAd, getPresenter().bottomAd));
        }
        // The adapter uses the child fragment manager, so the pages belong to this fragment. With
        // this behavior flag, visibility reaches the pages through setUserVisibleHint.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }
}
