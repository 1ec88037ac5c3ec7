/*
 * Drives paged loading from RecyclerView scroll events: each scroll reads the layout manager's
 * visible count, total count and first visible position, and calls the subclass's loadMoreItems
 * once the end is in view and the subclass reports no load running and not the last page.
 */
package com.sm.railneer.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Loads the next page when a list is scrolled near its end; pages hold 25 rows. */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static final int PAGE_SIZE = 25;
    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        // Example: 25 items, first visible 18, 7 visible gives 25 ≥ 25 and loads; lists under 25
        // items never load, and an empty list's first position of -1 is refused.
        if (!isLoading() && !isLastPage() && visible + first >= total && first >= 0 && total >= PAGE_SIZE) {
            loadMoreItems();
        }
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMoreItems();
}
