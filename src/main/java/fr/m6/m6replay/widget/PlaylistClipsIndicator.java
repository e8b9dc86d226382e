/*
 * Horizontal scroll strip of numbered clip buttons, labeled from 1, placed in a LinearLayout with
 * a divider drawable between items. Item width is computed so that maxVisibleItems items, minus
 * 2dp per divider, fill the visible width. A global layout listener recomputes that width and
 * rebinds items when the width changes or a setter has set needsLayout. setSelectedPosition
 * rebinds selection state, then posts a scroll that brings the selected item into view. The
 * listener is registered while the view is attached and not GONE, removing any earlier
 * registration before each add.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.evradex.app.R;

import androidx.core.content.res.ResourcesCompat;

public class PlaylistClipsIndicator extends HorizontalScrollView {

    public LinearLayout container;
    public int itemCount;
    public float maxVisibleItems;
    public int selectedPosition;
    /**
     * Set by setItemCount and setMaxVisibleItems, cleared by the global layout listener once it
     * has recomputed item widths.
     */
    public boolean needsLayout = false;
    /**
     * Computed by the layout listener; used both to size children and to work out scroll positions
     * arithmetically.
     */
    public int itemWidth;
    public PlaylistClipsIndicator.ItemClickListener itemClickListener;

    public PlaylistClipsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        container.setDividerPadding(0);

        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        container.setDividerDrawable(
                ResourcesCompat.getDrawable(getResources(), R.drawable.player_playlist_clip_indicator_divider_vertical, null));
        addView(container, containerLayoutParams);

        // -1 means no selection; because the field starts at 0, this call does run updateItems,
        // which has no items yet.
        setSelectedPosition(-1);
        setMaxVisibleItems(0);
        setItemCount(0);
        // Registration only happens here when visible; onAttachedToWindow registers again if the
        // view is not GONE.
        if(getVisibility() == VISIBLE) {
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Counts dividers between the visible items, rounded up for a fractional count. With
     * maxVisibleItems 4.5 and 10 items, min is 4.5, minus 1 is 3.5, rounded up to 4, giving 4 *
     * 2dp.
     */
    private float getTotalDividerSize() {
        return getDividerOffset((int) Math.ceil(Math.min(maxVisibleItems, itemCount) - 1));
    }

    /**
     * With 1000px, density 2 (4px per divider), maxVisibleItems 4.5 and 10 items: (1000 - 16) /
     * 4.5 = 218.67, truncated to 218. The result is 0 when there are no items or maxVisibleItems
     * is 0.
     */
    public final int computeItemWidth(int containerWidth) {
        float ceil = Math.min(maxVisibleItems, itemCount);
        float totalDivider = getTotalDividerSize();
        return (ceil > 0) ? (int) ((containerWidth - totalDivider) / ceil) : 0;
    }

    /**
     * The item layout must contain a TextView with id text. Re-setting the same LayoutParams makes
     * the width change trigger a new layout.
     */
    public final void bindItemView(int position, View v) {
        v.getLayoutParams().width = itemWidth;
        v.setSelected(selectedPosition == position);
        TextView textView = (TextView) v.findViewById(R.id.text);
        textView.setText(String.valueOf(position + 1));
        v.setLayoutParams(v.getLayoutParams());
    }

    /**
     * Views are rebuilt only when the count differs; otherwise the existing children are rebound
     * in place and the container is re-laid out.
     */
    public final void updateItems() {
        boolean recreate = itemCount != container.getChildCount();

        if (recreate) {
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (int i = 0; i < itemCount; i++) {
                // Inflated against this view for layout params but not attached; the item is added
                // to the container instead.
                View v = inflater.inflate(R.layout.player_playlist_clip_indicator_item, this, false);
                // The tag holds the item's index.
                v.setTag(i);
                v.setOnClickListener(new PlaylistClipsIndicatorClickListener(this));
                bindItemView(i, v);
                container.addView(v);
            }
        } else {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                bindItemView(i, child);
            }

            container.requestLayout();
        }
    }

    // Rescales the container and repositions the items directly to the new width
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Items are placed by arithmetic: with itemWidth 200 and 4px per divider, item 2 spans
        // left 400 + 8 = 408 to 608. Each label is then re-centered within its item.
        if (w != getMeasuredWidth()) {
            float ratio = (float) w / oldw;
            float left = container.getLeft() * ratio;
            float right = container.getRight() * ratio;
            container.setLeft((int) left);
            container.setRight((int) right);

            int itemWidth = computeItemWidth(w);

            for (int i = 0; i < container.getChildCount(); i++) {
                float divider = getDividerOffset(i);
                View child = container.getChildAt(i);
                int childLeft = itemWidth * i + (int) divider;
                int childRight = childLeft + itemWidth;
                child.setLeft(childLeft);
                child.setRight(childRight);

                View text = child.findViewById(R.id.text);
                int textWidth = text.getWidth();
                text.setLeft((child.getWidth() - textWidth) / 2);
                text.setRight(text.getLeft() + textWidth);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Remove before add, so repeated visibility changes never register the listener twice.
        if (visibility != GONE) {
            getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() != GONE) {
            getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so the observer holds no callback into a detached view.
        getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * requestLayout triggers a layout pass, and the listener sees needsLayout and recomputes item
     * widths even if the width is unchanged.
     */
    public void setItemCount(int itemCount) {
        if (this.itemCount != itemCount) {
            this.itemCount = itemCount;
            needsLayout = true;
            requestLayout();
        }
    }

    /**
     * A fractional value, such as 4.5, leaves part of the next item visible at the edge.
     */
    public void setMaxVisibleItems(float maxVisibleItems) {
        if (this.maxVisibleItems != maxVisibleItems) {
            this.maxVisibleItems = maxVisibleItems;
            needsLayout = true;
            requestLayout();
        }
    }

    /**
     * Items are rebound at once. The scroll is posted so it runs after pending layout; the target
     * index is clamped to the children, so -1 maps to index 0 and an empty strip does nothing.
     */
    public void setSelectedPosition(final int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            updateItems();
            post(new Runnable() {
                @Override
                public final void run() {
                    int index = Math.max(0, Math.min(container.getChildCount() - 1, position));
                    View child = container.getChildAt(index);

                    if (child != null) {
                        int width = getWidth();
                        int offset = getScrollX();
                        // Positions are made relative to the viewport. With itemWidth 200, index 5
                        // (20px of dividers), scrollX 300 and width 800: left becomes 1020 - 300 =
                        // 720 and right 920. Since 920 > 800, the strip scrolls to 300 + 920 - 800
                        // = 420.
                        int childLeft = itemWidth * index + (int) getDividerOffset(index);
                        int childRight = childLeft + itemWidth - offset;
                        childLeft -= offset;

                        if (childLeft < 0) {
                            // childLeft + offset is the item's absolute left, so the item ends up
                            // aligned with the viewport's start.
                            smoothScrollTo(childLeft + offset, 0);

                        } else if (childRight > width) {
                            smoothScrollTo(offset + childRight - width, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Total width of position dividers, at 2dp each, converted to pixels for the current density.
     */
    public final float getDividerOffset(int position) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()) * position;
    }

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Width at the last recompute, so layouts that do not change the width are skipped unless
        // needsLayout is set.
        public int lastWidth;

        @Override
        public final void onGlobalLayout() {
            int width = getWidth();
            // Width 0 means not laid out yet; computing item widths then would give zero-sized
            // items.
            if(width > 0 && (lastWidth != width || needsLayout)) {
                lastWidth = width;
                needsLayout = false;
                itemWidth = computeItemWidth(width);
                updateItems();
            }
        }
    };

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        // A default, so implementers that take the click another way need not declare it.
        default void onItemClick(int position) {
        }
    }
}
