/*
 * Recycler holder that shows an ad entry as a title, a fixed ad label and an optional image. Its
 * layout id is shared with NewsAdHeader, and both classes fill the views the same way. This holder
 * has no click handling, and bind ignores obj.
 */
package com.valnotor.calendar.common.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import app.calendar.base.widget.recycler.BaseHolder;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AdItemBean;

public class NewsAdVH extends BaseHolder {
    @BindView(R.id.title)
    public TextView mTVTitle;
    @BindView(R.id.tv_extra_info)
    public TextView mTVExtraInfo;
    @BindView(R.id.imageview1)
    public ImageView mImageView1;

    public ImageLoader imageLoader;

    public AdItemBean adItem;

    public NewsAdVH(final View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // The loader is obtained from the item view, so image loads go through a loader created
        // for this holder's view.
        this.imageLoader = ImageLoader.with(itemView);
    }

    public static int getLayoutId() {
        return R.layout.item_news_ad;
    }

    @Override
    public void bind(int index, Object item, Object obj) {
        // item must be an AdItemBean or the cast throws. Every call rebinds fully, because a
        // recycled holder may have shown another ad.
        adItem = (AdItemBean) item;
        mTVTitle.setText(adItem.getName());
        mTVExtraInfo.setText("广告");

        if (TextUtils.isEmpty(adItem.getImg())) {
            // INVISIBLE rather than GONE keeps the image slot's space when there is no image URL.
            mImageView1.setVisibility(View.INVISIBLE);
        } else {
            mImageView1.setVisibility(View.VISIBLE);
            ImageRequest request = ImageRequest.from(adItem.getImg());
            request.configure();
            request.build();
            imageLoader.loadInto(request, mImageView1);
        }


    }
}
