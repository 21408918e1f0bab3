/*
 * Fetches horoscope text for the selected constellation and date and passes the parsed bean to the
 * fragment's showHoroscope. It also fetches the interstitial ad slot that
 * BaseConstellationFragment waits for. The four period loaders differ only in the period argument
 * and the bean class. Each sends the 1-based month and the day of notifyBean's date with the
 * constellation name, then parses the body with fastjson. loadAdConfig writes the slot id into
 * AppConfig and posts AD_CONFIG_READY on every path, which lets the fragment retry tryShowAd.
 */
package calendar.constellation.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;
import com.valnotor.calendar.domain.bean.DayHoroscopeBean;
import com.valnotor.calendar.domain.bean.MonthHoroscopeBean;
import com.valnotor.calendar.domain.bean.WeekHoroscopeBean;
import com.valnotor.calendar.domain.bean.YearHoroscopeBean;

import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoroscopePresenter extends BasePresenter<BaseConstellationFragment> {

    /**
     * 日
     *
     * @param conName
     * @param notifyBean
     */
    public void loadDailyHoroscope(String conName, ConstellationNotifyBean notifyBean) {
        // Calendar in the default time zone; only month and day are sent, so the year of the date
        // does not reach the request.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notifyBean.getDate());
        // Calendar.MONTH is zero-based, hence the +1. For example, a March date gives MONTH 2 and
        // is sent as 3.
        CalLoader.getInstance().requestConstellationInfo(calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                notifyBean.getConName(),
                conName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                // Null tells the view the request failed, so it can show an empty or error state.
                getV().showHoroscope(null);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                // A null body returns without calling showHoroscope, as does an empty string
                // below, so the view gets no callback for that request.
                if (response.body() == null) return;
                try {
                    String respStr = response.body().string();
                    if (!TextUtils.isEmpty(respStr)) {
                        DayHoroscopeBean dayHoroscopeBean =
                                JSON.parseObject(respStr, DayHoroscopeBean.class);
                        getV().showHoroscope(dayHoroscopeBean);
                    }
                } catch (Exception e) {
                    // Parse or read failures are reported as null, the same as a network failure.
                    e.printStackTrace();
                    getV().showHoroscope(null);
                }
            }

        });
    }

    /**
     * 周
     *
     * @param notifyBean
     */
    public void loadWeeklyHoroscope(ConstellationNotifyBean notifyBean) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notifyBean.getDate());
        // Same request as the daily loader with the period fixed to week; any day of the week is
        // sent as the date.
        CalLoader.getInstance().requestConstellationInfo(calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                notifyBean.getConName(), "week").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().showHoroscope(null);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() == null) return;
                try {
                    String respStr = response.body().string();
                    if (!TextUtils.isEmpty(respStr)) {
                        WeekHoroscopeBean weekHoroscopeBean =
                                JSON.parseObject(respStr, WeekHoroscopeBean.class);
                        // The bean is passed as Object, so the subclass's showHoroscope must
                        // handle a WeekHoroscopeBean.
                        getV().showHoroscope(weekHoroscopeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getV().showHoroscope(null);
                }
            }

        });
    }

    /**
     * 年
     *
     * @param notifyBean
     */
    public void loadYearlyHoroscope(ConstellationNotifyBean notifyBean) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notifyBean.getDate());
        // Period year; month and day from notifyBean's date are still sent.
        CalLoader.getInstance().requestConstellationInfo(calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                notifyBean.getConName(),
                "year").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().showHoroscope(null);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() == null) return;
                try {
                    String respStr = response.body().string();
                    if (!TextUtils.isEmpty(respStr)) {
                        YearHoroscopeBean yearHoroscopeBean =
                                JSON.parseObject(respStr, YearHoroscopeBean.class);
                        // Passed to showHoroscope as a YearHoroscopeBean.
                        getV().showHoroscope(yearHoroscopeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getV().showHoroscope(null);
                }
            }
        });
    }

    /**
     * 月
     *
     * @param notifyBean
     */
    public void loadMonthlyHoroscope(ConstellationNotifyBean notifyBean) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notifyBean.getDate());
        // Period month; the result is parsed as a MonthHoroscopeBean.
        CalLoader.getInstance().requestConstellationInfo(calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                notifyBean.getConName(),
                "month").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().showHoroscope(null);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() == null) return;
                try {
                    String respStr = response.body().string();
                    if (!TextUtils.isEmpty(respStr)) {
                        MonthHoroscopeBean monthHoroscopeBean =
                                JSON.parseObject(respStr, MonthHoroscopeBean.class);
                        // Like the other loaders, a successful parse with an empty bean is passed
                        // on unchanged.
                        getV().showHoroscope(monthHoroscopeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getV().showHoroscope(null);
                }
            }
        });
    }


    /**
     * Requests the ad list with code 0x0d. As in the presenter's other id fetches, the earliest
     * type-2 item wins. This method does not sanitize or replace -1, so a list with no type-2 item
     * stores -1, which tryShowAd treats as config not ready. These callbacks do not touch the
     * view, so there is no null-view check.
     */
    public void loadAdConfig() {
        CalLoader.getInstance().getAdList(0x0d).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the source falls back to 1 so that tryShowAd can proceed on its
                // retry.
                AppConfig.getInstance().setInterstitialSource(1);
                EventManager.getInstance().sendEvent(EventType.AD_CONFIG_READY);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    AppConfig.getInstance().setInterstitialSource(1);
                    EventManager.getInstance().sendEvent(EventType.AD_CONFIG_READY);
                    return;
                }
                try {
                    String respStr = response.body().string();
                    if (!TextUtils.isEmpty(respStr)) {
                        List<AdItemBean> adItemBeanList = JSON.parseArray(respStr, AdItemBean.class);

                        int adId = -1;

                        for (int i = adItemBeanList.size() - 1; i >= 0; i--) {
                            if (adItemBeanList.get(i).getType() == 2) {
                                adId = adItemBeanList.get(i).getId();
                            }
                        }

                        // The event is sent after the source is stored, so the fragment's handler
                        // reads the new value.
                        AppConfig.getInstance().setInterstitialSource(adId);
                        EventManager.getInstance().sendEvent(EventType.AD_CONFIG_READY);

                    } else {
                        AppConfig.getInstance().setInterstitialSource(1);
                        EventManager.getInstance().sendEvent(EventType.AD_CONFIG_READY);
                    }
                } catch (Exception e) {
                    AppConfig.getInstance().setInterstitialSource(1);
                    EventManager.getInstance().sendEvent(EventType.AD_CONFIG_READY);
                }
            }
        });
    }

}
