/*
 * Shows one month's horoscope for the constellation and date carried by a ConstellationNotifyBean.
 * initData reads the bean from the arguments made by buildArgs and asks the presenter for the
 * monthly horoscope; the result returns through showHoroscope(Object), which fills five text
 * sections and hides the empty ones. onNotifyChanged repeats the request. When AppConfig is
 * enabled the fragment also shows an icon row, a looping banner of fixed entries and a refresh
 * image whose click posts the REFRESH event that MainConstellationFragment turns into a
 * full-screen ad load.
 */
package com.valnotor.calendar.page.main.constellation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import app.config.AppUrls;
import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import app.imageloader.ImageLoader;
import com.valnotor.calendar.helper.Navigator;
import calendar.constellation.presenter.BaseConstellationFragment;
import com.calendar.app.widget.SafeClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnotor.calendar.R;
import com.valnotor.calendar.common.adapter.viewholder.HomeBannerBean;
import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;
import com.valnotor.calendar.domain.bean.MonthHoroscopeBean;

import java.util.ArrayList;
import java.util.List;

public class MonthConstellationFragment extends BaseConstellationFragment {

    @BindView(R.id.mTVDate)
    TextView mTVDate;
    @BindView(R.id.mTVLove)
    TextView mTVLove;
    @BindView(R.id.mTVWork)
    TextView mTVWork;
    @BindView(R.id.mTVMoney)
    TextView mTVMoney;
    @BindView(R.id.mTVAll)
    TextView mTVAll;
    @BindView(R.id.mTVHealth)
    TextView mTVHealth;

    // ad
    @BindView(R.id.fl_ad_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.img_refresh)
    RoundedImageView mRoundedImageView;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    /**
     * Created in initData before the banner holders that use it are built.
     */
    private ImageLoader pageHelper;
    @BindView(R.id.ly_icons)
    LinearLayout mLyIcons;

    /**
     * Appended on each initData run; banner click positions index this list.
     */
    List<HomeBannerBean> banners = new ArrayList<>();
    /**
     * Last result accepted by showHoroscope(Object); showHoroscope() reads it and must not run
     * before it is set.
     */
    MonthHoroscopeBean horoscope;


    /**
     * Stores the bean under the key that initData reads back and that
     * MainConstellationFragment.refreshConstellation rewrites; a null bean is stored as null, and
     * then no request is sent.
     */
    public static Bundle buildArgs(ConstellationNotifyBean nofifyBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_constellation_data_bean", nofifyBean);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_month_constellation;
    }

    @Override
    public ViewGroup getAdContainer() {
        return mFrameLayout;
    }

    /**
     * Re-requests with the current notifyBean; nothing is requested while it is null.
     */
    @Override
    public void onNotifyChanged() {
        requestHoroscope();
    }

    private void requestHoroscope() {
        if (notifyBean != null) {
            getPresenter().loadMonthlyHoroscope(notifyBean);
        }
    }

    /**
     * The date is set unconditionally; each of the five sections shows its text when non-empty and
     * is set to GONE when null or empty, so text from an earlier result does not stay visible.
     */
    private void showHoroscope() {
        mTVDate.setText(horoscope.getDate());

        if (!TextUtils.isEmpty(horoscope.getLove())) {
            mTVLove.setText(horoscope.getLove());
            mTVLove.setVisibility(View.VISIBLE);
        } else {
            mTVLove.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(horoscope.getHealth())) {
            mTVHealth.setText(horoscope.getHealth());
            mTVHealth.setVisibility(View.VISIBLE);
        } else {
            mTVHealth.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(horoscope.getAll())) {
            mTVAll.setText(horoscope.getAll());
            mTVAll.setVisibility(View.VISIBLE);
        } else {
            mTVAll.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(horoscope.getWork())) {
            mTVWork.setText(horoscope.getWork());
            mTVWork.setVisibility(View.VISIBLE);
        } else {
            mTVWork.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(horoscope.getMoney())) {
            mTVMoney.setText(horoscope.getMoney());
            mTVMoney.setVisibility(View.VISIBLE);
        } else {
            mTVMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments notifyBean is left as it was and no request is sent from here.
            notifyBean = (ConstellationNotifyBean) args.getSerializable("arg_constellation_data_bean");


            requestHoroscope();
        }

        if (AppConfig.getInstance().isEnabled()) {

            mLyIcons.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.VISIBLE);

            this.pageHelper = ImageLoader.of(this);
            // Stops an auto-turning banner before its pages are replaced.
            if (mBanner.isTurning()) {
                mBanner.stopTurning();
            }
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-one.example/") + "image/a6cd988b142015-702x345.gif", "https://landing-one.example/jingpinziweicaiyun/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-one.example/") + "image/616bd6bd0bdb57-702x345.gif", "https://landing-one.example/jingpinxiabansheng/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-one.example/") + "image/1f0ed181b5ecff-1280x628.png", "https://landing-one.example/mllniunianyuncheng/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-two.example/") + "images/66d7ddfea07d40-702x345.gif", "https://landing-two.example/baziqiming/index?channel=YOUR_CHANNEL_ID"));
            // Each banner item uses DayConstellationFragment.BannerHolder with the shared
            // pageHelper.
            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new DayConstellationFragment.BannerHolder(itemView, pageHelper);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.layout_item_home_banner;
                }
            }, banners);
            mBanner.setCanLoop(true);
            // Loops through the entries, turning every 3000 ms.
            mBanner.startTurning(3000);
            // The click position indexes banners to choose the page to open.
            mBanner.setOnItemClickListener(position -> Navigator.openUrl(getActivity(), banners.get(position).getUrl()));

            // Only posts REFRESH; MainConstellationFragment handles it if it registered, which it
            // does under the same AppConfig check.
            mRoundedImageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    EventManager.getInstance().post(EventType.REFRESH);
                }
            });
        }

    }


    /**
     * Each of the three icons opens a fixed landing page; any other id falls to default and does
     * nothing.
     */
    @OnClick({R.id.item_one, R.id.item_two, R.id.item_three})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.item_one:
                Navigator.openUrl(getActivity(), "https://landing-one.example/jiduanyinyuan/index?channel=YOUR_CHANNEL_ID");
                break;

            case R.id.item_two:
                Navigator.openUrl(getActivity(), "https://landing-one.example/youxitaluo/index?channel=YOUR_CHANNEL_ID");
                break;

            case R.id.item_three:
                Navigator.openUrl(getActivity(), "https://landing-one.example/bazihehun/index?channel=YOUR_CHANNEL_ID");
                break;
            default:
                break;
        }
    }

    /**
     * Accepts only a MonthHoroscopeBean; null or any other type is ignored and the previous
     * display stays.
     */
    @Override
    public void showHoroscope(Object result) {
        if (result != null
                && result instanceof MonthHoroscopeBean) {
            horoscope = (MonthHoroscopeBean) result;
            showHoroscope();
        }
    }


}
