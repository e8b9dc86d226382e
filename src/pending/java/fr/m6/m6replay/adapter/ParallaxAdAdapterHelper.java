/*
 * Holds what an adapter needs to show a parallax ad: the ad, the owning adapter, host callbacks
 * and a parent size. AdViewHolder wraps the ad's view in a new FrameLayout whose margins come from
 * a Rect, and hasParallaxAdToDisplay combines the presence of an ad with the host's permission.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.ads.ParallaxAd;

public class ParallaxAdAdapterHelper {
    public ParallaxAd mParallaxAd;
    /**
     * WRAP_CONTENT until a parent size is assigned.
     */
    public int mParentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int mParentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public AbstractRecyclerViewAdapter mAdapter;
    public ParallaxAdapterHelperInterface$Callbacks mCallbacks;

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view, Rect parentSize, int width, int height) {
            super(createLayout(view, parentSize, width, height));
        }

        /**
         * Built as a static helper so the wrapper exists before the ViewHolder constructor passes
         * it to super.
         */
        private static FrameLayout createLayout(View view, Rect parentSize, int width, int height) {
            Context context = view.getContext();
            FrameLayout layout = new FrameLayout(context);
            // Android refuses to add a view that still has a parent, so the ad view is detached
            // first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            layout.addView(view);

            // The Rect's sides are used as margins, not coordinates; left and right become start
            // and end margins, which follow layout direction.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
            layoutParams.topMargin = parentSize.top;
            layoutParams.bottomMargin = parentSize.bottom;
            layoutParams.setMarginStart(parentSize.left);
            layoutParams.setMarginEnd(parentSize.right);
            layout.setLayoutParams(layoutParams);

            return layout;
        }
    }

    public ParallaxAdAdapterHelper(Context context, AbstractRecyclerViewAdapter adapter, int adPosition, ParallaxAdapterHelperInterface$Callbacks callbacks) {
        mAdapter = adapter;
        mCallbacks = callbacks;
    }

    public boolean hasParallaxAdToDisplay() {
        // Callbacks are consulted only when an ad is set.
        return mParallaxAd != null && mCallbacks.canDisplayParallaxAd();
    }
}
