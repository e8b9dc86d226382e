/*
 * Holds a BaseAdapter with its ItemSizeSource, a settable Placeholder decorator and an item width
 * and height that start as WRAP_CONTENT. MarginWrapperHolder wraps any item view in a new
 * FrameLayout that carries the requested size and margins, so the wrapper rather than the view
 * itself receives the layout. isReady is true only when a decorator has been assigned and the size
 * source reports itself enabled.
 */
package app.browse;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.presentation.Placeholder;

public final class ItemWrapper {

    public final BaseAdapter adapter;
    public final ItemSizeSource sizeProvider;
    public Placeholder decorator;
    public int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static final class MarginWrapperHolder extends RecyclerView.ViewHolder {

        public MarginWrapperHolder(View view, Rect margins, int width, int height) {
            // wrap is static because it has to build the wrapper before the ViewHolder constructor
            // runs; the holder's itemView is therefore the FrameLayout, not the view that was
            // passed in.
            super(wrap(view, margins, width, height));
            int layoutHeight = itemView.getLayoutParams().height;
        }

        // Moves the view into a new FrameLayout that carries the given size and margins.
        private static FrameLayout wrap(View view, Rect margins, int width, int height) {
            Context context = view.getContext();
            FrameLayout wrapper = new FrameLayout(context);

            // A view that still has a parent cannot be added to another ViewGroup, since addView
            // would throw, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            wrapper.addView(view);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
            params.topMargin = margins.top;
            params.bottomMargin = margins.bottom;
            // Start and end margins are used for the left and right of the Rect, so the horizontal
            // margins swap sides under a right-to-left layout direction.
            params.setMarginStart(margins.left);
            params.setMarginEnd(margins.right);
            wrapper.setLayoutParams(params);
            return wrapper;
        }
    }

    public ItemWrapper(BaseAdapter adapter, ItemSizeSource sizeProvider) {
        this.adapter = adapter;
        this.sizeProvider = sizeProvider;
    }

    /**
     * Both conditions are needed: a null decorator gives false even when the size source is
     * enabled.
     */
    public final boolean isReady() {
        return decorator != null && sizeProvider.isEnabled();
    }
}
