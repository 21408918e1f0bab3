/*
 * Base adapter whose rows are the subclass's data rows followed by registered footer views. Each
 * footer's view type is 1000000 plus its index, so onCreateViewHolder can map a type back to the
 * exact footer view. Subclasses supply the data count, their own holders and their binding.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the video grids: the subclass's data rows, then the registered footer views. Footer
 * rows have view types from 1000000 on.
 */
public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every data row has view type 0, so onCreateItemViewHolder always receives 0.
     */
    public static final int TYPE_FOOTER = 1000000;

    public final Context context;
    public final List<View> footers = new ArrayList<View>();

    public HeaderFooterAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerFooter(View footer) {
        footers.add(footer);
        // The full refresh makes the new footer row appear. Footers are only added in this class,
        // never taken out.
        notifyDataSetChanged();
    }

    public abstract int getDataCount();

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return getDataCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int footer = position - getDataCount();
        // With 5 data rows and 2 footers, positions 0 to 4 give type 0, position 5 gives 1000000
        // and position 6 gives 1000001.
        return footer >= 0 ? TYPE_FOOTER + footer : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            // A view can have only one parent, so the footer is detached from any previous parent
            // before it is wrapped in a new holder.
            View footer = footers.get(viewType - TYPE_FOOTER);
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped because their view is the footer itself and needs no binding.
        if (position < getDataCount()) {
            onBindItemViewHolder((VH) holder, position);
        }
    }
}
