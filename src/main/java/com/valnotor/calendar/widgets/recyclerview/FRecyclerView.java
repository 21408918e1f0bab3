/*
 * A RecyclerView that places whatever adapter it is given inside a HeaderFooterAdapter and can
 * swap in an empty view. setAdapter wraps the adapter, hands the wrapper to RecyclerView and
 * registers an observer on the given adapter. That observer resends each change to the wrapper
 * with positions moved past the headers, then refreshes the empty state. Headers, footers and
 * their counts all go through the wrapper, so they work only after setAdapter has run.
 */
package com.valnotor.calendar.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import core.main.app.widget.adapter.HeaderFooterAdapter;

public class FRecyclerView extends RecyclerView {
    /**
     * The adapter that RecyclerView actually displays: either the one passed to setAdapter or a
     * wrapper around it.
     */
    public HeaderFooterAdapter headerFooterAdapter;
    public Adapter originalAdapter;
    public View emptyView;
    // Forwards changes of the wrapped adapter to the header/footer adapter
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if(originalAdapter==null)return;
            // If the given adapter was already a HeaderFooterAdapter, it is the displayed one, so
            // its own notifications already reach RecyclerView. Forwarding them again would report
            // every change twice.
            if(headerFooterAdapter!=originalAdapter){
                headerFooterAdapter.notifyDataSetChanged();
            }
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if(originalAdapter==null)return;
            if(headerFooterAdapter!=originalAdapter){
                // Positions shift by the header count: with 2 headers, a change at item 0 of the
                // wrapped adapter is reported at position 2.
                headerFooterAdapter.notifyItemRangeChanged(positionStart+getHeaderSize(),itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if(originalAdapter==null)return;
            if(headerFooterAdapter!=originalAdapter){
                headerFooterAdapter.notifyItemRangeInserted(positionStart+getHeaderSize(),itemCount);
            }
            // Only inserts, removals and full changes update the empty state, since item changes
            // and moves keep the count the same.
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if(originalAdapter==null)return;
            if(headerFooterAdapter!=originalAdapter){
                headerFooterAdapter.notifyItemMoved(fromPosition+getHeaderSize(),toPosition+getHeaderSize());
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if(originalAdapter==null)return;
            if(headerFooterAdapter!=originalAdapter){
                headerFooterAdapter.notifyItemRangeRemoved(positionStart+getHeaderSize(),itemCount);
            }
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if(originalAdapter==null)return;
            if(headerFooterAdapter!=originalAdapter){
                headerFooterAdapter.notifyItemRangeChanged(positionStart+getHeaderSize(),itemCount,payload);
            }
        }
    };


    public FRecyclerView(Context context) {
        this(context,null);
    }

    public FRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    // Shows the empty view when no items besides headers and footers remain
    public boolean updateEmptyState(){
        // Because empty starts true, a call with no empty view or no adapter changes nothing and
        // returns true.
        boolean empty=true;
        if (emptyView != null && getAdapter()!=null) {
            // The wrapped adapter's items are the total minus headers and footers. For example, 5
            // items with 1 header and 1 footer leaves 3, so the list is shown.
            empty=getAdapter().getItemCount()-getHeaderSize()-getFooterSize()==0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
        return empty;
    }

    public int getFooterSize(){
        // This reads the wrapper's lists, so setAdapter must have run first.
        return headerFooterAdapter.footerViews.size();
    }
    public int getHeaderSize(){
        return headerFooterAdapter.headerViews.size();
    }
    public void addHeaderView(View view) {
        // Before setAdapter there is no wrapper, so the view is silently not added.
        if(headerFooterAdapter!=null){
            headerFooterAdapter.addHeader(view);
        }

    }
    public void addFooterView(View view) {
        if(headerFooterAdapter!=null){
            headerFooterAdapter.addFooter(view);
        }
    }
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering from the previous adapter stops its later changes from being forwarded to
        // the new wrapper.
        if(this.originalAdapter!=null){
            this.originalAdapter.unregisterAdapterDataObserver(dataObserver);
            this.originalAdapter=null;
        }
        this.originalAdapter=adapter;

        if( adapter instanceof  HeaderFooterAdapter){
            this.headerFooterAdapter= (HeaderFooterAdapter) adapter;
        }else{
            headerFooterAdapter=new HeaderFooterAdapter(adapter);
        }
        this.headerFooterAdapter.attachTo(this);
        super.setAdapter(headerFooterAdapter);
        // The observer goes on the adapter passed in, not on the wrapper; null leaves an empty list.
        if(adapter!=null){
            this.originalAdapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
