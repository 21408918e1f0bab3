/*
 * Builds an activity from a title bar plus one body fragment. onCreate runs initBeforeSetContent,
 * then asks the subclass for the fragment, and builds nothing else if it gets null. When there is
 * a fragment, it inflates the page shell and builds the header through createView and
 * initTitleBar, which fill the bar from the overridable title, left and right hooks. It then
 * attaches the header above the fragment container, or overlays it on the content when the status
 * bar is translucent. Last, it sets the content view and puts the fragment into fl_container,
 * which also fills the public view fields subclasses can use afterwards.
 */
package com.valnotor.calendar.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calendar.app.widget.SafeClickListener;
import com.valnotor.calendar.utils.ScreenUtils;

import com.valnotor.calendar.R;
import com.valnotor.calendar.utils.qmui.QMUIStatusBarHelper;

/**
 * 带标题栏、内容为单个Fragment的Activity基类
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    public ViewGroup rootView;
    public FrameLayout fragmentContainer;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;

    /**
     * Returning null makes onCreate skip the whole layout, so the activity gets no content view.
     */
    public abstract Fragment createFragment();

    public abstract String getPageTitle();

    @LayoutRes
    public int getLayoutId() {
        return R.layout.activity_simple_title;
    }

    /**
     * The container is passed only so the inflated bar gets matching layout params; attachToRoot
     * is false, and onCreate decides where the header goes.
     */
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initTitleBar(root);
        return root;
    }

    public void initTitleBar(View root) {
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(getPageTitle());

        // Assigned even when there is no right view, so subclasses can reach the right container
        // either way; leftContainer stays null unless createLeftIcon returns a view.
        rightContainer = root.findViewById(R.id.ll_right_container);

        View leftView = createLeftIcon();
        if (leftView != null) {
            leftContainer = root.findViewById(R.id.ll_left_container);

            leftContainer.addView(leftView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            leftContainer.setVisibility(View.VISIBLE);
            // Left clicks are not debounced; right clicks below go through SafeClickListener.
            leftContainer.setOnClickListener(v -> onLeftClick(v));
        }

        View rightView = createRightView();
        if (rightView != null) {
            rightContainer = root.findViewById(R.id.ll_right_container);
            rightContainer.addView(rightView);
            rightContainer.setVisibility(View.VISIBLE);
            rightContainer.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onAddClick(v);
                }
            });
        }
    }

    /**
     * The default makes the left icon act as the back button.
     */
    public void onLeftClick(View v) {
        onBackPressed();
    }

    /**
     * A no-op hook, reached only when createRightView returned a view and its container is tapped.
     */
    public void onAddClick(View v) {
    }

    /**
     * Override and return null to leave the left container hidden and without a click handler.
     */
    public View createLeftIcon() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_back_new);
        return imageView;
    }

    public View createRightView() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before createFragment and before any view exists.
        initBeforeSetContent();

        final Fragment bodyFragment = createFragment();
        if (bodyFragment != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            rootView = (ViewGroup) inflater.inflate(R.layout.activity_fragment_simple,
                    null, false);
            fragmentContainer = rootView.findViewById(R.id.fl_container);
            final View headerView = createView(inflater, rootView);
            if (headerView != null) {
                // In the translucent branch the header floats over the content: the container
                // fills the whole wrapper, and the header, title_height tall, sits bar_height
                // below the top so it clears the status bar.
                if (isStatusBarTranslucent()) {
                    QMUIStatusBarHelper.translucent(this);
                    QMUIStatusBarHelper.setStatusBarLightMode(this);

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtils.getDimensionPx(R.dimen.title_height)
                    );
                    headerView.setBackgroundColor(Color.TRANSPARENT);
                    lp.topMargin = ScreenUtils.getDimensionPx(R.dimen.bar_height);

                    FrameLayout wrapper = new FrameLayout(this);
                    // A view can have only one parent, so the container must be detached from
                    // rootView before it is added to the wrapper.
                    rootView.removeView(fragmentContainer);
                    wrapper.addView(fragmentContainer,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    wrapper.addView(headerView, lp);
                    rootView.addView(wrapper,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    // Index 0 puts the header above the fragment container in rootView.
                    rootView.addView(headerView, 0);
                }
            }
            // The content view is set before the transaction so that fl_container is in the
            // hierarchy when the fragment is attached.
            setContentView(rootView);

            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container, bodyFragment);
            // The commit still goes through if state has already been saved, and it runs
            // asynchronously rather than immediately.
            transaction.commitAllowingStateLoss();
        }
    }

    public void initBeforeSetContent() {
    }

    /**
     * The default keeps the header stacked above the content rather than overlaid.
     */
    public boolean isStatusBarTranslucent() {
        return false;
    }
}
