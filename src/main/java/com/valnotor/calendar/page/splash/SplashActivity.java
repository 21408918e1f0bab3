/*
 * Hosts SplashFragment as the launch screen, sets the root background colour, and moves to
 * MainActivity when a result for request code 1 comes back. onResume and onPause bracket the page
 * for TCAgent under one page name, so each page start is matched by an end.
 */
package com.valnotor.calendar.page.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.calendar.core.util.ActivityUtils;

import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.base.BaseTitleActivity;
import com.valnotor.calendar.page.main.MainActivity;

/**
 * 闪屏
 */
public class SplashActivity extends BaseTitleActivity {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // No custom view and no title are supplied; the splash content comes only from
        // createFragment.
        return null;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public Fragment createFragment() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so the base class has run its setup before rootView is used.
        rootView.setBackgroundColor(0xffd22136);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 1 leads to MainActivity, and finish() removes the splash
        // from the back stack.
        if (requestCode == 1) {
            ActivityUtils.startActivity(this, MainActivity.class);
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("SplashActivity", "onNewIntent");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("SplashActivity", "onRestart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("SplashActivity", "onPause");
        TCAgent.onPageEnd(this, "闪屏");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("SplashActivity", "onResume");
        // Uses the same page name as onPause so TCAgent can pair the start and end of this page.
        TCAgent.onPageStart(this, "闪屏");
    }


}
