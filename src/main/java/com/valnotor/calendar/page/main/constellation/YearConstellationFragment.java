/*
 * Shows one year's horoscope for the sign passed in the fragment's arguments, plus an optional
 * promo area. createArguments stores a ConstellationNotifyBean under the key initData reads.
 * initData and onNotifyChanged then ask the presenter for the yearly horoscope. A
 * YearHoroscopeBean handed to showHoroscope is kept and drawn by bindData. Most sections are a
 * label followed by a list of lines, built by buildHighlightText with the label coloured, and a
 * section is hidden when its data is missing. When AppConfig is enabled, initData also starts an
 * auto-scrolling banner and makes the icon row visible.
 */
package com.valnotor.calendar.page.main.constellation;

import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import app.config.AppUrls;
import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import app.imageloader.ImageLoader;
import calendar.constellation.presenter.BaseConstellationFragment;
import com.valnotor.calendar.helper.Navigator;
import lib.calendar.app.util.CollectionUtils;
import com.valnotor.calendar.utils.ScreenUtils;
import com.calendar.app.widget.SafeClickListener;
import app.calendar.core.widget.span.SpanUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnotor.calendar.R;
import com.valnotor.calendar.common.adapter.viewholder.HomeBannerBean;
import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;
import com.valnotor.calendar.domain.bean.YearHoroscopeBean;

import java.util.ArrayList;
import java.util.List;

public class YearConstellationFragment extends BaseConstellationFragment {

    /**
     * Returned by getAdContainer as the view group for ads.
     */
    @BindView(R.id.id_nativead_container)
    FrameLayout mFrameLayout;

    @BindView(R.id.rounded_image)
    RoundedImageView mRoundedImageView;

    @BindView(R.id.tv_date_year)
    TextView mTVDate;

    @BindView(R.id.tv_summary_year)
    TextView mTVSummary;

    @BindView(R.id.tv_love_year)
    TextView mTVLove;

    @BindView(R.id.tv_work_year)
    TextView mTVWork;

    @BindView(R.id.tv_money_year)
    TextView mTVMoney;

    @BindView(R.id.tv_health_year)
    TextView mTVHealth;

    @BindView(R.id.tv_ji_year)
    TextView mTVStone;

    @BindView(R.id.mbanner)
    ConvenientBanner mBanner;

    @BindView(R.id.ly_icons)
    LinearLayout mLyIcons;

    /**
     * Backing list for the banner. Click positions index into it, so its order must match what
     * setPages received.
     */
    private List<HomeBannerBean> banners = new ArrayList<>();
    /**
     * Set in initData only when the promo area is enabled, and shared by every banner holder.
     */
    private ImageLoader helper;
    /**
     * Latest yearly result. It is assigned just before bindData, which reads it without a null
     * check.
     */
    private YearHoroscopeBean horoscope;

    @Override
    public int getLayoutId() {
        return R.layout.frg_year_constellation;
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
     * Makes no request while notifyBean is null.
     */
    private void requestData() {
        if (notifyBean != null) {
            getPresenter().loadYearlyHoroscope(notifyBean);
        }
    }

    private void bindData() {
        // The highlight colour is resolved once and shared by every section below.
        int highlightColor = ScreenUtils.getColor(R.color.color_constellation_highlight_day);
        mTVDate.setText(horoscope.getDate());

        // The summary needs both a non-null mima and a non-empty text list. The coloured prefix is
        // this label plus getInfo, followed by the list lines. For example, info "X" with
        // ["a","b"] gives label+"X\na\nb" with label+"X" coloured.
        String ji = "年度密码：";
        if (horoscope.getMima() != null && CollectionUtils.isNotEmpty(horoscope.getMima().getText())) {
            mTVSummary.setText(buildHighlightText(ji + horoscope.getMima().getInfo(), horoscope.getMima().getText(), highlightColor));
            mTVSummary.setVisibility(View.VISIBLE);
        } else {
            mTVSummary.setVisibility(View.GONE);
        }

        // Love, career, health and finance each show only when their list is non-empty. The
        // isNotEmpty check is what keeps a null list out of buildHighlightText.
        String love = "爱情";
        if (CollectionUtils.isNotEmpty(horoscope.getLove())) {
            mTVLove.setText(buildHighlightText(love, horoscope.getLove(), highlightColor));
            mTVLove.setVisibility(View.VISIBLE);
        } else {
            mTVLove.setVisibility(View.GONE);
        }


        String shiye = "事业";
        if (CollectionUtils.isNotEmpty(horoscope.getCareer())) {
            mTVWork.setText(buildHighlightText(shiye, horoscope.getCareer(), highlightColor));
            mTVWork.setVisibility(View.VISIBLE);
        } else {
            mTVWork.setVisibility(View.GONE);
        }

        String health = "健康";
        if (CollectionUtils.isNotEmpty(horoscope.getHealth())) {
            mTVHealth.setText(buildHighlightText(health, horoscope.getHealth(), highlightColor));
            mTVHealth.setVisibility(View.VISIBLE);
        } else {
            mTVHealth.setVisibility(View.GONE);
        }

        String cairyun = "财运";
        if (CollectionUtils.isNotEmpty(horoscope.getFinance())) {
            mTVMoney.setText(buildHighlightText(cairyun, horoscope.getFinance(), highlightColor));
            mTVMoney.setVisibility(View.VISIBLE);
        } else {
            mTVMoney.setVisibility(View.GONE);
        }

        // The stone is a single string, not a list, so it calls SpanUtils.highlight directly and
        // colours only the prefix. A null or empty value hides the view.
        if (!TextUtils.isEmpty(horoscope.getLuckeyStone())) {
            String keyigou = "年度幸运石：";
            mTVStone.setText(SpanUtils.highlight(keyigou + horoscope.getLuckeyStone(),
                    keyigou,
                    highlightColor));
            mTVStone.setVisibility(View.VISIBLE);
        } else {
            mTVStone.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments are optional. With none, no request is made here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Must use the same key that createArguments writes, or notifyBean stays unset.
            notifyBean = (ConstellationNotifyBean) bundle.getSerializable(
                    "arg_constellation_data_bean");
            requestData();
        }

        // The icons and the banner become visible only in this branch.
        if (AppConfig.getInstance().isEnabled()) {
            mLyIcons.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.VISIBLE);

            helper = ImageLoader.from(this);
            // Stops any running auto-scroll before pages are set and turning is restarted.
            if (mBanner.isTurning()) {
                mBanner.stopTurning();
            }
            // Each entry pairs an image address, made of the AppUrls server base plus a path, with
            // the page opened when it is clicked.
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-alpha.example/") + "image/a6cd988b142015-702x345.gif", "https://fortune.example/jingpinziweicaiyun/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-alpha.example/") + "image/616bd6bd0bdb57-702x345.gif", "https://fortune.example/jingpinxiabansheng/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-alpha.example/") + "image/1f0ed181b5ecff-1280x628.png", "https://fortune.example/mllniunianyuncheng/index?channel=YOUR_CHANNEL_ID"));
            banners.add(new HomeBannerBean(AppUrls.getServer("https://cdn-beta.example/") + "images/66d7ddfea07d40-702x345.gif", "https://naming.example/baziqiming/index?channel=YOUR_CHANNEL_ID"));

            // Every page inflates item_calendar_home_banner with
            // DayConstellationFragment.BannerHolder and the shared image loader.
            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public DayConstellationFragment.BannerHolder createHolder(View itemView) {
                    return new DayConstellationFragment.BannerHolder(itemView, helper);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_calendar_home_banner;
                }
            }, banners);

            // With looping on, the banner advances every 3000 ms and wraps from the fourth page
            // back to the first.
            mBanner.setCanLoop(true);
            mBanner.startTurning(3000L);
            // The click position indexes banners directly, so position 2 opens the third entry's
            // URL.
            mBanner.setOnItemClickListener(position -> Navigator.open(getActivity(), banners.get(position).getUrl()));

            // Posts ROUNDED_IMAGE_CLICK through EventManager. A view holds one click listener, so
            // this listener and the one routing the view to onViewClick cannot both be active.
            mRoundedImageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    EventManager.getInstance().post(EventType.ROUNDED_IMAGE_CLICK);
                }
            });
        }
    }

    /**
     * Each icon opens a fixed page. The rounded image has no case here, so a click routed to this
     * method for it does nothing.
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
     * Builds the arguments initData expects, under the key it reads.
     */
    public static Bundle createArguments(ConstellationNotifyBean notifyBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_constellation_data_bean", notifyBean);
        return bundle;
    }

    @Override
    public void showHoroscope(Object bean) {
        if (bean == null) {
            return;
        }
        if (bean instanceof YearHoroscopeBean) {
            horoscope = (YearHoroscopeBean) bean;
            bindData();
        }
    }

    /**
     * Puts each suggestion on its own line under text and colours only text. For example, text "A"
     * with ["x","y"] gives "A\nx\ny" with "A" highlighted. An empty list gives text alone. A null
     * list would throw, so callers pass only lists that passed CollectionUtils.isNotEmpty.
     */
    private Spannable buildHighlightText(String text, List<String> suggestions, int highlightColor) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < suggestions.size(); i++) {
            builder.append("\n");
            builder.append(suggestions.get(i));
        }
        return SpanUtils.highlight(builder.toString(), text, highlightColor);
    }
}
