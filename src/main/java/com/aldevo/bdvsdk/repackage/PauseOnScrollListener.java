/*
 * Pauses the image loader while a list is dragged or flung, as its two flags allow, and resumes it
 * whenever scrolling stops. Every scroll-state change and scroll callback is then handed on to an
 * optional wrapped listener, so callers keep their own scroll handling.
 */
package com.aldevo.bdvsdk.repackage;

import android.widget.AbsListView;

/**
 * 添加在 AbsListView (ListView, GridView) 上的 {@link AbsListView.OnScrollListener}，当滚动的时候，它将暂停图像处理。
 * 你可以通过 {@link #PauseOnScrollListener(ImageLoader, boolean, boolean, AbsListView.OnScrollListener)}
 * 控制暂停何时发生，或用自定义滚动监听接收回调。
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    public ImageLoader imageLoader;
    public final boolean pauseOnScroll;
    public final boolean pauseOnFling;
    public final AbsListView.OnScrollListener delegatedListener;

    public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this(imageLoader, pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
            AbsListView.OnScrollListener customListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        delegatedListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle always resumes, whatever the flags, so a pause from either kind of scroll ends once
        // the list settles. A state not listed changes nothing here but still reaches the
        // delegate.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
        // The delegate runs after the loader is paused or resumed, and only when one was given;
        // the three-argument constructor passes null.
        if (delegatedListener != null) {
            delegatedListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegatedListener != null) {
            delegatedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
