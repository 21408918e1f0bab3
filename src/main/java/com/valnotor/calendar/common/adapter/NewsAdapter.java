/*
 * Backs a RecyclerView with one mixed list of rows: articles, image ads, ad views from a
 * ViewProvider, IBasicCPUData feed items and an optional header provider. setData rebuilds the
 * whole list, putting the header first and one ad row at adPosition(). addData appends rows, and
 * addAdView inserts another ad at that same index. getItemViewType picks the holder from each
 * row's runtime class, so anything unrecognised, such as a ViewProvider, falls through to
 * ContainerHolder. Binding hands the row to its holder and routes clicks to the single listener.
 */
package com.valnotor.calendar.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.base.widget.recycler.BaseHolder;
import app.ui.holder.ContainerHolder;
import app.ui.holder.NativeCpuHolder;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import com.valnotor.calendar.common.adapter.viewholder.NewsAdVH;
import com.valnotor.calendar.common.adapter.viewholder.NewsMultiImgVH;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.domain.bean.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the news lists: articles (NewsItemBean), image ads (AdItemBean) and ad views handed over
 * by a ContainerHolder.ViewProvider. One ad row sits at AD_POSITION.
 */
public class NewsAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step.
     */
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_CONTAINER = 2;
    private static final int TYPE_CPU = 3;

    /** Index of the ad row, after the first articles (or at the end of a shorter list). */
    private static final int AD_POSITION = 3;

    public interface OnItemClickListener {
        void onItemClick(int position, Object item, View view);
    }

    private final Context context;
    /**
     * Rows in display order, of several classes; a row's class alone decides its view type.
     */
    private final List<Object> items = new ArrayList<>();
    private OnItemClickListener listener;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<?> data, AdItemBean ad) {
        setData(data, ad, null, null, null);
    }

    /**
     * ad is an image ad, or a placeholder of type 2 that stands for adViewProvider's view; header,
     * when given, is the first row.
     */
    public void setData(List<?> data, AdItemBean ad, ContainerHolder.ViewProvider adViewProvider,
                        Object extra, ContainerHolder.ViewProvider header) {
        items.clear();
        if (header != null) {
            items.add(header);
        }
        if (data != null) {
            items.addAll(data);
        }
        // Example: an ad of type 2 is replaced by adViewProvider, and if that provider is null no
        // ad row is added at all. Any other ad is inserted as the bean itself.
        Object adRow = ad != null && ad.getType() == 2 ? adViewProvider : ad;
        if (adRow != null) {
            // The index is counted after the header is added. With a header and five articles the
            // ad lands at index 3, after the header and two articles. With only two rows in the
            // list it is appended at index 2.
            items.add(adPosition(), adRow);
        }
        // The whole list changed, so no finer range notification applies.
        notifyDataSetChanged();
    }

    public void addData(List<?> data) {
        // New rows go after any ad, so the first new row's index is the old size.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void addAdView(ContainerHolder.ViewProvider provider) {
        insertAd(provider);
    }

    public void addAdView(AdItemBean ad) {
        insertAd(ad);
    }

    /**
     * Each call inserts another row at the same index, pushing an earlier ad down by one.
     */
    private void insertAd(Object row) {
        int position = adPosition();
        items.add(position, row);
        notifyItemInserted(position);
    }

    private int adPosition() {
        // Clamped so the insert index never exceeds the list size, which List.add would reject.
        return Math.min(AD_POSITION, items.size());
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof NewsItemBean) {
            return TYPE_NEWS;
        }
        if (item instanceof AdItemBean) {
            return TYPE_AD;
        }
        if (item instanceof IBasicCPUData) {
            return TYPE_CPU;
        }
        // Header providers, ad providers and any other object all share ContainerHolder.
        return TYPE_CONTAINER;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_NEWS:
                return new NewsMultiImgVH(inflater.inflate(NewsMultiImgVH.getLayoutId(), parent, false));
            case TYPE_AD:
                return new NewsAdVH(inflater.inflate(NewsAdVH.getLayoutId(), parent, false));
            case TYPE_CPU:
                return new NativeCpuHolder(context, inflater.inflate(NativeCpuHolder.getLayoutRes(), parent, false));
            default:
                return new ContainerHolder(inflater.inflate(ContainerHolder.getLayoutRes(), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, final int position) {
        final Object item = items.get(position);
        // The same item is passed as both of the last two arguments; what each one means is up to
        // BaseHolder.
        holder.bind(position, item, item);
        // A new click listener is set on every bind. While no OnItemClickListener is registered, a
        // click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
