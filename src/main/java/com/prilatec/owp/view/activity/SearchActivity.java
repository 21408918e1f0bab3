/*
 * Searches cities while the user types. Each edit that leaves the input non-empty hides the hint,
 * shows the result list and sends a worldwide lookup for at most 10 matches through the QWeather
 * SDK. The lookup uses the language picked in onCreate. A successful reply is turned into CityInfo
 * rows that a fresh SearchResultAdapter shows. initViews must run before addTextWatcher, because
 * the watcher uses the input, hint and list fields that initViews assigns.
 */
package com.prilatec.owp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.owp.R;

import app.weather.core.adapter.SearchResultAdapter;
import app.weather.core.bean.CityInfo;
import app.config.AppConfig;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.view.QWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索页面
 */

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout hintLayout;
    public AutoCompleteTextView cityInput;
    public RecyclerView resultList;
    public Lang language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The language is fixed once per creation: English mode, or system mode with
        // AppConfig.language already "en", asks for English results, and anything else asks for
        // Simplified Chinese.
        if (AppConfig.languageMode.equals("en") || (AppConfig.languageMode.equals("sys") && AppConfig.language.equals("en")))
            language = Lang.EN;
        else
            language = Lang.ZH_HANS;

        initViews();
        addTextWatcher();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    public final void initViews() {
        ImageView backImage = findViewById(R.id.back);
        cityInput = findViewById(R.id.search_content);
        hintLayout = findViewById(R.id.search_hint);
        resultList = findViewById(R.id.search_result_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        resultList.setLayoutManager(layoutManager);
        backImage.setOnClickListener(this);
    }

    public final void addTextWatcher() {
        // A threshold of 1 lets the input's completion dropdown open after a single typed
        // character.
        cityInput.setThreshold(1);
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the view itself, and an empty input sends no lookup, so
                // clearing the field leaves the last results and the hidden hint as they were.
                String searchText = cityInput.getText().toString();
                if (!TextUtils.isEmpty(searchText)) {
                    hintLayout.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);

                    searchCity(searchText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    public final void searchCity(String searchText) {
        // Range.WORLD searches every country, and 10 caps how many locations a reply may hold.
        QWeather.getGeoCityLookup(this, searchText, Range.WORLD, 10, language, new QWeather.OnResultGeoListener() {
            @Override
            public void onError(Throwable throwable) {
                GeoBean geoBean = new GeoBean();
                geoBean.setStatus("noData");
            }

            @Override
            public void onSuccess(GeoBean geoBean) {
                // Only a reply whose status equals the OK code, and that holds at least one
                // location, changes the list; any other reply leaves the previous results on
                // screen.
                if (geoBean.getStatus().equals(Code.OK.getCode())) {
                    List<GeoBean.LocationBean> locationBean = geoBean.getLocationBean();
                    List<CityInfo> infos = new ArrayList<>();
                    if (null != locationBean && locationBean.size() > 0) {
                        if (infos.size() > 0) {
                            infos.clear();
                        }
                        for (int i = 0; i < locationBean.size(); i++) {
                            GeoBean.LocationBean bean = locationBean.get(i);
                            String adm2 = bean.getAdm2();
                            String adm1 = bean.getAdm1();
                            String country = bean.getCountry();
                            // 上级行政区缺失时依次退回到省级、国家
                            if (TextUtils.isEmpty(adm2)) {
                                adm2 = adm1;
                            }
                            if (TextUtils.isEmpty(adm1)) {
                                adm2 = country;
                            }
                            String allCityName = adm2 + " - " + bean.getName();
                            CityInfo info = new CityInfo();
                            info.setLocation(allCityName);
                            info.setCityId(bean.getId());
                            info.setCountry(country);
                            info.setAdminArea(adm1);
                            infos.add(info);
                        }
                        // Each successful reply installs a new adapter built from that reply
                        // alone, so its rows replace the earlier results instead of adding to
                        // them; the current input text is passed in along with the rows.
                        SearchResultAdapter adapter = new SearchResultAdapter(SearchActivity.this, infos, cityInput.getText().toString(), true);
                        resultList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }
}
