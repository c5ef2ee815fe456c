/*
 * Adds even gaps to the items of a grid and can paint them. getItemOffsets splits the column gap
 * between neighbouring items so every column has the same width, and puts the row gap above every
 * row but the first. The footer of an LRecyclerViewAdapter and views with no adapter position get
 * no offset. With a colour, onDraw fills each item's offset area before the items are drawn.
 */
package com.fenlevo.neosdk.ui.widget.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.ui.widget.recyclerview.LRecyclerViewAdapter;

/**
 * Even gaps between the items of a grid of spanCount columns: leftRight pixels between columns,
 * topBottom pixels between rows. A colour other than 0 paints the gaps. The footer row of an
 * LRecyclerViewAdapter gets no gap.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final int spanCount;
    private final Paint paint;

    public SpacesItemDecoration(int leftRight, int topBottom, int spanCount, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // Clamped to at least 1, so the modulo and division below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        // Colour 0 is fully transparent, so no Paint is made and onDraw draws nothing.
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    public static SpacesItemDecoration newInstance(int leftRight, int topBottom, int spanCount, int color) {
        return new SpacesItemDecoration(leftRight, topBottom, spanCount, color);
    }

    /**
     * True only for the footer row of LRecyclerViewAdapter; any other adapter has no footer.
     */
    private boolean isFooter(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter instanceof LRecyclerViewAdapter && ((LRecyclerViewAdapter) adapter).isFooter(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isFooter(parent, position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The column is derived from the position, so the items before this one must each take one
        // span.
        int column = position % spanCount;
        // each column gives up the same share of the gaps, so all columns keep one width
        outRect.left = column * leftRight / spanCount;
        outRect.right = leftRight - (column + 1) * leftRight / spanCount;
        // Items of the first row, positions below spanCount, get no top gap.
        outRect.top = position < spanCount ? 0 : topBottom;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets, so the four strips below cover exactly the
            // gap around the child.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }
}
