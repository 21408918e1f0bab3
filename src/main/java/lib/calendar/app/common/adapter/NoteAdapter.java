/*
 * Shows NoteEntry rows through NoteItemVH and reports taps to an optional listener. setData keeps
 * the caller's list itself rather than a copy, then redraws every row. Each bind fills the holder
 * and installs a click handler that looks up the row's adapter position at the moment of the tap.
 */
package lib.calendar.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotor.calendar.common.adapter.viewholder.NoteItemVH;
import com.valnotor.calendar.domain.db.NoteEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 记事列表, 每项一条 NoteEntry (NoteItemVH), 点击交给 listener
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteItemVH> {

    public interface OnItemClickListener {
        void onItemClick(int position, Object item, View view);
    }

    public Context context;
    public OnItemClickListener listener;
    public List<NoteEntry> data = new ArrayList<>();

    public NoteAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NoteEntry> data) {
        // A null list is swapped for an empty one, so getItemCount and onBindViewHolder never meet
        // null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoteItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(NoteItemVH.getLayoutId(), parent, false);
        return new NoteItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteItemVH holder, int position) {
        NoteEntry item = data.get(position);
        holder.bind(position, item, null);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not when the row was bound, so the
                // reported index follows later inserts and moves. It is -1 (NO_POSITION) if the
                // row was removed before the tap. The item passed is still the entry bound at that
                // time.
                listener.onItemClick(holder.getAdapterPosition(), item, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
