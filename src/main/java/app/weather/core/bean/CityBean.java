/*
 * Holds the saved cities and reads them back through PrefsHelper under a key that depends on the
 * language setting, so the Chinese and English lists are kept apart.
 */
package app.weather.core.bean;

import android.content.Context;

import app.config.AppConfig;
import app.config.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 已保存的城市列表，以 Gson 存在 PrefsHelper 的 "cityBean"（英文为 "cityBeanEn"）下。
 */
public class CityBean {

    public List<CityInfo> cityList = new ArrayList<>();

    public List<CityInfo> getCityList() {
        return cityList;
    }

    /** 按语言选择存储键，与 ControlCityActivity 读取的一致；"sys" 时按设备语言，同 BaseActivity.getResources() */
    public static String prefsKey() {
        // With languageMode "sys", a device language of "fr" gives "cityBeanEn" and "zh" gives
        // "cityBean"; any mode other than "en" or "sys" gives "cityBean".
        boolean english = AppConfig.languageMode.equals("en") || (AppConfig.languageMode.equals("sys") && !"zh".equals(Locale.getDefault().getLanguage()));
        return english ? "cityBeanEn" : "cityBean";
    }

    /** 已保存的城市，没有时为空列表 */
    public static List<CityInfo> load(Context context) {
        CityBean cityBean = PrefsHelper.getObject(context, prefsKey(), CityBean.class);
        return cityBean == null ? new ArrayList<CityInfo>() : cityBean.getCityList();
    }
}
