/*
 * Subclasses supply getView and draw both the header and the data rows; the base keeps the item
 * list, column count, inflater and image loading settings. A list position is turned into a data
 * index with getDataPosition, and getCount adds one for the header, so both agree only while
 * headerView stays the same between calls.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the video list adapters: a list of items laid out in columns across the screen width,
 * with an optional header row before the data. Row clicks go to the ItemClickListener.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(BaseAdapter adapter, View v, int position, String groupId);
    }

    public final Context context;
    /**
     * The caller's list itself, not a copy; changes to it show after notifyDataSetChanged.
     */
    public final List<T> items;
    public final int columnCount;
    public final LayoutInflater inflater;
    /**
     * Setting this adds a row at position 0 and shifts every data row down by one.
     */
    public View headerView;
    public String groupId;
    public ItemClickListener rowClickListener;

    public ImageLoader imageLoader;
    public DisplayOptions displayOptions;
    public DisplayOptions posterOptions;

    public BaseItemAdapter(Context context, List<T> items, int columnCount) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * The lists span the screen width.
     */
    public int getListWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The data index of a list position: the header row, when there is one, comes first.
     */
    public int getDataPosition(int position) {
        // With a header, position 0 maps to -1, the header itself, and position 3 to item 2;
        // without one, positions map unchanged.
        return hasHeader() ? position - 1 : position;
    }

    public List<T> getDataList() {
        return items;
    }

    public List<T> getItems() {
        return items;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.rowClickListener = listener;
    }

    @Override
    public int getCount() {
        // E.g. 5 items and a header give 6 rows.
        return items.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so they change when items move.
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
