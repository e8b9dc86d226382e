/*
 * Moves a target view, or the image inside it, against a scroll offset to give a parallax effect.
 * An OffsetStrategy supplies every measurement and move, so applyOffset does not depend on the
 * axis. applyOffset measures the content, works out a movement factor from ratio or from the size
 * difference, and then shifts either the ImageView's image matrix or the view's position.
 * ItemVisibilityScrollListener asks each visible RecyclerView holder that implements Updatable to
 * refresh on every scroll event, and each holder decides how to react.
 */
package app.folder2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ParallaxHelper {
    /**
     * Fixed movement factor. When it is null, applyOffset derives the factor from the target and
     * content widths and does not apply the parent-slack adjustment.
     */
    public Float ratio;
    public boolean reverse = false;
    public OffsetStrategy strategy;
    public ViewGroup parent;
    public View target;

    public interface Updatable {
        void refresh();
    }

    /**
     * Type 0 selects horizontal offsets; any other value selects OffsetCalculator. When reverse is true,
     * ImageView targets move their image matrix instead of the view itself.
     */
    public ParallaxHelper(int type, ViewGroup viewGroup, View view, boolean reverse) {
        this.strategy = (type == 0) ? new HorizontalOffsetStrategy() : new OffsetCalculator();
        this.parent = viewGroup;
        this.target = view;
        this.reverse = reverse;
    }

    public final void applyOffset(int offset) {
        int width;
        // For an ImageView, the content width is its bitmap's width. A drawable that is not a
        // BitmapDrawable gives a null bitmap, which the strategy measures
        // (HorizontalOffsetStrategy returns 0).
        if (this.target instanceof ImageView) {
            ImageView imageView = (ImageView)this.target;
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = (drawable instanceof BitmapDrawable) ?
                    ((BitmapDrawable)imageView.getDrawable()).getBitmap() :
                    null;
            width = this.strategy.bitmapWidth(bitmap);
        }
        else {
            width = this.strategy.viewWidth(this.target);
        }
        // With no measurable content, such as no bitmap yet or a view that has not been laid out,
        // there is nothing to move, and the factor below is never divided by a zero width.
        if (width <= 0) {
            return;
        }
        int dx = -offset;
        Float ratio = this.ratio;
        // Example: target 300 wide showing a 600-wide bitmap gives factor (1 - 300/600) / 2 =
        // 0.25, so offset 100 gives dx -100 and newX -25. Content narrower than the view makes the
        // factor negative.
        float factor = (ratio != null) ?
                ratio : (1.0f - this.strategy.viewWidth(this.target) / (float) width) / 2.0f;
        if (ratio != null) {
            // left is the parent's spare space beyond the wider of target and content. For
            // example, parent 1000, target 300 and bitmap 600 give left 400. Offsets up to 400
            // cause no movement, and offset 500 gives dx = -500 + 400 = -100.
            int left = this.strategy.viewWidth(this.parent) -
                    Math.max(this.strategy.viewWidth(this.target), width);
            if (left > 0 && offset > 0) {
                if (offset <= left) {
                    dx = 0;
                }
                else {
                    dx += left;
                }
            }
        }
        float newX = dx * factor;
        // Only an ImageView is affected by reverse. It copies the current image matrix, lets the
        // strategy set the translation and assigns the matrix back, so the view's own position
        // stays unchanged.
        if (this.reverse && this.target instanceof ImageView) {
            ImageView imageView = (ImageView)this.target;
            Matrix matrix = new Matrix(imageView.getImageMatrix());
            this.strategy.translate(matrix, newX);
            imageView.setImageMatrix(matrix);
            this.target.invalidate();
            return;
        }
        // Otherwise the view itself is placed at the rounded value, for example -25.4 becomes -25.
        this.strategy.setViewX(this.target, Math.round(newX));
    }

    /**
     * Refreshes every holder that implements Updatable at each position from the first view's
     * position to the last view's position. It stops early when getChildCount() is not positive or either end
     * view is null. Positions with no view are skipped.
     */
    public static final class ItemVisibilityScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager.getChildCount() <= 0) {
                return;
            }
            View first = layoutManager.getChildAt(0);
            View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            if (first == null || last == null) {
                return;
            }
            // These are adapter positions. If the first child's position is greater than the last
            // child's, the loop body never runs.
            int position = layoutManager.getPosition(first);
            int lastPosition = layoutManager.getPosition(last);
            while (position <= lastPosition) {
                View child = layoutManager.findViewByPosition(position);
                if (child != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    if (holder instanceof Updatable) {
                        ((Updatable)holder).refresh();
                    }
                }
                position++;
            }
        }
    }

    /**
     * Axis abstraction: ParallaxHelper measures and moves only through these four methods, so a
     * subclass chooses the dimension and the coordinate.
     */
    public static abstract class OffsetStrategy {
        public abstract int bitmapWidth(Bitmap bitmap);

        public abstract void setViewX(View view, int x);

        public abstract void translate(Matrix matrix, float offset);

        public abstract int viewWidth(View view);
    }
}
