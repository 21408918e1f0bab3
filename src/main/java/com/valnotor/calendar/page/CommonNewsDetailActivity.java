/*
 * Shows one news article in a WebView and lets the user collect or uncollect it. onCreate takes
 * the item from the intent and closes the page if the item or its URL is missing. It takes the
 * collected flag from the stored copy, configures and loads the WebView, then saves the item
 * through CalendarDao. The collection button flips the flag, saves the item again and shows a
 * toast.
 */
package com.valnotor.calendar.page;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnotor.calendar.R;

import calendar.db.CalendarDao;

import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.domain.bean.NewsItemBean;

public class CommonNewsDetailActivity extends AppCompatActivity {

    @BindView(R.id.wv_news_detail_web)
    public WebView mWebView;
    @BindView(R.id.iv_test_2131296653)
    public ImageView mIVPlaceholder;
    @BindView(R.id.iv_news_detail_collection)
    public ImageView mIVCollection;

    public NewsItemBean newsItem;

    /**
     * Prefers cached pages over the network: LOAD_CACHE_ELSE_NETWORK serves a cached copy even
     * after it has expired. It also appends ", rili for Android" to the default user agent and
     * blocks file access and, on API 21 and up, mixed content.
     */
    public void configureWebSettings(WebSettings webSettings) {
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true); //显示伸缩按钮

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadsImagesAutomatically(true); //自动加载图片
        webSettings.setBlockNetworkImage(false); //去除禁止加载图片
        String USER_AGENT = webSettings.getUserAgentString() + ", rili for Android";
        webSettings
                .setUserAgentString(USER_AGENT);

        webSettings.setAllowFileAccess(false);

        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setMixedContentMode exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    /**
     * Returning false lets the WebView load every link it navigates to in place instead of handing
     * it elsewhere.
     */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @OnClick({R.id.iv_news_detail_back, R.id.iv_news_detail_collection})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_news_detail_back) {
            finish();
        } else {
            // 切换收藏状态
            newsItem.setIsCollected(~newsItem.getIsCollected() & 1);
            mIVCollection.setSelected(newsItem.getIsCollected() == 1);
            // Persists the flipped flag at once; the page does no other save when it is left.
            CalendarDao.getInstance().saveNews(newsItem);
            if (newsItem.getIsCollected() == 1) {
                Toast.makeText(CommonNewsDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CommonNewsDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        newsItem = (NewsItemBean) bundle.getSerializable("arg_news_data");
        // An item without a URL has nothing to show, so the page closes before any WebView setup.
        if (newsItem == null || TextUtils.isEmpty(newsItem.getUrl())) {
            finish();
            return;
        }
        // The intent carries a serialized copy whose flag may be out of date. When a row exists
        // under the same key, the stored row decides the button's first state.
        NewsItemBean bean = CalendarDao.getInstance().getNewsByKey(newsItem.getUniquekey());
        if (bean != null) {
            newsItem.setIsCollected(bean.getIsCollected());
        }
        mIVCollection.setSelected(newsItem.getIsCollected() == 1);

        configureWebSettings(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                view.requestFocus();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrl(url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the placeholder image once loading passes 90 percent, without waiting for
                // 100.
                if (newProgress > 90) {
                    mIVPlaceholder.setVisibility(View.GONE);
                }
            }
        });
        mWebView.loadUrl(newsItem.getUrl());
        // Writes the item through CalendarDao on every open, not only when it is collected.
        CalendarDao.getInstance().saveNews(newsItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "新闻详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "新闻详情");
    }
}
