/*
 * Lists stored news items in a RecyclerView, showing either the collected ones or every stored
 * item depending on an int in the launching intent. onCreate reads that int and loads the list
 * from CalendarDao. It builds the adapter only when the list has items. Tapping a row opens
 * CommonNewsDetailActivity with that item.
 */
package com.valnotor.calendar.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnotor.calendar.R;

import calendar.db.CalendarDao;
import com.valnotor.calendar.common.adapter.NewsAdapter;
import lib.calendar.app.util.CollectionUtils;

import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.domain.bean.NewsItemBean;

import java.util.List;

public class CommonNewsActivity extends AppCompatActivity {

    /**
     * Stores the type under "arg_news_type", the key onCreate reads back; pass 2 for the
     * collection list.
     */
    public static Bundle buildArguments(int newsType) {
        Bundle args = new Bundle();
        args.putInt("arg_news_type", newsType);
        return args;
    }

    @BindView(R.id.tv_news_title)
    public TextView mTVTitle;
    @BindView(R.id.rcv_news_list)
    public RecyclerView mRecyclerView;

    public NewsAdapter adapter;

    public List<NewsItemBean> newsList;

    // 2 表示我的收藏，其余为我的足迹
    public int newsType;

    @OnClick(R.id.iv_news_list_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);

        newsType = getIntent().getExtras().getInt("arg_news_type");
        // Only 2 selects collected news. Any other value, including the 0 that getInt returns when
        // the key is absent, falls through to the full list.
        if (newsType == 2) {
            newsList = CalendarDao.getInstance().getCollectedNews();
            mTVTitle.setText("我的收藏");
        } else {
            newsList = CalendarDao.getInstance().getAllNews();
            mTVTitle.setText("我的足迹");
        }
        // An empty or null list leaves the RecyclerView with no adapter, so nothing is bound to
        // it.
        if (CollectionUtils.isNotEmpty(newsList)) {
            initAdapter();
            adapter.setData(newsList, null);
        }
    }

    /**
     * The null check makes repeated calls reuse the first adapter and listener instead of stacking
     * new ones.
     */
    public final void initAdapter() {
        if (adapter == null) {
            adapter = new NewsAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener((position, data, v) -> {
                // The rows are stored NewsItemBeans; each opens in the article page.
                Intent intent = new Intent(this, CommonNewsDetailActivity.class);
                intent.putExtra("arg_news_data", (NewsItemBean) data);
                startActivity(intent);
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Picks the same label from newsType as onResume does, so the start and end calls name the
        // same page.
        TCAgent.onPageEnd(this, newsType == 2 ? "收藏页" : "足迹页");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, newsType == 2 ? "收藏页" : "足迹页");
    }
}
