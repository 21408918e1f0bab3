/*
 * Loads one news category over the network and passes the parsed list, or a failure message, to
 * the fragment.
 */
package app.page.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.NewsListDataBean;
import com.valnotor.calendar.page.main.NewsListFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListPresenter extends BasePresenter<NewsListFragment> {

    /**
     * The whole body parses as a NewsListDataBean and only its data list reaches onNewsLoaded. A
     * read or parse exception reports its message to onNewsFailed.
     */
    public void loadNewsList(String category) {
        CalLoader.getInstance().getNewsList(category).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            NewsListDataBean newsData = JSON.parseObject(json, NewsListDataBean.class);
                            getV().onNewsLoaded(newsData.getData());
                        } else {
                            // An empty body reports the empty string itself as the failure
                            // message.
                            getV().onNewsFailed(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getV().onNewsFailed(e.getMessage());
                    }
                } else {
                    getV().onNewsFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors pass the throwable's message, which may be null.
                if (getV() == null) return;
                getV().onNewsFailed(t.getMessage());
            }
        });
    }
}
