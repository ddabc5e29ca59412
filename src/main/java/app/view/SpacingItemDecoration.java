/*
 * Adds fixed spacing around list rows, converted once from a dimension resource to whole pixels.
 */
package app.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the given dimension of space around each row of a list. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context, int dimension) {
        spacing = context.getResources().getDimensionPixelSize(dimension);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Puts half the spacing at the top and half at the bottom. With 16 px, adjacent rows get 8
        // + 8 = 16 px between them, but the first and last rows get only 8 px at the list's edges;
        // an odd 15 px gives 7 + 7.
        outRect.set(spacing, spacing / 2, spacing, spacing / 2);
    }
}
