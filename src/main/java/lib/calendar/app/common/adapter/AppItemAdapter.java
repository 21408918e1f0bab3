/*
 * Adapter for a grid of recommended apps. setData replaces its list with a copy of the given items
 * and redraws everything. Each row inflates AppItemHolder's layout, and the holder binds the item
 * along with an image loader. A tap passes the holder's current position, the bound item and the
 * tapped view to the optional listener.
 */
package lib.calendar.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.ui.holder.AppItemHolder;

import com.valnotor.calendar.domain.bean.AppItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用网格：每格一个 AppItemHolder，点击把位置和条目交给监听。
 */
public class AppItemAdapter extends RecyclerView.Adapter<AppItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, Object item, View view);
    }

    public Context context;
    public OnItemClickListener listener;
    public List<AppItemBean> data = new ArrayList<>();

    public AppItemAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<AppItemBean> list) {
        // Clearing first means the old items are replaced, not appended to. A null list throws
        // when it is added.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(AppItemHolder.getLayoutRes(), parent, false);
        return new AppItemHolder(view, ImageLoader.with(context));
    }

    @Override
    public void onBindViewHolder(@NonNull final AppItemHolder holder, int position) {
        final AppItemBean item = data.get(position);
        holder.bind(position, item, null);
        // The position is read when the tap happens, since the row may have moved after binding.
        // It can be -1 if the row has been removed. The item is the one captured when the row was
        // bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), item, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
