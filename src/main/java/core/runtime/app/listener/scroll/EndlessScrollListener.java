/*
 * Scroll listener that asks for more data near the bottom of a list laid out by a
 * LinearLayoutManager, including a GridLayoutManager.
 */
package core.runtime.app.listener.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when, scrolling down, the last visible item comes within threshold items of
 * the end of the list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int threshold;

    public EndlessScrollListener(int threshold) {
        this.threshold = threshold;
    }

    public abstract void onLoadMore(RecyclerView view);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and the zero-distance calls RecyclerView makes after layout are ignored.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Example: 20 items with threshold 3 and last visible position 16 gives 16 + 3 = 19 ≥ 19,
        // so it loads. This fires on every downward scroll step within range, so onLoadMore must
        // ignore calls while a load is already running.
        if (lm.findLastVisibleItemPosition() + threshold >= lm.getItemCount() - 1) {
            onLoadMore(recyclerView);
        }
    }
}
