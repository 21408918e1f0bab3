/*
 * Shows a constellation screen with a date label, a constellation name with its icon, and a tab
 * pager of day, next-day, week, month and year pages. initData picks today's constellation from
 * the list, and refreshConstellation then updates the labels, posts a CONSTELLATION_CHANGED event
 * and rewrites each page's arguments with a new notify bean. Tapping the date opens a confirm
 * dialog whose confirm opens a date picker, and tapping the icon opens a list picker; both
 * selections end in refreshConstellation. When AppConfig is enabled the fragment registers for
 * REFRESH events, and each REFRESH message makes the presenter load a full-screen ad.
 */
package com.valnotor.calendar.page.main.constellation;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import c.b.b.b.OptionsPickerBuilder;
import c.b.b.b.TimePickerBuilder;
import c.b.b.d.CustomListener;
import c.b.b.d.OnTimeSelectListener;
import c.b.b.f.OptionsPickerView;
import c.b.b.f.TimePickerView;
import com.app.calendar.base.BaseFragment;
import lib.calendar.app.common.adapter.HomePagerAdapter;
import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import calendar.core.app.common.event.MessageListener;
import calendar.constellation.presenter.ConstellationAdPresenter;
import calendar.core.app.util.ConstellationUtils;
import core.runtime.app.utils.DateUtils;
import calendar.core.app.util.DimenUtils;
import com.valnotor.calendar.utils.ScreenUtils;
import app.core.common.widget.dialog.ConfirmDialog;
import lib.calendar.app.ui.model.PageInfo;

import com.google.android.material.tabs.TabLayout;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.ConBean;
import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;
import com.valnotor.calendar.widgets.tv.CompatTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainConstellationFragment extends BaseFragment<ConstellationAdPresenter> implements MessageListener {

    @BindView(R.id.convenient_tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_date)
    public TextView mTVDate;
    @BindView(R.id.ctv_name)
    CompatTextView mCTVName;
    /**
     * Loaded once in initData; its order is the index space shared with descriptions and the
     * options picker.
     */
    List<ConBean> constellations;
    /**
     * Tab definitions in tab order; refreshConstellation mutates their argument bundles in place
     * rather than replacing them.
     */
    List<PageInfo> pages = new ArrayList<>();
    /**
     * Filled in the same loop and order as constellations, so picker index i names
     * constellations.get(i).
     */
    List<String> descriptions = new ArrayList<>();
    /**
     * Starts as the current time in initData and is replaced by the date picker's result.
     */
    Date selectedDate;
    /**
     * Stays null if no list entry's name matches the name computed for today; refreshConstellation
     * then does nothing and returns null.
     */
    ConBean selectedBean;
    HomePagerAdapter pagerAdapter;
    /**
     * Assigned in onClick before the dialog can call showDatePicker, which reads its background
     * id, so showDatePicker relies on being reached through this dialog.
     */
    ConfirmDialog dialog;
    /**
     * Assigned right after build; the custom layout buttons read this field only when clicked, by
     * which time it is set.
     */
    TimePickerView timePickerView;
    /**
     * 20 dp converted to pixels; set first in initData because refreshConstellation sizes the name
     * icon with it.
     */
    private int iconSize;

    /**
     * Only called when AppConfig is enabled.
     */
    private void requestData() {
        getPresenter().showCurrentAd();
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
    }

    /**
     * Builds a date picker seeded with the selected day; its result replaces selectedDate and
     * triggers refreshConstellation.
     */
    private void showDatePicker() {
        // Formats selectedDate with DateUtils and parses that text back with the given pattern to
        // get the Date that seeds the picker.
        Date curDate = DateUtils.parse(DateUtils.format(selectedDate), "yyyy-M-d HH:mm");
        Calendar selectedDay = Calendar.getInstance();
        selectedDay.setTime(curDate);


        // The start of the picker range, January 1 of the selected date's year.
        Calendar startDate = Calendar.getInstance();
        // Both bounds take the year of the selected day, so the picker only offers days within
        // that one year.
        Calendar endDate = Calendar.getInstance();
        startDate.set(selectedDay.get(Calendar.YEAR), Calendar.JANUARY, 1);
        endDate.set(selectedDay.get(Calendar.YEAR), Calendar.DECEMBER, 30);


        TimePickerBuilder pickerBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored before refreshing so the labels and the new notify bean use the chosen
                // date.
                MainConstellationFragment.this.selectedDate = date;
                refreshConstellation();
            }
        });

        pickerBuilder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                ImageView ivCancel = v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only the submit button calls returnData before dismissing; cancel just
                        // dismisses, leaving selectedDate unchanged.
                        timePickerView.returnData();
                        timePickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        timePickerView.dismiss();
                    }
                });
            }
        });

        // Only the first three of the six columns are enabled, and all six labels are set empty.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setLabel("", "", "", "", "", "");
        pickerBuilder.d(Color.DKGRAY);
        pickerBuilder.c(20);
        pickerBuilder.setDate(selectedDay);
        pickerBuilder.setRangeDate(startDate, endDate);
        pickerBuilder.a(dialog.getBackgroundId());
        pickerBuilder.e(0);
        pickerBuilder.a(false);

        timePickerView = pickerBuilder.build();
        timePickerView.show();
    }


    /**
     * Needs both selection fields; if either is null it touches no view, posts nothing and returns
     * null. Otherwise it updates the date and name views, posts CONSTELLATION_CHANGED with a new
     * notify bean and stores that bean in every page's arguments.
     */
    private ConstellationNotifyBean refreshConstellation() {
        if (selectedDate != null && selectedBean != null) {
            mTVDate.setText(DateUtils.format(selectedDate));
            mCTVName.setText(selectedBean.getName());
            mCTVName.setDrawableLeft(ScreenUtils.getDrawable(selectedBean.getIconRes()), iconSize, iconSize);

            ConstellationNotifyBean nofifyBean = new ConstellationNotifyBean(selectedBean.getName(),
                    selectedDate);
            // Event listeners receive the same bean object that goes into the page arguments
            // below.
            EventManager.getInstance().post(EventType.CONSTELLATION_CHANGED, nofifyBean);

            // Writes into the existing bundles; during initData the pages list is still empty
            // here, so the first bean reaches the pages through the argument builders instead.
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).getArguments().putSerializable("arg_constellation_data_bean", nofifyBean);
            }
            return nofifyBean;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_constellation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        this.iconSize = DimenUtils.dp2px(20);

        constellations = ConstellationUtils.getConstellations();
        selectedDate = new Date();

        // Each entry's name is compared with today's name; the last match wins and an empty name
        // matches nothing.
        String name = ConstellationUtils.getConstellationName(selectedDate);
        for (int i = 0; i < constellations.size(); i++) {
            if (!TextUtils.isEmpty(name) && name.equals(constellations.get(i).getName())) {
                selectedBean = constellations.get(i);
            }
            // A description is added for every entry, matched or not, keeping the two lists
            // aligned.
            descriptions.add(constellations.get(i).getDec());
        }

        // iconSize and selectedDate are already set; if no entry matched, the returned null is
        // what every page receives in its arguments.
        ConstellationNotifyBean nofifyBean = refreshConstellation();

        // The two day pages share one class and differ only in their first argument.
        Bundle todayConfig = DayConstellationFragment.newArguments("today", nofifyBean);
        pages.add(new PageInfo(DayConstellationFragment.class, "当天", todayConfig));
        Bundle tomorrowConfig = DayConstellationFragment.newArguments("tomorrow", nofifyBean);
        pages.add(new PageInfo(DayConstellationFragment.class, "次日", tomorrowConfig));
        Bundle weekConfig = WeekConstellationFragment.createArguments(nofifyBean);
        pages.add(new PageInfo(WeekConstellationFragment.class, "周运势", weekConfig));
        Bundle monthConfig = MonthConstellationFragment.buildArgs(nofifyBean);
        pages.add(new PageInfo(MonthConstellationFragment.class, "月运势", monthConfig));
        Bundle yearConfig = YearConstellationFragment.createArguments(nofifyBean);
        pages.add(new PageInfo(YearConstellationFragment.class, "年运势", yearConfig));


        pagerAdapter = new HomePagerAdapter(getContext(), getChildFragmentManager(), pages);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Registration and the ad request share this check, while onDestroy unregisters
        // regardless.
        if (AppConfig.getInstance().isEnabled()) {
            EventManager.getInstance().register(EventType.REFRESH, this);
            requestData();
        }
    }

    /**
     * The date label goes through a non-cancelable confirm dialog whose confirm opens the date
     * picker and whose cancel does nothing; any other bound view, here iv_icon, opens the
     * constellation list picker.
     */
    @OnClick({R.id.tv_date, R.id.iv_icon})
    public void onClick(View view) {

        if (view.getId() == R.id.tv_date) {

            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext());
            builder.setCancelable(false);
            builder.setPositiveText("走");
            builder.setNegativeText("来");
            builder.setCallback(new ConfirmDialog.Callback() {
                @Override
                public void onConfirm() {
                    showDatePicker();
                }

                @Override
                public void onCancel() {
                }
            });


            dialog = builder.build();
            dialog.show();
        } else {
            OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
                // options1 indexes descriptions, which shares its order with constellations, so
                // this picks the matching bean.
                selectedBean = constellations.get(options1);
                refreshConstellation();
            });
            pickerBuilder.a("选择星座");
            pickerBuilder.d(getResources().getColor(R.color.colorPrimaryDark));
            pickerBuilder.e(15);
            pickerBuilder.a(getResources().getColor(R.color.translate));
            pickerBuilder.c(getResources().getColor(R.color.translate1));
            pickerBuilder.b(15);

            OptionsPickerView pickerView = pickerBuilder.build();
            pickerView.setPicker(descriptions);
            // indexOf gives -1 when selectedBean is null.
            pickerView.setSelectOptions(constellations.indexOf(selectedBean));
            pickerView.show();
        }

    }

    /**
     * Requests the current ad again each time the fragment becomes visible, when AppConfig is
     * enabled.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (AppConfig.getInstance().isEnabled()) {
                getPresenter().showCurrentAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters even when registration was skipped in initData.
        EventManager.getInstance().unregister(EventType.REFRESH, this);
    }

    @Override
    public ConstellationAdPresenter newPresenter() {
        return new ConstellationAdPresenter();
    }

    /**
     * Passes forcedShow as false, so whether a toast appears depends on debugToasts.
     */
    public void showAd(final String toast) {
        showAdToast(toast, false);
    }

    /**
     * Always logs the message. The toast appears only when AppConfig.debugToasts is set, or when
     * forcedShow is true.
     */
    public void showAdToast(String message, boolean forcedShow) {
        Log.e("MainConstellation", "ad_" + message);
        if (AppConfig.getInstance().debugToasts || forcedShow) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * REFRESH events, posted for example by MonthConstellationFragment's refresh image, make the
     * presenter load a full-screen ad; other message codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == EventType.REFRESH) {
            getPresenter().loadFullScreenAd();
        }
    }
}
