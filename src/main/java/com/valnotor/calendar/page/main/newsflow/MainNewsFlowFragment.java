/*
 * Shows an endless feed of IBasicCPUData items. initData builds the NativeCPUManager with the
 * presenter as its listener and asks the presenter for page 1, and the presenter then calls
 * onAdLoaded with each batch. The first batch builds the RecyclerView and adapter and fills them,
 * and later batches are appended. The scroll listener asks for the next page. A click is handed
 * back to the clicked item's own handleClick.
 */
package com.valnotor.calendar.page.main.newsflow;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.calendar.base.BaseFragment;
import app.core.AppConfig;
import com.valnotor.calendar.common.adapter.NewsAdapter;
import core.runtime.app.listener.scroll.EndlessScrollListener;
import app.newsflow.presenter.MainNewsFlowPresenter;

import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.valnotor.calendar.R;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;

import java.util.List;

/**
 * Feed screen whose rows are IBasicCPUData items. The presenter is the NativeCPUManager listener
 * and also drives paging, so it must exist before the manager is built.
 */
public class MainNewsFlowFragment extends BaseFragment<MainNewsFlowPresenter> {

    /**
     * Set by MainNewsFlowFragment_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.recycler_view)
    public FRecyclerView mRecyclerView;

    /**
     * Stays null until the first onAdLoaded; initRecyclerView uses that null as its run-once flag.
     */
    public NewsAdapter newsAdapter;
    public NativeCPUManager cpuManager;

    @Override
    public void initData(Bundle savedInstanceState) {

        // 1.新建CPU管理者对象
        cpuManager = new NativeCPUManager(getContext(), "YOUR_BAIDU_APP_ID", getPresenter());

        // 2.设置cpu加载广告的正文大小模式
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        // The display options are set right after construction, before page 1 is requested below.
        cpuManager.setLpDarkMode(false);

        // Paging starts at 1. Later pages are requested as getLoadedPage() + 1.
        getPresenter().loadPage(1);
    }

    /**
     * Runs its body only once, on the first call. It is called from onAdLoaded, so the list is
     * built only when the first batch arrives.
     */
    public final void initRecyclerView() {
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(getContext());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(newsAdapter);

            newsAdapter.setOnItemClickListener((position, item, view) -> {
                // Every item is cast to IBasicCPUData, which holds because onAdLoaded only feeds
                // IBasicCPUData lists into the adapter.
                IBasicCPUData iBasicCPUData = (IBasicCPUData) item;
                iBasicCPUData.handleClick(view);
            });
            // Without this flag no scroll listener is attached, so only page 1 is ever requested.
            if (AppConfig.getInstance().isEnabled()) {
                // The page number comes from the presenter, not from this listener, so the
                // listener keeps no page count of its own.
                mRecyclerView.addOnScrollListener(new EndlessScrollListener(10) {
                    @Override
                    public void onLoadMore(RecyclerView view) {
                        MainNewsFlowFragment.this.getPresenter()
                                .loadPage(MainNewsFlowFragment.this.getPresenter()
                                        .getLoadedPage() + 1);
                    }
                });
            }
        }
    }

    @Override
    public MainNewsFlowPresenter newPresenter() {
        return new MainNewsFlowPresenter();
    }


    /**
     * The code argument is only written to the log and never changes what happens to the batch.
     */
    public void onAdLoaded(int code, List<IBasicCPUData> ads) {
        Log.e("MainNewsFlowFragment", "onBaiduAdLoaded: [" + code + ", list Size:" + ads);
        initRecyclerView();
        // The first batch replaces the adapter contents. Every later batch is appended in arrival
        // order.
        if (newsAdapter.getItemCount() == 0) {
            // An empty batch also takes this path while the adapter is empty. Example: if page 1
            // returns no items, the count stays 0 and page 2 goes through setData again. No ad row
            // is passed.
            newsAdapter.setData(ads, null);
        } else {
            // Appending notifies only the inserted range, so rows already shown keep their place.
            newsAdapter.addData(ads);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_news_flow;
    }
}
