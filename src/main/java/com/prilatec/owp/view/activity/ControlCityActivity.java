/*
 * Shows the saved cities in a vertical list. On create it wires the back button to the normal back
 * action and reads a stored CityBean under a key chosen by the language settings. It then hands
 * the bean's city list to a CityListAdapter.
 */
package com.prilatec.owp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.owp.R;

import app.weather.core.adapter.CityListAdapter;
import app.weather.core.bean.CityBean;
import app.weather.core.bean.CityInfo;
import app.config.AppConfig;
import app.config.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理页面，显示已保存的城市列表
 */
public class ControlCityActivity extends BaseActivity {

    /**
     * Starts as an empty list and is only replaced when a stored CityBean is found, so the adapter
     * gets the empty list when nothing was saved.
     */
    public List<CityInfo> cityList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_city);

        ImageView backImg = findViewById(R.id.mange_city_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.city_recycler_view);
        CityBean cityBean = PrefsHelper.getObject(this, "cityBean", CityBean.class);
        // English mode, or system mode whose resolved AppConfig.language is "en", reads the
        // English copy under "cityBeanEn"; every other case keeps the copy read from "cityBean".
        if (AppConfig.languageMode.equals("en") || (AppConfig.languageMode.equals("sys") && AppConfig.language.equals("en")))
            cityBean = PrefsHelper.getObject(this, "cityBeanEn", CityBean.class);
        if (cityBean != null){
            cityList = cityBean.getCityList();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        CityListAdapter adapter = new CityListAdapter(this, cityList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
