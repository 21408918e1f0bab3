/*
 * Shows one week's horoscope for the sign passed in the fragment's arguments, plus an optional
 * promo area. createArguments stores a ConstellationNotifyBean under the key that initData reads
 * back. initData then asks the presenter for the weekly horoscope through requestData, and
 * onNotifyChanged repeats that request using the inherited notifyBean. A WeekHoroscopeBean handed
 * to showHoroscope is kept in horoscope and drawn by bindData, which shows each section only when
 * it has text. When AppConfig is enabled, initData also fills and starts an auto-scrolling banner
 * and makes the icon row visible.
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
import calendar.constellation.presenter.BaseConstellationFragment;
import com.valnotor.calendar.helper.Navigator;
import com.calendar.app.widget.SafeClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnotor.calendar.R;
import com.valnotor.calendar.common.adapter.viewholder.HomeBannerBean;
import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;
import com.valnotor.calendar.domain.bean.WeekHoroscopeBean;

import java.util.ArrayList;
import java.util.List;

public class WeekConstellationFragment extends BaseConstellationFragment {

    /**
     * Returned by getAdContainer as the view group for ads.
     */
    @BindView(R.id.id_nativead_container)
    FrameLayout mFrameLayout;

    @BindView(R.id.rounded_image)
    RoundedImageView mRoundedImageView;

    @BindView(R.id.tv_date_week)
    TextView mTVDate;

    @BindView(R.id.tv_love_week)
    TextView mTVLove;

    @BindView(R.id.tv_edt_week)
    TextView mTVEdt;

    @BindView(R.id.tv_work_week)
    TextView mTVWork;

    @BindView(R.id.tv_money_week)
    TextView mTVMoney;

    @BindView(R.id.tv_health_week)
    TextView mTVHealth;

    @BindView(R.id.mbanner)
    ConvenientBanner mBanner;

    @BindView(R.id.ly_icons)
    LinearLayout mLyIcons;

    /**
     * Backing list for the banner. Click positions index into it, so it must hold the same
     * entries, in the same order, that were passed to setPages.
     */
    private List<HomeBannerBean> banners = new ArrayList<>();
    /**
     * Created in initData only when the promo area is enabled, and shared by every banner holder.
     * It stays null otherwise.
     */
    private ImageLoader helper;
    /**
     * Latest weekly result. showHoroscope sets it just before calling bindData, which reads it
     * without a null check.
     */
    private WeekHoroscopeBean horoscope;

    @Override
    public int getLayoutId() {
        return R.layout.frg_week_constellation;
    }

    @Override
    public ViewGroup getAdContainer() {
        return mFrameLayout;
    }

    @Override
    public void onNotifyChanged() {
        requestData();
    }

    /**
     * Makes no request until notifyBean is set, so a call to onNotifyChanged before the arguments
     * are read does nothing.
     */
    private void requestData() {
        if (notifyBean != null) {
            getPresenter().loadWeeklyHoroscope(notifyBean);
        }
    }

    /**
     * Every section follows the same rule: non-empty text is set and shown, while empty or null
     * text hides the view with GONE so it takes no space. The date is always set. mTVEdt is filled
     * from getJob and mTVWork from getWork.
     */
    private void bindData() {
        mTVDate.setText(horoscope.getDate());
        if(!TextUtils.isEmpty(horoscope.getLove())){
            mTVLove.setText(horoscope.getLove());
            mTVLove.setVisibility(View.VISIBLE);
        }else{
            mTVLove.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(horoscope.getJob())){
            mTVEdt.setText(horoscope.getJob());
            mTVEdt.setVisibility(View.VISIBLE);
        }else{
            mTVEdt.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(horoscope.getHealth())){
            mTVHealth.setText(horoscope.getHealth());
            mTVHealth.setVisibility(View.VISIBLE);
        }else{
            mTVHealth.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(horoscope.getWork())){
            mTVWork.setText(horoscope.getWork());
            mTVWork.setVisibility(View.VISIBLE);
        }else{
            mTVWork.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(horoscope.getMoney())){
            mTVMoney.setText(horoscope.getMoney());
            mTVMoney.setVisibility(View.VISIBLE);
        }else{
            mTVMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments are optional. With none, notifyBean keeps whatever value it already had and no
        // request is made here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one createArguments writes. Otherwise notifyBean ends up null
            // and requestData sends nothing.
            notifyBean = (ConstellationNotifyBean) bundle.getSerializable(
                    "arg_constellation_data_bean");
            requestData();
        }

        // The icon row and the banner are made visible only in this branch. Otherwise they keep
        // the visibility set in the layout.
        if (AppConfig.getInstance().isEnabled()) {
            mLyIcons.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.VISIBLE);

            helper = ImageLoader.from(this);
            // Stops any running auto-scroll before the pages are set and turning is restarted
            // below.
            if (mBanner.isTurning()) {
                mBanner.stopTurning();
            }
            // Each entry pairs an image address with the page opened when that entry is clicked.
            // The image address is the server base from AppUrls followed by a path.
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-alpha.example/") + "image/a6cd988b142015-702x345.gif", "https://fortune.example/jingpinziweicaiyun/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-alpha.example/") + "image/616bd6bd0bdb57-702x345.gif", "https://fortune.example/jingpinxiabansheng/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-alpha.example/") + "image/1f0ed181b5ecff-1280x628.png", "https://fortune.example/mllniunianyuncheng/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-beta.example/") + "images/66d7ddfea07d40-702x345.gif", "https://naming.example/baziqiming/index?channel=YOUR_CHANNEL_ID"));

            // Every page inflates item_calendar_home_banner and uses
            // DayConstellationFragment.BannerHolder with the shared image loader.
            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new DayConstellationFragment.BannerHolder(itemView, helper);
                }


                @Override
                public int getLayoutId() {
                    return R.layout.item_calendar_home_banner;
                }
            }, banners);

            // Looping plus startTurning makes the banner advance every 3000 ms and wrap from the
            // fourth page back to the first.
            mBanner.setCanLoop(true);
            mBanner.startTurning(3000L);
            // The click position is an index into banners, so position 0 opens the first entry's
            // URL.
            mBanner.setOnItemClickListener(position -> Navigator.open(getActivity(), banners.get(position).getUrl()));

            // On click this posts ROUNDED_IMAGE_CLICK through EventManager. A view keeps only one
            // click listener, so this listener and the one that routes the rounded image to
            // onViewClick cannot both be active.
            mRoundedImageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    EventManager.getInstance().post(EventType.ROUNDED_IMAGE_CLICK);
                }
            });
        }
    }

    /**
     * Each of the three icons opens its own fixed page. The rounded image is listed too but has no
     * case, so a click routed here for it does nothing.
     */
    @OnClick({R.id.ic_1, R.id.ic_2,R.id.ic_3,R.id.rounded_image})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ic_1:
                Navigator.open(getActivity(),"https://fortune.example/jiduanyinyuan/index?channel=YOUR_CHANNEL_ID");
                break;
            case R.id.ic_2:
                Navigator.open(getActivity(),"https://fortune.example/youxitaluo/index?channel=YOUR_CHANNEL_ID");
                break;
            case R.id.ic_3:
                Navigator.open(getActivity(),"https://fortune.example/bazihehun/index?channel=YOUR_CHANNEL_ID");
                break;
        }
    }

    /**
     * Builds the arguments initData expects, storing the serializable bean under the same key
     * initData reads.
     */
    public static Bundle createArguments(ConstellationNotifyBean notifyBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_constellation_data_bean", notifyBean);
        return bundle;
    }

    @Override
    public void showHoroscope(Object bean) {
        if(bean == null){
            return;
        }
        if(bean instanceof WeekHoroscopeBean){
            horoscope = (WeekHoroscopeBean) bean;
            bindData();
        }
    }
}
