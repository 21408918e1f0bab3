/*
 * Wraps another adapter and puts header views before its rows and footer views after them.
 * getItemCount adds the three counts together, and every position is mapped by subtracting the
 * header count. Headers and footers each get their own view type, from a range near
 * Integer.MIN_VALUE, so onCreateViewHolder can tell them apart from the inner adapter's types and
 * wrap the stored view directly.
 */
package core.main.app.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header views before its rows and footer views after them.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Equals -1073741824. Header types run upward from MIN_VALUE and footer types upward from
     * here, so the inner adapter's view types must stay outside both ranges.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    public RecyclerView.Adapter adapter;
    public List<View> headerViews = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void addHeader(View view) {
        headerViews.add(view);
        // The new header is the last one, so its index is also its adapter position, and the rows
        // after it shift down.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void addFooter(View view) {
        footerViews.add(view);
        // Counted after adding, so getItemCount() - 1 is the new footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    /** In a grid, headers and footers take a whole row. */
    public void attachTo(RecyclerView recyclerView) {
        // Must be called after the layout manager is set. For any manager that isn't a grid,
        // nothing changes.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return glm.getSpanCount();
                    }
                    // The grid's previous lookup is given positions in the inner adapter's terms.
                    return lookup.getSpanSize(position - headerViews.size());
                }
            });
        }
    }

    public int innerCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public boolean isHeaderOrFooter(int position) {
        return position < headerViews.size() || position >= headerViews.size() + innerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Example with 2 headers, 5 rows and 1 footer: position 1 gives MIN_VALUE + 1,
            // position 4 maps to inner row 2, and position 7 gives inner index 5, so its type is
            // TYPE_FOOTER + 0.
            return TYPE_HEADER + position;
        }
        int inner = position - headerViews.size();
        if (inner < innerCount()) {
            return adapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - innerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the stored header view.
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) {
            };
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed, so only inner rows are bound.
        if (!isHeaderOrFooter(position)) {
            adapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerCount() + footerViews.size();
    }
}
