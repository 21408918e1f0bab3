/*
 * Shows a list of AdItemBean entries in a RecyclerView, with one AdImageHolder per row, all
 * sharing the single ImageLoader instance. setData replaces the list and redraws every row. Each
 * bind attaches a click handler that passes the clicked view, the holder and that row's bean to
 * the OnItemClickListener.
 */
package app.calendar.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.ui.holder.AdImageHolder;

import com.valnotor.calendar.domain.bean.AdItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方图片广告列表, 每项一张图 (AdImageHolder), 点击交给 listener
 */
public class AdItemAdapter extends RecyclerView.Adapter<AdImageHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, Object data);
    }

    public Context context;
    public OnItemClickListener listener;
    public List<AdItemBean> data = new ArrayList<>();

    public AdItemAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<AdItemBean> data) {
        // A null list becomes an empty one, so getItemCount and getItem never touch null. A
        // non-null list is kept as given, not copied, so later changes to it show on screen only
        // after a notify.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public AdItemBean getItem(int position) {
        // Out-of-range positions such as -1 return null instead of throwing.
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @NonNull
    @Override
    public AdImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AdImageHolder.getLayoutRes(), parent, false);
        return new AdImageHolder(view, ImageLoader.getInstance(context));
    }

    @Override
    public void onBindViewHolder(@NonNull AdImageHolder holder, int position) {
        AdItemBean item = data.get(position);
        holder.bind(position, item, null);
        // The handler is set again on every bind so the captured item matches the row now shown; a
        // reused holder would otherwise report the bean it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
