/*
 * Shows today's horoscope for one constellation. The arguments give the constellation type and a
 * notify bean, the presenter loads the data, and showHoroscope adjusts it before bindHoroscope
 * lays the scores out as text rows alternating between a left and a right column. When AppConfig
 * enables it, a looping image banner and an icon row are shown. The banner pages and the three
 * buttons each open a web page through Navigator. onNotifyChanged repeats the request.
 */
package com.valnotor.calendar.page.main.constellation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.valnotor.calendar.R;
import calendar.constellation.presenter.BaseConstellationFragment;
import app.config.AppUrls;
import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import com.valnotor.calendar.helper.Navigator;
import com.valnotor.calendar.utils.ScreenUtils;
import com.calendar.app.widget.SafeClickListener;
import app.calendar.core.widget.span.SpanUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnotor.calendar.common.adapter.viewholder.HomeBannerBean;
import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;
import com.valnotor.calendar.domain.bean.DayHoroscopeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日运势
 */
public class DayConstellationFragment extends BaseConstellationFragment {

    @BindView(R.id.ly_left)
    public LinearLayout mLyLeft;
    @BindView(R.id.ly_right)
    public LinearLayout mLyRight;

    @BindView(R.id.textTime)
    public TextView mTVDate;
    @BindView(R.id.textSummary)
    public TextView mTVSummary;

    @BindView(R.id.banner)
    public ConvenientBanner mBanner;
    @BindView(R.id.rounded_view)
    public RoundedImageView mRoundedImageView;
    @BindView(R.id.ly_icons)
    public LinearLayout mLyIcons;
    @BindView(R.id.frame)
    public FrameLayout mFrameLayout;

    /**
     * Filled in initData and indexed by the banner click position, so it must keep the same order
     * as the pages given to setPages.
     */
    public List<HomeBannerBean> banners = new ArrayList<>();

    /**
     * Last result from showHoroscope; bindHoroscope reads it, so it must not run before a result
     * has arrived.
     */
    public DayHoroscopeBean horoscope;
    public String constellationType;

    /**
     * Set only when the banner is enabled, and shared by every BannerHolder.
     */
    public ImageLoader imageLoader;

    @Override
    public void onNotifyChanged() {
        requestHoroscope();
    }

    @Override
    public ViewGroup getAdContainer() {
        return mFrameLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day_constellation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            constellationType = args.getString(ARG_CONSTELLATION_TYPE);
            // If this inherited bean is missing, requestHoroscope does nothing, so no load
            // happens.
            notifyBean = (ConstellationNotifyBean) args.getSerializable(ARG_CONSTELLATION_DATA_BEAN);

            requestHoroscope();
        }
        // Unless enabled, the banner and icons keep their layout visibility and no banner pages
        // are set.
        if (AppConfig.getInstance().isEnabled()){
            mLyIcons.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.VISIBLE);
            imageLoader = ImageLoader.of(this);
            // Any running auto-scroll is stopped before the pages are set.
            if (mBanner.isTurning()){
                mBanner.stopTurning();
            }

            // Each entry pairs an image address, whose server comes from AppUrls, with the page
            // opened on click.
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-one.example/") + "image/banner-a-702x345.gif","https://www.fortune-one.example/service-a/index?channel=CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-one.example/") + "image/banner-b-702x345.gif","https://www.fortune-one.example/service-b/index?channel=CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-one.example/") + "image/banner-c-1280x628.png","https://www.fortune-one.example/service-c/index?channel=CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://img.cdn-two.example/") + "images/banner-d-702x345.gif","https://www.fortune-two.example/service-d/index?channel=CHANNEL_ID"));
            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new BannerHolder(itemView,imageLoader);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.layout_banner_item;
                }
            }, banners);
            mBanner.setCanLoop(true);
            // Pages loop and advance every 3000 ms.
            mBanner.startTurning(3000L);
            mBanner.setOnItemClickListener(position -> Navigator.open(getActivity(),banners.get(position).getUrl()));

            mRoundedImageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    EventManager.get().post(EventType.ROUNDED_IMAGE_CLICK);
                }
            });

        }
    }

    @OnClick({R.id.btn_one, R.id.btn_two, R.id.btn_three})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_one:
                Navigator.open(getActivity(),"https://www.fortune-one.example/service-e/index?channel=CHANNEL_ID");
                break;

            case R.id.btn_two:
                Navigator.open(getActivity(),"https://www.fortune-one.example/service-f/index?channel=CHANNEL_ID");
                break;

            case R.id.btn_three:
                Navigator.open(getActivity(),"https://www.fortune-one.example/service-g/index?channel=CHANNEL_ID");
                break;
        }
    }

    public final void requestHoroscope() {
        // Without a notify bean no request is made, and the views keep their previous content.
        if (notifyBean != null) {
            getPresenter().loadDailyHoroscope(constellationType, notifyBean);
        }
    }

    private static final String ARG_CONSTELLATION_TYPE = "arg_constellation_type";
    private static final String ARG_CONSTELLATION_DATA_BEAN = "arg_constellation_data_bean";

    public static Bundle newArguments(String type, ConstellationNotifyBean bean) {
        Bundle args = new Bundle();
        args.putString(ARG_CONSTELLATION_TYPE, type);
        args.putSerializable(ARG_CONSTELLATION_DATA_BEAN, bean);
        return args;
    }

    @Override
    public void showHoroscope(Object obj) {
        // Ignores anything that is not a DayHoroscopeBean, null included, and leaves horoscope
        // unchanged.
        if (obj == null || !(obj instanceof DayHoroscopeBean)) return;
        horoscope = (DayHoroscopeBean) obj;

        //颜色字段过长时作为概要处理
        if (!TextUtils.isEmpty(horoscope.getColor()) && horoscope.getColor().length() > 10) {
            if (TextUtils.isEmpty(horoscope.getSummary())) {
                horoscope.setSummary(horoscope.getColor());
            }

            horoscope.setColor(null);
        }

        bindHoroscope();
    }

    public final void bindHoroscope() {
        mTVDate.setText(horoscope.getDatetime());

        // Both columns are cleared first, so a new result replaces the rows instead of appending
        // to them.
        mLyLeft.removeAllViews();
        mLyRight.removeAllViews();

        // Starting at 1 puts the first row in the left column. Each added row flips index between
        // 1 and 0 while skipped rows keep it, so the shown rows alternate left, right, left with
        // no gaps.
        int index = 1;
        index = addPercentRow("综合指数", toPercent(horoscope.getAll()), index);
        index = addPercentRow("爱情指数", toPercent(horoscope.getLove()), index);
        index = addPercentRow("事业学业", toPercent(horoscope.getWork()), index);
        index = addPercentRow("财运指数", toPercent(horoscope.getMoney()), index);
        index = addPercentRow("健康指数", toPercent(horoscope.getHealth()), index);
        index = addRowIfPresent("幸运数字", horoscope.getNumber() + "", index);
        index = addRowIfPresent("幸运颜色", horoscope.getColor(), index);
        index = addRowIfPresent("速配星座", horoscope.getQFriend(), index);

        mTVSummary.setText(horoscope.getSummary());
    }

    public final int addRowIfPresent(String title, String value, int index) {
        // Empty values are skipped. The next check also skips any value that contains the text
        // null anywhere, not only one that equals it.
        if (TextUtils.isEmpty(value)) return index;

        //跳过值为 "null" 的字段
        if (value.contains("null"))return index;

        // The value doubles as the highlighted part of the row text.
        return addRow(title + ": " + value, value, index);
    }

    public final int addPercentRow(String title, int percent, int index) {
        // Zero or negative scores add no row and leave the column choice unchanged.
        if (percent > 0) {
            return addRow(title + ": " + percent + "%", percent + "%", index);
        }
        return index;
    }

    /**
     * Values in (0, 1] are scaled by 100, larger ones are truncated, and all others give 0. For
     * example, 0.5 gives 50, 1 gives 100, 72.9 gives 72 and -3 gives 0.
     */
    public final int toPercent(float original) {
        if (original > 0) {
            if (original <= 1) {
                return (int) (original * 100);
            }

            return (int) original;
        }
        return 0;
    }

    /**
     * Odd index values select the left column, even ones the right.
     */
    private final static int toLeft = 1;
    private final static int toRight = 0;

    public final int addRow(String content, String target, int index) {
        // An empty target adds no row and returns index unchanged.
        if (TextUtils.isEmpty(target)) return index;

        TextView tv = new TextView(getContext());
        tv.setTextColor(ScreenUtils.getColor(R.color.black));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The target text inside content is colored with the origin color; the rest stays black.
        tv.setText(SpanUtils.style(content, target, ScreenUtils.getColor(R.color.origin)));
        switch (index & 0x1) {
            case toLeft:
                mLyLeft.addView(tv);
                break;

            case toRight:
                mLyRight.addView(tv);
                break;
        }

        // Flips the lowest bit, so 1 gives 0 and 0 gives 1, which sends the next row to the other
        // column.
        return (~index) & 0x1;
    }



    /**
     * Banner page holder: the item view itself is the ImageView, and updateUI loads the bean's
     * picture through the shared loader.
     */
    public static class BannerHolder extends Holder<HomeBannerBean> {

        public ImageView imageView;
        public ImageLoader imageLoader;
        public BannerHolder(View itemView,ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            // The root view of layout_banner_item must be an ImageView, or this cast fails.
            imageView = (ImageView)itemView;
        }

        @Override
        public void initView(View view) {

        }

        @Override
        public void updateUI(HomeBannerBean data) {
            ImageRequest request = ImageRequest.fromUrl(data.getPic());
            request.prepare();
            imageLoader.display(request, imageView);
        }
    }
}
