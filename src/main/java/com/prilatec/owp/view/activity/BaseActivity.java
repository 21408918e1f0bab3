package com.prilatec.owp.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;

import java.util.List;
import java.util.Locale;

public class BaseActivity extends FragmentActivity {
    /**
     * Reduce the text size,get item of viewList,get their text size,
     * set their text size 10/11 of before.
     * **/
    public void reduceTextSizeSlight(List<TextView> textViewList){
        // Each call scales from the current size, so repeated calls compound. For example, 22px
        // becomes 20px, then about 18.2px.
        for (TextView txt :
                textViewList) {
            float size = txt.getTextSize() * 10 / 11;
            // getTextSize returns pixels, so the new size is set back in pixels. The default unit
            // would read it as sp and scale it a second time.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        }
    }
    public void reduceTextSizeSmall(List<TextView> textViewList){
        for (TextView txt :
                textViewList) {
            float size = txt.getTextSize() * 8 / 11;
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        }
    }
    public void increaseTextSizeSlight(List<TextView> textViewList){
        for (TextView txt :
                textViewList) {
            float size = txt.getTextSize() * 11 / 10;
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        }
    }
    public void reduceTextSizeLittle(List<TextView> textViewList){
        for (TextView txt :
                textViewList) {
            float size = txt.getTextSize() * 4 / 5;
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        }
    }
    public void increaseTextSizeLarge(List<TextView> textViewList){
        for (TextView txt :
                textViewList) {
            float size = txt.getTextSize() * 11 / 8;
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        }
    }
    public void increaseTextSizeMedium(List<TextView> textViewList){
        for (TextView txt :
                textViewList) {
            float size = txt.getTextSize() * 5 / 4;
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        }
    }
    // 按设置的语言和字号调整资源配置
    @Override
    public Resources getResources() {
        // This runs on every resource lookup and rewrites AppConfig.language each time. A mode of
        // "en" always gives English. A mode of "sys" gives English unless the device language is
        // "zh". Any other mode gives Simplified Chinese. AppConfig.languageMode and
        // AppConfig.fontSize must not be null, because the equals call and the String switch would
        // throw.
        String language = Locale.getDefault().getLanguage();
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (AppConfig.languageMode.equals("en")) {
            configuration.locale = Locale.ENGLISH;
            AppConfig.language = "en";
        } else {
            if (AppConfig.languageMode.equals("sys") && !"zh".equals(language)) {
                configuration.locale = Locale.ENGLISH;
                AppConfig.language = "en";
            } else {
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                AppConfig.language = "zh";
            }
        }
        // Any other fontSize keeps the fontScale the configuration already has.
        switch (AppConfig.fontSize){
            case "small":
                configuration.fontScale = 0.8f;
                break;
            case "mid":
                configuration.fontScale = 1.0f;
                break;
            case "large":
                configuration.fontScale = 1.1f;
                break;
        }
        // The configuration is changed in place and then applied, so the locale and font scale
        // carry over to all later lookups.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止屏幕横屏
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
