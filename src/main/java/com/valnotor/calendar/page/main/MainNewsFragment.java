/*
 * Builds the News page: a ViewPager of NewsListFragment pages, one tab for each entry in TAB_KEYS,
 * linked to a TabLayout. When AppConfig is enabled, setup waits for two ad loads. Each load sets
 * its own bit in loadedFlags: 0x01 through addPrimaryAds or onNewsLoadFailed, and 0x02 through
 * setSecondaryAds or onNewsEmpty. Once both bits are set, setupTabsIfReady builds the tabs and
 * passes both ad lists into each page's arguments. When AppConfig is disabled, the tabs are built
 * at once with empty ad lists.
 */
package com.valnotor.calendar.page.main;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import lib.calendar.app.common.adapter.HomePagerAdapter;
import com.app.calendar.base.BaseFragment;
import app.core.AppConfig;
import app.page.presenter.MainNewsPresenter;
import lib.calendar.app.ui.model.PageInfo;
import lib.calendar.app.util.CollectionUtils;

import com.google.android.material.tabs.TabLayout;
import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AdItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
public class MainNewsFragment extends BaseFragment<MainNewsPresenter> {

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    public HomePagerAdapter pagerAdapter;
    public List<PageInfo> tabs = new ArrayList<>();

    /**
     * TAB_KEYS and TAB_TITLES are paired by index and must stay the same length, because setupTabs
     * loops over TAB_KEYS and uses the same index into TAB_TITLES.
     */
    public static final String[] TAB_KEYS = new String[]{"top", "shehui", "guonei", "guoji", "yule", "tiyu", "junshi", "keji", "caijing", "shishang"};
    public static final String[] TAB_TITLES = new String[]{"头条", "社会", "国内", "国际", "娱乐", "体育", "军事", "科技", "财经", "时尚"};

    /**
     * Primary ads are appended to this list, while secondary ads replace what was there.
     */
    public List<AdItemBean> primaryAds = new ArrayList<>();
    public List<AdItemBean> secondaryAds = new ArrayList<>();

    /**
     * Bit 0x01 marks the end of the primary load and 0x02 the end of the secondary load; 0x03
     * means both have ended.
     */
    public int loadedFlags;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_news;
    }

    @Override
    public MainNewsPresenter newPresenter() {
        return new MainNewsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both loads start together, and the order in which they finish does not matter because
        // each sets its own bit.
        if (AppConfig.getInstance().isEnabled()){
            getPresenter().loadTopNewsAds();
            getPresenter().loadBottomNewsAds();
        } else {
            setupTabs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            TCAgent.onPageEnd(getActivity().getApplicationContext(), "主页-新闻");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity().getApplicationContext(), "主页-新闻");
    }

    public void addPrimaryAds(List<AdItemBean> ads) {
        if (CollectionUtils.isNotEmpty(ads)) {
            primaryAds.addAll(ads);
        }
        loadedFlags |= 0x01;
        setupTabsIfReady();
    }

    /**
     * A null or empty list leaves any earlier secondary ads in place but still marks this load as
     * done.
     */
    public void setSecondaryAds(List<AdItemBean> ads) {
        if (CollectionUtils.isNotEmpty(ads)) {
            secondaryAds.clear();
            secondaryAds.addAll(ads);
        }
        loadedFlags |= 0x02;
        setupTabsIfReady();
    }

    // Tabs are built once both ad lists have been reported
    public final void setupTabsIfReady() {
        if (loadedFlags == 0x03) {
            setupTabs();
        }
    }

    /**
     * Each page gets its key, both ad lists, the presenter's ad flag and the ad id passed through
     * sanitizeSource. The tabs are appended to the tabs list before the adapter is built from it.
     */
    public final void setupTabs() {
        for (int i = 0; i < TAB_KEYS.length; i++) {
            Bundle arguments = NewsListFragment.newArguments(TAB_KEYS[i],
                    primaryAds,
                    secondaryAds,
                    getPresenter().getHasNewsAd(),
                    AppConfig.getInstance().sanitizeSource(getPresenter().getNewsAdId())
            );
            PageInfo pageInfo = new PageInfo(NewsListFragment.class, TAB_TITLES[i], arguments);
            tabs.add(pageInfo);
        }
        pagerAdapter = new HomePagerAdapter(getContext(), getChildFragmentManager(), tabs);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * A failure of the primary ads still counts as reported, so the tabs are built without them.
     */
    public void onNewsLoadFailed(String error) {
        loadedFlags |= 0x01;
        setupTabsIfReady();
    }

    /**
     * An empty secondary result clears any secondary ads and still counts as reported.
     */
    public void onNewsEmpty(String msg) {
        secondaryAds.clear();
        loadedFlags |= 0x02;
        setupTabsIfReady();
    }

}
