/*
 * Runs a fixed setup order: onAttach keeps the Activity, and onCreateView inflates and binds the
 * layout once, reusing it on later view creations. onActivityCreated then creates and attaches the
 * presenter and calls bindEvent and initData. onDestroy undoes this by dismissing the loading
 * dialog, detaching the presenter and unbinding the views, and onDetach drops the Activity. The
 * context field is therefore null before onAttach and after onDetach, and the toast and dialog
 * helpers need it set.
 */
package com.app.calendar.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.base.BasePresenter;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every page fragment: inflates getLayoutId() once, binds it with ButterKnife, attaches
 * the presenter from newPresenter(), then calls bindEvent() and initData().
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    public Activity context;
    public View rootView;
    public P presenter;
    public Unbinder unbinder;
    public RxPermissions rxPermissions;
    public ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other kind leaves context null.
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only when no view is kept and the layout id is positive. Otherwise the kept
        // view is removed from its old parent so it can be returned again, since a view can have
        // only one parent. A layout id of 0 with no kept view returns null, giving a fragment
        // without UI.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            bindUI(rootView);
        } else if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called to create and attach the presenter before bindEvent and initData, which may use
        // it.
        getPresenter();
        bindEvent();
        initData(savedInstanceState);
    }

    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    public void bindEvent() {
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // Created only once; a null from newPresenter is allowed and is retried on the next call.
        if (presenter == null) {
            presenter = newPresenter();
            if (presenter != null) {
                presenter.attachV(this);
            }
        }
        return presenter;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // Uses getActivity, so it must be called while the fragment is attached.
            rxPermissions = new RxPermissions(getActivity());
        }
        return rxPermissions;
    }

    /**
     * Fragment has no key callback of its own, so this runs only when called explicitly; false
     * means the key was not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void showTs(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // The dialog is created once and reused for later shows.
            loadingDialog = new ProgressDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // The presenter field stays set after detachV, so getPresenter does not create a new one
        // afterwards.
        if (presenter != null) {
            presenter.detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroy does not unbind twice.
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
