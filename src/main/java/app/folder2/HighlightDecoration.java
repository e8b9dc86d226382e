/*
 * Paints a bar just above each visible child's top edge, drawn after the children so it lies on
 * top of them. Adapter positions in positions get a bar selectedSpacing high, and all others one
 * spacing high; callers fill positions.
 */
package app.folder2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public final class HighlightDecoration extends RecyclerView.ItemDecoration {
    public int color;
    public Paint paint;
    public Set<Integer> positions;
    public int selectedSpacing;
    public int spacing;

    public HighlightDecoration(int color, int selectedSpacing, int spacing) {
        this.color = color;
        this.selectedSpacing = selectedSpacing;
        this.spacing = spacing;
        this.positions = new HashSet<>();
        this.paint = new Paint();
        this.paint.setColor(this.color);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int position = recyclerView.getChildViewHolder(childAt).getAdapterPosition();
            int translationY = (int) childAt.getTranslationY();
            int top = childAt.getTop() + translationY;
            // Example: a top of 200 after translation and selectedSpacing 6 give a selected item a
            // bar from 194 to 200. The bar spans x from the child's left padding to its width
            // minus its right padding.
            canvas.drawRect((float) childAt.getPaddingLeft(), (float) (top - (this.positions.contains(Integer.valueOf(position)) ? this.selectedSpacing : this.spacing)), (float) (childAt.getWidth() - childAt.getPaddingRight()), (float) top, this.paint);
        }
    }
}
