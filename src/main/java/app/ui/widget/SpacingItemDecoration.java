/*
 * Adds spacing around RecyclerView items. getItemOffsets first works out whether the layout is
 * vertical. It then pads every item on both cross-axis sides and on its leading main-axis side,
 * and adds trailing space only for items in the last row or column group. includeFirstTop lets
 * adapter position 0 lose its leading gap. Layout managers other than the three checked fall
 * through to the horizontal rules.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    /**
     * When false, position 0 gets no leading gap: no top in vertical layouts and no left in
     * horizontal ones.
     */
    public boolean includeFirstTop = true;
    public final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Only the superclass is called; all spacing comes from the offsets.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a layout manager there is no orientation or item count, so the offsets stay
        // untouched.
        if (layoutManager == null) {
            return;
        }

        boolean isVertical = false;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int orientation = gridLayoutManager.getOrientation();
            // An orientation of 1 is the library's VERTICAL constant.
            isVertical = (orientation == 1);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int orientation = linearLayoutManager.getOrientation();
            isVertical = (orientation == 1);
        } else if
        (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int orientation = staggeredGridLayoutManager.getOrientation();
            isVertical = (orientation == 1);
        }

        if (!isVertical) {
            // horizontal
            int position = recyclerView.getChildAdapterPosition(view);
            int itemCount = layoutManager.getItemCount();
            // Only GridLayoutManager supplies a span count. Linear and staggered layouts keep 1,
            // so only their final item gets trailing space.
            int spanCount = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                spanCount = gridLayoutManager.getSpanCount();
            }
            // The remainder is how many items sit in a partial last group. Example: 7 items and 3
            // spans leave 1, so only position 6 counts as last; 6 items leave 0, so positions 3 to
            // 5 all count.
            int column = itemCount % spanCount;
            boolean isLast = false;
            if (column == 0) {
                isLast = position >= itemCount - spanCount;
            } else {
                isLast = position >= itemCount - column;
            }
            if (isLast) {
                // The trailing right gap goes only to the last group.
                rect.right = horizontalSpacing;
            }
            rect.top = verticalSpacing;
            // Position 0 keeps its left gap only when includeFirstTop is true.
            if (includeFirstTop || recyclerView.getChildAdapterPosition(view) != 0) {
                rect.left = horizontalSpacing;
            }
            rect.bottom = verticalSpacing;
        } else {
            int position = recyclerView.getChildAdapterPosition(view);
            int itemCount = layoutManager.getItemCount();
            int spanCount = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                spanCount = gridLayoutManager.getSpanCount();
            }
            // This is the same last-group test as the horizontal branch, applied to rows.
            int column = itemCount % spanCount;
            boolean isLast = false;
            if (column == 0) {
                isLast = position >= itemCount - spanCount;
            } else {
                isLast = position >= itemCount - column;
            }
            if (isLast) {
                // last row -> bottom
                rect.bottom = verticalSpacing;
            }
            // Every item gets both side gaps, so neighbouring columns end up twice
            // horizontalSpacing apart, while rows are one verticalSpacing apart.
            rect.left = horizontalSpacing;
            rect.right = horizontalSpacing;
            if (includeFirstTop || recyclerView.getChildAdapterPosition(view) != 0) {
                rect.top = verticalSpacing;
            }
        }
    }
}
