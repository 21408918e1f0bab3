/*
 * Recycler holder for a news item with a title, an author-and-date line and up to three images.
 * bind first skips the work if the same item, matched by unique key, is already shown; otherwise
 * it stores the item and refills every view. Images from the list are loaded into the slots in
 * order, extra entries are ignored, and slots without an image turn INVISIBLE. The holder keeps
 * the last bound item, so it can notice the same item coming back when the list refreshes.
 */
package com.valnotor.calendar.common.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import lib.calendar.app.util.CollectionUtils;
import app.calendar.base.widget.recycler.BaseHolder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.NewsItemBean;

import java.util.Iterator;
import java.util.List;

public class NewsMultiImgVH extends BaseHolder {
    @BindView(R.id.title)
    public TextView mTVTitle;
    @BindView(R.id.tv_extra_info)
    public TextView mTVExtraInfo;
    @BindView(R.id.imageview1)
    public ImageView mImageView1;
    @BindView(R.id.imageview2)
    public ImageView mImageView2;
    @BindView(R.id.imageview3)
    public ImageView mImageView3;

    public NewsItemBean newsItem;
    public ImageLoader imageLoader;



    public NewsMultiImgVH(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = ImageLoader.with(itemView);
    }

    public static int getLayoutId() {
        return R.layout.item_news_multi_imgs;
    }

    @Override
    public void bind(int index, Object item, Object obj) {
        NewsItemBean rItem = (NewsItemBean) item;
        // Only a repeat of the same unique key skips the rebind, which avoids reloading images.
        // When a recycled holder receives a different item, it is fully rebound; the stored item's
        // key must be non-null for equals to be called.
        if (newsItem != null && newsItem.getUniquekey().equals(rItem.getUniquekey())) {
            // 同一条新闻已绑定, 不重复刷新
            return;
        }
        newsItem = rItem;
        mTVTitle.setText(newsItem.getTitle());
        // The author name and date are joined by one space, as in "A B".
        mTVExtraInfo.setText(newsItem.getAuthorName() + " " + newsItem.getDate());

        List<String> imgs = newsItem.getImgs();
        String img;
        if (CollectionUtils.isNotEmpty(imgs)) {
            Iterator<String> iterator = imgs.iterator();
            img = iterator.next();
            mImageView1.setVisibility(View.VISIBLE);
            ImageRequest request1 = ImageRequest.from(img);
            request1.configure();
            request1.build();
            imageLoader.loadInto(request1, mImageView1);

            if (iterator.hasNext()) {
                img = iterator.next();
                mImageView2.setVisibility(View.VISIBLE);
                ImageRequest request2 = ImageRequest.from(img);
                request2.configure();
                request2.build();
                imageLoader.loadInto(request2, mImageView2);
            } else {
                mImageView2.setVisibility(View.INVISIBLE);
                mImageView3.setVisibility(View.INVISIBLE);
            }
            if (iterator.hasNext()) {
                img = iterator.next();
                mImageView3.setVisibility(View.VISIBLE);
                ImageRequest request3 = ImageRequest.from(img);
                request3.configure();
                request3.build();
                imageLoader.loadInto(request3, mImageView3);
            } else {
                mImageView3.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no images, all three slots become INVISIBLE, so the row keeps its height.
            mImageView1.setVisibility(View.INVISIBLE);
            mImageView2.setVisibility(View.INVISIBLE);
            mImageView3.setVisibility(View.INVISIBLE);
        }
    }

}
