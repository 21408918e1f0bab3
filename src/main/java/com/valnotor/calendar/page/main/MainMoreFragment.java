/*
 * Shows the More page of the main screen: a four-column grid of app entries that open their links,
 * buttons that start other pages or ask the presenter to show ads, and page timing reported to
 * TCAgent. initData asks the presenter for the app list only when AppConfig is enabled. bindAds
 * takes the list, builds the grid on its first non-empty call, and on later calls only swaps the
 * data. The same AppConfig flag decides whether the ad group is shown and whether showChaPing
 * runs, and showChaPing runs again each time the fragment is unhidden.
 * MainMoreFragment_ViewBinding fills the annotated fields.
 */
package com.valnotor.calendar.page.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ad.analytics.AdEventReporter;
import com.example.client.sdk.ad.AdLoader;
import lib.calendar.app.common.adapter.AppItemAdapter;
import com.app.calendar.base.BaseFragment;
import app.config.AppUrls;
import app.core.AppConfig;
import app.page.presenter.MainMorePresenter;
import lib.calendar.app.ui.view.decoration.GridSpacingDecoration;
import lib.calendar.app.util.CollectionUtils;
import calendar.core.app.util.DimenUtils;
import app.calendar.core.util.ActivityUtils;
import core.runtime.app.utils.LayoutUtils;
import com.valnotor.calendar.utils.ScreenUtils;

import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AppItemBean;
import com.valnotor.calendar.page.AboutUsActivity;
import com.valnotor.calendar.page.CommonNewsActivity;
import com.valnotor.calendar.page.CommonWebActivity;
import com.valnotor.calendar.page.note.NoteEditActivity;

import java.util.List;

/**
 * 更多
 */
public class MainMoreFragment extends BaseFragment<MainMorePresenter> {

    @BindView(R.id.fl_ad_container)
    public FrameLayout mFlAdContainer;
    /**
     * Null until the first non-empty list reaches bindAds; initAdGrid treats null as meaning the
     * grid has not yet been added to the container.
     */
    public AppItemAdapter adAdapter;
    /**
     * Released in onDestroy when non-null.
     */
    public AdLoader adController;

    @BindView(R.id.group_ad)
    public Group mGroup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_more;
    }

    @Override
    public MainMorePresenter newPresenter() {
        return new MainMorePresenter();
    }

    /**
     * Creates the RecyclerView inside mFlAdContainer at most once; the early return stops repeated
     * calls from adding a second grid to the same container.
     */
    public final void initAdGrid() {
        if (adAdapter != null) {
            return;
        }
        // A click acts only when the item's link is non-empty: it reports the click by app name,
        // then hands the parsed link to whatever activity handles ACTION_VIEW for that URI.
        adAdapter = new AppItemAdapter(getContext(), (pos, item, view) -> {
            AppItemBean itemBean = (AppItemBean) item;
            if (!TextUtils.isEmpty(itemBean.getLink())) {
                AdEventReporter.reportAppItemClick(getContext(), itemBean.getAppName());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(itemBean.getLink());
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
        });
        // The width left for items is the screen width minus both outer paddings (one per side),
        // four item paddings and the gaps, split over four columns.
        int screenWidth = DimenUtils.getScreenWidth();
        int screenPadding = ScreenUtils.getDimensionPx(R.dimen.dp_10) * 2;
        int adItemPadding = ScreenUtils.getDimensionPx(R.dimen.dp_16) * 4;
        int adItemGap = DimenUtils.dpToPx(4.0F) * 2;
        // Integer division truncates. For example, with width 1080, padding 60, item padding 192
        // and gap 24, the width is (1080 - 60 - 192 - 24) / 4 = 201 px.
        int adItemWidth = (screenWidth - screenPadding - adItemPadding - adItemGap) / 4;
        // The computed width is passed as both of the decoration's first two arguments, and the
        // column count of 4 matches the layout manager.
        GridSpacingDecoration decoration = new GridSpacingDecoration(adItemWidth, adItemWidth, 4);
        GridLayoutManager lm = new GridLayoutManager(getContext(), 4);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(decoration);
        // The grid is sized to fill the whole container.
        mFlAdContainer.addView(recyclerView, LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setAdapter(adAdapter);
    }

    /**
     * A null or empty list hides the container with INVISIBLE, so it still keeps its layout space.
     * A non-empty list builds the grid if needed, replaces the adapter data and shows the
     * container.
     */
    public void bindAds(List<AppItemBean> ads) {
        if (CollectionUtils.isNotEmpty(ads)) {
            initAdGrid();
            adAdapter.setData(ads);
            mFlAdContainer.setVisibility(View.VISIBLE);
        } else {
            mFlAdContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With AppConfig disabled, the app list is never requested and the container is hidden at
        // once.
        if (AppConfig.getInstance().isEnabled()){
            getPresenter().loadAppList();
        } else {
            mFlAdContainer.setVisibility(View.INVISIBLE);
        }

        // The ad group is only ever made visible here; when AppConfig is disabled it keeps the
        // visibility its layout gives it.
        if (AppConfig.getInstance().isEnabled()){
            mGroup.setVisibility(View.VISIBLE);

            getPresenter().showChaPing();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Coming back into view repeats the ChaPing request, under the same AppConfig check used
        // in initData.
        if (!hidden && AppConfig.getInstance().isEnabled()) {
            getPresenter().showChaPing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment still pauses along with its activity, so the page-end report is
        // skipped while it is hidden.
        if (!isHidden()) {
            TCAgent.onPageEnd(getActivity().getApplicationContext(), "主页-更多");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity().getApplicationContext(), "主页-更多");
    }

    /**
     * One handler serves eight views and branches on the view id: the first four start pages, and
     * the other four ask the presenter for one of its full-video or reward ads.
     */
    @OnClick({R.id.btn_about_us, R.id.tv_new, R.id.tv_news, R.id.btn_web,
            R.id.action_btn1, R.id.action_btn2, R.id.action_btn3, R.id.action_btn4})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_about_us:
                // The about-us page and the web page start from the fragment, while the note
                // editor and the news page start from its activity.
                ActivityUtils.startActivity(this, AboutUsActivity.class);
                break;
            case R.id.tv_new:
                ActivityUtils.startActivity(getActivity(), NoteEditActivity.class);
                break;
            case R.id.tv_news:
                ActivityUtils.startActivity(getActivity(), CommonNewsActivity.class, CommonNewsActivity.buildArguments(2));
                break;
            case R.id.btn_web:
                // Opens the privacy policy URL from AppUrls in CommonWebActivity.
                ActivityUtils.startActivity(this, CommonWebActivity.class, CommonWebActivity.buildArguments(AppUrls.getPrivacyPolicyUrl()));
                break;
            case R.id.action_btn1:
                getPresenter().showFullVideo1();
                break;
            case R.id.action_btn2:
                getPresenter().showFullVideo2();
                break;
            case R.id.action_btn3:
                getPresenter().showRewardAd1();
                break;
            case R.id.action_btn4:
                getPresenter().showRewardAd2();
                break;
            default:
                break;
        }
    }

    /**
     * Calls showAdToast without forcing, so the toast appears only when debugToasts is set.
     */
    public void showAdMessage(String msg) {
        showAdToast(msg, false);
    }

    /**
     * Always logs with the "ad_" prefix. The toast shows only when AppConfig.debugToasts is set, or
     * when force is true.
     */
    public void showAdToast(String msg, boolean force) {
        Log.e("MainMoreFragment", "ad_" + msg);
        if (AppConfig.getInstance().debugToasts || force) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
