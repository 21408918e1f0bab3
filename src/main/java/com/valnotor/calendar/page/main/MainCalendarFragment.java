/*
 * Runs the home calendar screen: a calendar widget above a list whose header views hold three ad
 * slots, a date-info block and a weather block, followed by a paged news feed. A date picked in
 * the calendar widget goes through setCurrentDate, which fills the date header text and asks the
 * presenter to load that day. The presenter then calls back onSuitAvoidLoaded, onOfficialAdData,
 * onOfficialAdData2, onOfficialAdData3, onWeatherLoaded and onBaiduAdLoaded. Each ad slot has its
 * own container, house-ad item and SDK ad id; the data callbacks set these fields before the
 * matching load or show method reads them. initData needs bindUI to have run first, because
 * setCurrentDate writes into header views that bindUI creates.
 */
package com.valnotor.calendar.page.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.calendar.base.BaseFragment;
import com.valnotor.calendar.common.adapter.NewsAdapter;
import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import calendar.core.app.common.event.MessageListener;
import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import com.example.client.sdk.ad.AdLoader;
import core.runtime.app.ad.loader.wrapper.AdActionWrapper;
import ad.analytics.AdEventReporter;
import calendar.core.app.manager.AdManager;
import com.valnotor.calendar.helper.Navigator;
import app.page.presenter.MainCalendarPresenter;
import app.calendar.core.util.ActivityUtils;
import core.runtime.app.utils.AqiUtils;
import lib.calendar.app.util.CollectionUtils;
import core.runtime.app.utils.DateUtils;
import calendar.core.app.util.DimenUtils;
import core.runtime.app.utils.LayoutUtils;
import com.valnotor.calendar.utils.ScreenUtils;
import core.runtime.app.utils.WeekNames;
import com.calendar.app.widget.SafeClickListener;
import core.runtime.app.listener.scroll.EndlessScrollListener;

import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.Lunar;
import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AQIBean;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.domain.bean.DateBean;
import com.valnotor.calendar.domain.bean.WeatherBean;
import com.valnotor.calendar.domain.db.NoteEntry;
import com.valnotor.calendar.page.NoteModifyActivity;
import com.valnotor.calendar.widgets.dialog.PureADDialog;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;
import com.valnotor.calendar.widgets.tv.CompatTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Listens for events only to catch LOCATION_UPDATED when weather could not be loaded at start-up.
 */
public class MainCalendarFragment extends BaseFragment<MainCalendarPresenter>
        implements MessageListener {

    @BindView(R.id.tv_cur_date)
    public TextView mTVCurDate;
    @BindView(R.id.miui_calendar)
    public Miui10Calendar mCalendar;
    @BindView(R.id.rv_home)
    public FRecyclerView mRecyclerView;

    /**
     * Day currently shown in the header, null until the first setCurrentDate; onSuitAvoidLoaded
     * compares replies against it.
     */
    public LocalDate currentDate;

    /**
     * Slot containers, all GONE at first. Each one is filled either by the ad SDK through
     * loadOfficialAdN, or with an image of adItemN through showOfficialAdN.
     */
    public FrameLayout flAdContainer1;
    public FrameLayout flAdContainer2;
    public FrameLayout flAdContainer3;
    /**
     * House-ad entry per slot, taken from the last non-type-2 entry the data callback saw; it
     * keeps its old value if a new list has no such entry.
     */
    public AdItemBean adItem1;
    public AdItemBean adItem2;
    public AdItemBean adItem3;

    public TextView tvSuit;
    public TextView tvAvoid;
    public TextView tvEra;
    public TextView tvLunarDay;
    public TextView tvWeekInfo;

    /**
     * Holds only the slot 1 banner loader, so that onDestroy can release it; the slot 2 and slot 3
     * loads are not kept.
     */
    public AdLoader adView;
    public NewsAdapter adapter;
    public NativeCPUManager cpuManager;

    /**
     * Weather views stay null until initWeatherView runs; tvCity doubles as the marker that they
     * exist.
     */
    public TextView tvWeatherText;
    public TextView tvTempRange;
    public CompatTextView tvCity;
    public TextView tvWeatherInfo;
    public TextView tvTemperature;
    public TextView tvAqi;
    public TextView tvWind;
    public TextView tvHumidity;
    public FrameLayout flWeatherContainer;


    @Override
    public void bindUI(View rootView) {
        // mRecyclerView and mCalendar are used next, so the view binding must already have filled
        // them; the adapter is set before any header view is added.
        super.bindUI(rootView);
        initAdapter();
        initAdContainers();

        // Calendar selection changes go through setCurrentDate, which does nothing when the day is
        // unchanged.
        mCalendar.setOnCalendarChangedListener((calendar, year, month, currentDate, dateChangeBehavior) -> {
            setCurrentDate(currentDate);
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // 创建一个信息流广告的管理类
        cpuManager = new NativeCPUManager(getContext(), "YOUR_BAIDU_APP_ID", getPresenter());
        // 设置详情页字体大小
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        // 设置是否夜间模式显示
        cpuManager.setLpDarkMode(false);

        // Fills the date header with today before any ad loads, so the header is never blank while
        // the other requests run.
        setCurrentDate(LocalDate.now());

        // All ad work (feed page 1, house-ad lists, popup and the slot 3 SDK load) runs only when
        // this config flag is on; otherwise none of it is requested here.
        if (AppConfig.getInstance().isEnabled()) {
            getPresenter().loadAd(1);
            loadPresenterData();

            showPopupAd();
            // Slot 3 starts an SDK load right away while officialAdId3 is still 0, before
            // onOfficialAdData3 has delivered anything; sanitizeSource decides whether 0 is
            // usable.
            loadOfficialAd3();
        }

        // With no province known yet, weather waits for a LOCATION_UPDATED event; handleMessage then
        // makes the same call.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProvince())) {
            getPresenter().loadWeather(AppConfig.getInstance().getCity());
        } else {
            EventManager.getInstance().register(EventType.LOCATION_UPDATED, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters even when initData never registered, so both start-up paths are covered.
        EventManager.getInstance().unregister(EventType.LOCATION_UPDATED, this);
        if (adView != null) {
            adView.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page only while the fragment is visible; onResume starts it
        // unconditionally.
        if (!isHidden()) {
            TCAgent.onPageEnd(getActivity().getApplicationContext(), "主页-日历");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity().getApplicationContext(), "主页-日历");
    }

    @OnClick({R.id.tv_cur_date, R.id.fab_add_note})
    public void onViewClick(View view) {
        // Both branches build the same Date: the selected day as yyyy-M-d with no zero padding,
        // joined with the current clock time as HH:mm, then parsed back with the matching pattern.
        // currentDate must be non-null, which initData ensures.
        if (view.getId() == R.id.fab_add_note) {

            String planTime = currentDate.toString("yyyy-M-d");
            Date parse = DateUtils.parse(planTime + " " +
                    DateUtils.format(new Date(), "HH:mm"), "yyyy-M-d HH:mm");
            NoteEntry data = new NoteEntry();
            // The new note is planned for the selected day at the current time of day, and it is
            // handed to NoteModifyActivity as its arguments.
            data.setPlanTime(parse.getTime());

            ActivityUtils.start(getActivity(), NoteModifyActivity.class,
                    NoteModifyActivity.newArguments(data));
        } else {
            String planTime = currentDate.toString("yyyy-M-d");
            Date parse = DateUtils.parse(planTime + " " +
                    DateUtils.format(new Date(), "HH:mm"), "yyyy-M-d HH:mm");

            // The picker opens on the selected day. Calendar months count from zero, so 0 is
            // January and 11 is December; the range ends on the 30th of the last month.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(parse);
            // 起始日期
            Calendar startDate = Calendar.getInstance();
            // 终止日期
            Calendar endDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            endDate.set(2099, 11, 30);

            /// time view.
            c.b.b.b.TimePickerBuilder pickerBuilder = new c.b.b.b.TimePickerBuilder(getContext(), (date, v) -> {
                String curDate = DateUtils.format(date, "yyyy-MM-dd");
                mCalendar.jumpDate(curDate);
            });
            pickerBuilder.a(startDate, endDate);
            pickerBuilder.a("");
            pickerBuilder.a(new boolean[]{true, true, true, false, false, false});
            pickerBuilder.k(getResources().getColor(R.color.themeTextColor));
            pickerBuilder.b(getResources().getColor(R.color.colorPrimaryDark));
            pickerBuilder.g(getResources().getColor(R.color.colorPrimary));
            pickerBuilder.j(getResources().getColor(R.color.themeTextColorMin));
            pickerBuilder.i(getResources().getColor(R.color.themeBackgroundColor));
            pickerBuilder.h(getResources().getColor(R.color.themeBorderColor));
            pickerBuilder.c(16);
            pickerBuilder.a(Color.WHITE);
            pickerBuilder.a(selectedDate);
            pickerBuilder.f(18);
            pickerBuilder.a().m();
        }
    }

    /**
     * The order of the addHeaderView calls fixes the list order: slot 1 ad, date info, weather,
     * slot 2 ad, slot 3 ad. The weather block reuses the ad container layout and gets its content
     * later in initWeatherView. Only the date block starts visible.
     */
    private void initAdContainers() {
        flAdContainer1 = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_ad_container,
                        mRecyclerView, false);
        mRecyclerView.addHeaderView(flAdContainer1);
        flAdContainer1.setVisibility(View.GONE);

        View dateLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_date_info,
                        mRecyclerView, false);
        tvLunarDay = dateLayout.findViewById(R.id.tv_lunar_day);
        tvWeekInfo = dateLayout.findViewById(R.id.tv_week_info);
        tvEra = dateLayout.findViewById(R.id.tv_era);
        tvSuit = dateLayout.findViewById(R.id.tv_suit);
        tvAvoid = dateLayout.findViewById(R.id.tv_avoid);
        mRecyclerView.addHeaderView(dateLayout);

        /// weather info.
        flWeatherContainer = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_ad_container,
                        mRecyclerView, false);
        mRecyclerView.addHeaderView(flWeatherContainer);
        flWeatherContainer.setVisibility(View.GONE);

        flAdContainer2 = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_ad_container,
                        mRecyclerView, false);
        mRecyclerView.addHeaderView(flAdContainer2);
        flAdContainer2.setVisibility(View.GONE);

        flAdContainer3 = (FrameLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_ad_container,
                        mRecyclerView, false);
        mRecyclerView.addHeaderView(flAdContainer3);
        flAdContainer3.setVisibility(View.GONE);
    }

    /**
     * The null check lets onBaiduAdLoaded call this again without replacing the adapter or adding
     * a second scroll listener.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new NewsAdapter(getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            // Every item is cast to IBasicCPUData, so the adapter may only hold the feed items
            // that onBaiduAdLoaded supplies.
            adapter.setOnItemClickListener((itemId, itemData, view) -> {
                IBasicCPUData basicCPUData = (IBasicCPUData) itemData;
                basicCPUData.handleClick(view);
            });

            // Paging asks the presenter for getCurrentPage() + 1 when the listener, built with the
            // argument 10, calls onLoadMore. It is only added when ads are enabled.
            if (AppConfig.getInstance().isEnabled())
                mRecyclerView.addOnScrollListener(new EndlessScrollListener(10) {
                    @Override
                    public void onLoadMore(RecyclerView view) {
                        getPresenter()
                                .loadAd(getPresenter().getCurrentPage() + 1);
                    }
                });
        }
    }

    /**
     * Inflates the weather layout once, on the first valid weather result. It is inflated with a
     * null parent and then attached to flWeatherContainer at full width and wrapped height.
     */
    private void initWeatherView() {
        if (tvCity == null) {
            Log.e(MainCalendarFragment.class.getSimpleName(), "initWeatherUI");
            View weatherLayout = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_home_weather_info, null, false);
            tvCity = weatherLayout.findViewById(R.id.tv_city);
            tvWeatherInfo = weatherLayout.findViewById(R.id.tv_weather_info);
            tvTemperature = weatherLayout.findViewById(R.id.tv_temperature);
            tvWeatherText = weatherLayout.findViewById(R.id.tv_weather_text);
            tvTempRange = weatherLayout.findViewById(R.id.tv_temperature_range);
            tvWind = weatherLayout.findViewById(R.id.tv_wind_info);
            tvHumidity = weatherLayout.findViewById(R.id.tv_humidity_info);
            tvAqi = weatherLayout.findViewById(R.id.tv_aqi_info);
            flWeatherContainer.addView(weatherLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showPopupAd() {
        // A popup ad source of -1 means no popup is shown.
        if (AppConfig.getInstance().getPopupAdSource() == -1)
            return;

        // Takes 75% of the screen height, rounded half up, before DimenUtils.scale. Example: 1921
        // gives 1440.75 + 0.5 = 1441.25, which truncates to 1441.
        int poHeight = (int) (DimenUtils.getScreenHeight() * 0.75 + 0.5);

        AdManager.showPopup(getActivity(), AppConfig.getInstance().getPopupAdSource(),
                DimenUtils.scale(poHeight),
                new AdActionWrapper(getContext(), AppConfig.getInstance().getPopupAdSource()) {

            // The dialog is built and shown at the moment the wrapper asks for a container, and
            // the ad is placed in that dialog's container view.
            @Override
            public ViewGroup createContainer() {
                Log.e("AbsAdActionWrapper", "generationContainer");
                PureADDialog.Builder builder = new PureADDialog.Builder(MainCalendarFragment.this.getContext());
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(true);
                PureADDialog dialog = builder.build();
                dialog.show();
                return dialog.getContainer();
            }

            // Click, dismiss and failure each post AD_FINISHED, so any subscriber learns that the
            // popup is over; source 0 is passed to super in place of the reported source.
            @Override
            public void onAdClick(int source, View adView, String msg) {
                super.onAdClick(0, adView, msg);
                EventManager.getInstance().post(EventType.AD_FINISHED);
            }

            @Override
            public void onAdDismiss(String msg) {
                super.onAdDismiss(msg);
                EventManager.getInstance().post(EventType.AD_FINISHED);
            }

            // Keeps the popup from showing while this fragment is hidden.
            @Override
            public boolean canShow(int source, View adView, String msg) {
                Log.e("AbsAdActionWrapper", "toShowAd");
                return !MainCalendarFragment.this.isHidden();
            }

            @Override
            public void onAdFailed(int source, String code, String msg) {
                super.onAdFailed(0, code, msg);
                EventManager.getInstance().post(EventType.AD_FINISHED);
            }
        }

        );
    }

    /**
     * Banner for slot 1. The id goes straight to the banner call, without sanitizeSource or a -1
     * branch. The width is the screen width minus the recycler padding on both sides, then scaled.
     * On failure or click it falls back to showOfficialAd1, which draws adItem1 if there is one
     * and otherwise hides the slot.
     */
    private void loadOfficialAd1() {
        final int officialId = this.officialAdId1;
        final int adWidth = DimenUtils.scale(DimenUtils.getScreenWidth() -
                ScreenUtils.getDimen(R.dimen.home_recycler_padding) * 2);

        adView = AdManager.showBanner(getActivity(),
                officialId, adWidth, 0,
                new AdActionWrapper(getContext(), officialId, flAdContainer1) {

                    @Override
                    public void onAdFailed(int source, String code, String msg) {
                        super.onAdFailed(0, code, msg);
                        showOfficialAd1();
                    }

                    @Override
                    public void onAdClick(int source, View adView, String msg) {
                        super.onAdClick(0, adView, msg);
                        showOfficialAd1();
                    }
                }
        );
    }

    private void loadOfficialAd2() {
        // A result of -1 means there is no usable SDK source, so the slot goes straight to the
        // house-ad path.
        final int officialId = AppConfig.getInstance().sanitizeSource(this.officialAdId2);

        if (officialId != -1) {
            final int adWidth = DimenUtils.scale(DimenUtils.getScreenWidth() -
                    ScreenUtils.getDimen(R.dimen.home_recycler_padding) * 2);

            // Native ad for slot 2, with the same width rule as slot 1; failure and click both
            // fall back to showOfficialAd2.
            AdManager.showNative(getActivity(),
                    officialId, adWidth, 0,
                    new AdActionWrapper(getContext(), officialId, flAdContainer2) {

                        @Override
                        public void onAdFailed(int source, String code, String msg) {
                            super.onAdFailed(0, code, msg);
                            showOfficialAd2();
                        }

                        @Override
                        public void onAdClick(int source, View adView, String msg) {
                            super.onAdClick(0, adView, msg);
                            showOfficialAd2();
                        }
                    }
            );
        } else {
            showOfficialAd2();
        }
    }

    private void loadOfficialAd3() {
        // Same flow as loadOfficialAd2, using the feed call and slot 3's id and container.
        final int officialId = AppConfig.getInstance().sanitizeSource(this.officialAdId3);

        if (officialId != -1) {
            final int adWidth = DimenUtils.scale(DimenUtils.getScreenWidth() -
                    ScreenUtils.getDimen(R.dimen.home_recycler_padding) * 2);

            AdManager.showFeed(getActivity(),
                    officialId, adWidth, 0,
                    new AdActionWrapper(getContext(), officialId, flAdContainer3) {

                        @Override
                        public void onAdFailed(int source, String code, String msg) {
                            super.onAdFailed(0, code, msg);
                            showOfficialAd3();
                        }

                        @Override
                        public void onAdClick(int source, View adView, String msg) {
                            super.onAdClick(0, adView, msg);
                            showOfficialAd3();
                        }
                    }
            );
        } else {
            showOfficialAd3();
        }
    }

    /**
     * Requests the house-ad lists used by the slot callbacks; it is only called when ads are
     * enabled.
     */
    private void loadPresenterData() {
        getPresenter().loadTopAds();
        getPresenter().loadBottomAds();
        getPresenter().loadSideAds();
    }

    /**
     * A type-2 entry defers to an SDK ad, so it is never drawn as an image. The image height is
     * 0.562 × (screen width − 2 × ad margin) × 2, rounded half up. Example: width 1080 and margin
     * 40 give 0.562 × 1000 × 2 + 0.5 = 1124.5, so 1124. A new ImageView is added on every call,
     * and the image is loaded with centre crop and no cache.
     */
    private void showOfficialAd1() {
        if (adItem1 == null || adItem1.getType() == 2) {
            Log.e("MainCalendarFragment", "mFlAdContainer GONE");
            flAdContainer1.setVisibility(View.GONE);
            return;
        }

        flAdContainer1.setVisibility(View.VISIBLE);

        ImageView adView = new ImageView(getContext());
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setLayoutParams(LayoutUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (0.562 * (DimenUtils.getScreenWidth() - ScreenUtils.getDimen(R.dimen.home_ad_margin) * 2) * 2 + 0.5)));
        flAdContainer1.addView(adView);

        ImageLoader imageLoader = ImageLoader.with(getContext());
        ImageRequest request = ImageRequest.of(adItem1.getImg());
        request.setCenterCrop();
        request.setNoCache();
        imageLoader.load(request, adView);

        // A click reports the entry id with source 0 and then opens the entry's url; the show
        // report below is sent each time the view is built.
        adView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                AdEventReporter.reportClick(MainCalendarFragment.this.getContext(), 0, adItem1.getId() + "");
                Navigator.open(MainCalendarFragment.this.getActivity(), adItem1.getUrl());
            }
        });

        AdEventReporter.reportShow(getContext(), 0, adItem1.getId() +"");
    }

    /**
     * Same steps as showOfficialAd1, using adItem2 and flAdContainer2.
     */
    private void showOfficialAd2() {
        if (adItem2 == null || adItem2.getType() == 2) {
            Log.e("MainCalendarFragment", "mFlAdContainer2 GONE");
            flAdContainer2.setVisibility(View.GONE);
            return;
        }

        flAdContainer2.setVisibility(View.VISIBLE);

        ImageView adView = new ImageView(getContext());
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setLayoutParams(LayoutUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (0.562 * (DimenUtils.getScreenWidth() - ScreenUtils.getDimen(R.dimen.home_ad_margin) * 2) * 2 + 0.5)));
        flAdContainer2.addView(adView);

        ImageLoader imageLoader = ImageLoader.with(getContext());
        ImageRequest request = ImageRequest.of(adItem2.getImg());
        request.setCenterCrop();
        request.setNoCache();
        imageLoader.load(request, adView);

        adView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                AdEventReporter.reportClick(MainCalendarFragment.this.getContext(), 0, adItem2.getId() + "");
                Navigator.open(MainCalendarFragment.this.getActivity(), adItem2.getUrl());
            }
        });

        AdEventReporter.reportShow(getContext(), 0, adItem2.getId() +"");
    }

    /**
     * Same steps as showOfficialAd1, using adItem3 and flAdContainer3.
     */
    private void showOfficialAd3() {
        if (adItem3 == null || adItem3.getType() == 2) {
            Log.e("MainCalendarFragment", "showOfficialAD3 GONE");
            flAdContainer3.setVisibility(View.GONE);
            return;
        }

        flAdContainer3.setVisibility(View.VISIBLE);

        ImageView adView = new ImageView(getContext());
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setLayoutParams(LayoutUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (0.562 * (DimenUtils.getScreenWidth() - ScreenUtils.getDimen(R.dimen.home_ad_margin) * 2) * 2 + 0.5)));
        flAdContainer3.addView(adView);

        ImageLoader imageLoader = ImageLoader.with(getContext());
        ImageRequest request = ImageRequest.of(adItem3.getImg());
        request.setCenterCrop();
        request.setNoCache();
        imageLoader.load(request, adView);

        adView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                AdEventReporter.reportClick(MainCalendarFragment.this.getContext(), 0, adItem3.getId() + "");
                Navigator.open(MainCalendarFragment.this.getActivity(), adItem3.getUrl());
            }
        });

        AdEventReporter.reportShow(getContext(), 0, adItem3.getId() +"");
    }

    @Override
    public MainCalendarPresenter newPresenter() {
        return new MainCalendarPresenter();
    }

    /**
     * Dates are compared by their string form, so picking the same day again skips both the UI
     * refresh and loadDate.
     */
    private void setCurrentDate(final LocalDate date) {
        if (date == null)
            return;

        if (currentDate == null || !currentDate.toString().equals(date.toString())) {
            currentDate = date;
            // current date.
            mTVCurDate.setText(date.toString("yyyy-M-d"));

            // Builds the text from the Lunar object returned for this year, month and day, with
            // its day, month and era strings.
            Lunar lunar = c.k.g.f_2.b(date.getYear(),
                    date.getMonthOfYear(), date.getDayOfMonth());
            tvLunarDay.setText(lunar.lunarDayStr);

            StringBuilder weekInfo = new StringBuilder(lunar.lunarMonthStr)
                    .append(" ")
                    .append(WeekNames.NAMES[date.getDayOfWeek() - 1])
                    .append(" ")
                    .append("第").append(date.getWeekOfWeekyear())
                    .append("周")
                    .append(" ");
            tvWeekInfo.setText(weekInfo.toString());

            tvEra.setText(lunar.chineseEra + "年");

            /// date query
            getPresenter().loadDate(date);
        }
    }

    /**
     * Walks the list from last to first, so for each kind of entry the one nearest the front wins:
     * type 2 sets officialAdId3, any other type sets adItem3. Example: with [A type 1, B type 2, C
     * type 1], adItem3 becomes A and officialAdId3 becomes B's id; because a type-2 entry was
     * found, the SDK load runs and falls back to A on failure. A null or empty list goes straight
     * to the SDK load with the stored id.
     */
    public void onOfficialAdData3(List<AdItemBean> adData) {
        Log.e(MainCalendarFragment.class.getSimpleName(), "onOfficialAdData3");
        boolean reloadOfficial = false;
        if (CollectionUtils.isNotEmpty(adData)) {
            for (int i = adData.size() - 1; i >= 0; i--) {
                AdItemBean adItemBean = adData.get(i);
                if (adItemBean.getType() == 2) {
                    reloadOfficial = true;
                    officialAdId3 = adItemBean.getId();
                } else {
                    adItem3 = adItemBean;
                }
            }

            if (reloadOfficial) {
                loadOfficialAd3();
            } else {
                showOfficialAd3();
            }
        } else {
            loadOfficialAd3();
        }
    }

    /**
     * Same selection as onOfficialAdData3, applied to adItem2 and officialAdId2.
     */
    public void onOfficialAdData2(List<AdItemBean> adData) {
        Log.e(MainCalendarFragment.class.getSimpleName(), "onOfficialAdData2");
        boolean reloadOfficial = false;
        if (CollectionUtils.isNotEmpty(adData)) {
            for (int i = adData.size() - 1; i >= 0; i--) {
                AdItemBean adItemBean = adData.get(i);
                if (adItemBean.getType() == 2) {
                    reloadOfficial = true;
                    officialAdId2 = adItemBean.getId();
                } else {
                    adItem2 = adItemBean;
                }
            }

            if (reloadOfficial) {
                loadOfficialAd2();
            } else {
                showOfficialAd2();
            }
        } else {
            loadOfficialAd2();
        }
    }

    /**
     * SDK ad id per slot, 0 until a type-2 entry supplies one.
     */
    public int officialAdId1 = 0;
    public int officialAdId2 = 0;
    public int officialAdId3 = 0;
    /**
     * Same selection as onOfficialAdData3 for slot 1, which ends in the banner load or
     * showOfficialAd1.
     */
    public void onOfficialAdData(List<AdItemBean> adData) {
        Log.e(MainCalendarFragment.class.getSimpleName(), "onOfficialAdData");
        boolean reloadOfficial = false;
        if (CollectionUtils.isNotEmpty(adData)) {
            for (int i = adData.size() - 1; i >= 0; i--) {
                AdItemBean adItemBean = adData.get(i);
                if (adItemBean.getType() == 2) {
                    reloadOfficial = true;
                    officialAdId1 = adItemBean.getId();
                } else {
                    adItem1 = adItemBean;
                }
            }

            if (reloadOfficial) {
                loadOfficialAd1();
            } else {
                showOfficialAd1();
            }
        } else {
            loadOfficialAd1();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // The event alone is not enough: a province must be set by now. The registration lasts
        // until onDestroy, so every later location update that arrives with a province reloads the
        // weather.
        if (message.what == EventType.LOCATION_UPDATED && !TextUtils.isEmpty(AppConfig.getInstance().getProvince())) {
            getPresenter().loadWeather(AppConfig.getInstance().getCity());
        }
    }

    public void onWeatherLoaded(WeatherBean data) {
        // A null result, blank city or missing realtime block hides the weather header and skips
        // the inflation.
        if (data == null || TextUtils.isEmpty(data.getCity()) || data.getRealtime() == null) {
            Log.e(MainCalendarFragment.class.getSimpleName(), "onWeatherInfo GONE");
            flWeatherContainer.setVisibility(View.GONE);
            return; /// view gone
        }

        initWeatherView();

        AppConfig appInstance = AppConfig.getInstance();
        // The city shown comes from AppConfig, not from data.getCity().
        tvCity.setText(appInstance.getCity());
        WeatherBean.RealtimeBean realtime = data.getRealtime();
        tvWeatherInfo.setText(realtime.getInfo());
        tvTemperature.setText(realtime.getTemperature());

        // AqiUtils.parse turns the realtime AQI into the value, level label and background colour
        // shown here.
        AQIBean aqiBean = AqiUtils.parse(realtime.getAqi());
        tvAqi.setText("空气" + aqiBean.getAqiValue() + " " + aqiBean.getAqiLevelLabel());
        tvAqi.setBackgroundColor(aqiBean.getAqiLevelColor());

        // The range and description come from the first forecast entry when present and fall back
        // to the realtime values. Example: a blank forecast temperature with realtime "12" shows
        // "12°C".
        if (CollectionUtils.isNotEmpty(data.getFuture())) {
            WeatherBean.FutureBean futureBean = data.getFuture().get(0);
            if (!TextUtils.isEmpty(futureBean.getTemperature())) {
                tvTempRange.setText(futureBean.getTemperature());
            } else {
                tvTempRange.setText(realtime.getTemperature() + "°C");
            }

            tvWeatherText.setText(TextUtils.isEmpty(futureBean.getWeather()) ?
                    realtime.getInfo() : futureBean.getWeather());
        } else {
            tvTempRange.setText(realtime.getTemperature() + "°C");
            tvWeatherText.setText(realtime.getInfo());
        }
        // Appends 风 only when the direction lacks it, so "东北" becomes "东北风" followed by the power,
        // while "东北风" is left as is.
        if (realtime.getDirect().contains("风")) {
            tvWind.setText(realtime.getDirect()+realtime.getPower());
        } else {
            tvWind.setText(realtime.getDirect() + "风"+
                    realtime.getPower());
        }

        tvHumidity.setText("湿度" + realtime.getHumidity() + "%");

        // The block is made visible only after every field has been filled.
        flWeatherContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores any reply whose date no longer equals currentDate, so a slow reply for an earlier
     * day cannot overwrite the text of the day now shown. Dots in the suit and avoid strings
     * become spaces, so "a.b" shows as "a b".
     */
    public void onSuitAvoidLoaded(DateBean dateBean, LocalDate localDate) {
        if (localDate == null)
            return;

        if (currentDate != null && currentDate.toString().equals(localDate.toString())) {

            tvSuit.setText(dateBean.getData().getSuit().replace(".", " "));
            tvAvoid.setText(dateBean.getData().getAvoid().replace(".", " "));
        }
    }

    /**
     * initAdapter does nothing if the adapter already exists. An empty adapter gets the first page
     * through setData with null as the second argument; later pages are appended.
     */
    public void onBaiduAdLoaded(int ret, List<IBasicCPUData> data) {
        Log.e(MainCalendarFragment.class.getSimpleName(), "onBaiduAdLoaded: [" + ret + ", list Size:" + data);

        initAdapter();
        if (adapter.getItemCount() == 0) {
            adapter.setData(data, null);
        } else {
            adapter.addData(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
