/*
 * Shows the about page with a back button and a bottom line of text whose two bracketed titles are
 * tappable links that open CommonWebActivity. onCreate builds the text once, and onResume and
 * onPause bracket each visit for TCAgent under the same label.
 */
package com.valnotor.calendar.page;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnotor.calendar.R;

import app.config.AppUrls;
import com.calendar.app.widget.SafeClickListener;
import app.calendar.core.widget.span.SpanUtils;
import app.calendar.core.util.ActivityUtils;
import com.valnotor.calendar.utils.ScreenUtils;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends AppCompatActivity {
    public TextView agreementText;
    public View backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        agreementText = findViewById(R.id.tv_page_bottom);
        backButton = findViewById(R.id.iv_page_top_back);
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                AboutUsActivity.this.finish();
            }
        });

        // 两个链接区间：《服务协议》和《隐私政策》
        final List<Point> points = new ArrayList<>();
        // These are offsets into the text below. 《 of 服务协议 is char 10 (the newline is char 9) and
        // its 》 is char 15, while 《隐私政策》 covers 17 to 22, so each y sits one past its closing
        // bracket.
        points.add(new Point(10, 16));
        points.add(new Point(17, 23));
        Spannable agreementString = SpanUtils.buildLinkText("点击查看大吉大历的\n《服务协议》和《隐私政策》", points,
                (v, point) -> ActivityUtils.startActivity(AboutUsActivity.this, CommonWebActivity.class,
                        CommonWebActivity.buildArguments(AppUrls.getPrivacyPolicyUrl())),
                ScreenUtils.getColor(R.color.red));
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable spans in
        // its text, so the links would show but do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreementString);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "关于我们");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "关于我们");
    }
}
