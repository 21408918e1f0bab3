/*
 * Turns an ad entry into a header row of an FRecyclerView, reusing the layout of the ad list item.
 * The constructor inflates and binds the views, registers them as the list header and installs a
 * debounced click handler. bindData later sets the listener and ad, and fills the title, the fixed
 * ad label and the image. A click reads the fields as they are at that moment, so it reports the
 * ad from the latest bindData, and it does nothing until a listener has been set.
 */
package com.valnotor.calendar.common.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import com.calendar.app.widget.SafeClickListener;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.widgets.recyclerview.FRecyclerView;

public class NewsAdHeader {

    @BindView(R.id.title)
    public TextView mTVTitle;
    @BindView(R.id.tv_extra_info)
    public TextView mTVExtraInfo;
    @BindView(R.id.imageview1)
    public ImageView mImageView1;

    public ImageLoader imageLoader;

    public OnAdClickListener listener;
    public AdItemBean adItem;

    public static interface OnAdClickListener {
        void onAdClick(AdItemBean adItem);
    }

    public NewsAdHeader(LayoutInflater inflater, ImageLoader imageLoader, FRecyclerView recyclerView) {
        // The list is the parent only for layout params; the view is attached through
        // addHeaderView, not by the inflater.
        View v = inflater.inflate(NewsAdVH.getLayoutId(), recyclerView, false);
        ButterKnife.bind(this, v);

        this.imageLoader = imageLoader;

        recyclerView.addHeaderView(v);

        v.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onAdClick(adItem);
                }
            }
        });
    }

    /**
     * index is unused. An obj that is not an OnAdClickListener leaves the previous listener in
     * place, and item must be an AdItemBean or the cast throws.
     */
    public void bindData(int index, Object item, Object obj) {
        if (obj != null && obj instanceof OnAdClickListener) {
            listener = (OnAdClickListener) obj;
        }

        adItem = (AdItemBean) item;
        mTVTitle.setText(adItem.getName());
        mTVExtraInfo.setText("广告");

        if (TextUtils.isEmpty(adItem.getImg())) {
            // INVISIBLE keeps the image's space, so rows with and without an image keep the same
            // layout.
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
