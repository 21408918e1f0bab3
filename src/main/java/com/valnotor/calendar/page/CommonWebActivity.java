/*
 * Opens a single URL, passed under "arg_web_url", in a WebView with a placeholder image over it.
 * onCreate closes the page when the extras or the URL are missing. Otherwise it configures the
 * settings and hooks a client that keeps links inside the WebView and a chrome client that hides
 * the placeholder, then loads the URL. Back, from either the button or the system key, closes the
 * page.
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnotor.calendar.R;

import com.tendcloud.tenddata.TCAgent;

public class CommonWebActivity extends AppCompatActivity {

    /**
     * Pairs with onCreate, which reads this same key and closes the page when the URL is null or
     * empty.
     */
    public static Bundle buildArguments(String url) {
        Bundle args = new Bundle();
        args.putString("arg_web_url", url);
        return args;
    }

    @BindView(R.id.wv_news_detail_web)
    public WebView mWebView;
    @BindView(R.id.iv_test_2131296653)
    public ImageView mIVPlaceholder;

    public String url;

    /**
     * Same settings as the news detail page: zoom, wide viewport, DOM and database storage, and
     * JavaScript. Cached pages are used before the network, ", rili for Android" is appended to
     * the user agent, file access is off, and mixed content is blocked on API 21 and up.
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
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    /**
     * False keeps every link the page follows inside this WebView.
     */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    /**
     * Back closes the activity outright and never steps back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.iv_news_detail_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        url = bundle.getString("arg_web_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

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
                // Past 90 percent the placeholder goes away, a little before the page has fully
                // loaded.
                if (newProgress > 90) {
                    mIVPlaceholder.setVisibility(View.GONE);
                }
            }
        });
        // This url is the activity's field, not the onPageFinished parameter of the same name.
        mWebView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "h5页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "h5页面");
    }
}
