/*
 * Sets item offsets for a grid of fixed-width cells. It derives one spacing value from the
 * parent's inner width and splits it so both outer edges and every gap between columns get that
 * full amount. Every row gets spacing below, and only the first row gets spacing above.
 */
package lib.calendar.app.ui.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：每行 spanCount 格，每格宽 itemWidth，行内剩余的宽度均分为两边和格间的间距，行间也用这个间距。
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int itemWidth;
    public int itemHeight;
    public int spanCount;

    public GridSpacingDecoration(int itemWidth, int itemHeight, int spanCount) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Example: inner width 1000, itemWidth 300 and spanCount 3 give (1000 - 900) / 4 = 25.
        // Cells wider than the parent clamp the result to 0. spanCount must be at least 1, since
        // it is a divisor.
        int spacing = Math.max(0, (width - itemWidth * spanCount) / (spanCount + 1));
        int column = position % spanCount;
        outRect.left = spacing - column * spacing / spanCount;
        // With spacing 25 and 3 columns, the left/right pairs are 25/8, 17/16 and 9/25. Both edges
        // get 25, and each inner gap is 8+17 or 16+9 = 25.
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
