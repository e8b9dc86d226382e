/*
 * Sizes live grid items to fill the laid-out view's height, then attaches the adapter.
 */
package app.callback4;

import android.view.View;

import app.home.LiveGridFragment;

/**
 * target is the LiveGridFragment whose grid onLaidOut sizes.
 */
public final class ListLayoutAction implements app.util2.TransitionUtils.OnLaidOutAction {
    public final int spacing;
    public final Object target;

    public ListLayoutAction(Object target, int spacing) {
        this.target = target;
        this.spacing = spacing;
    }

    @Override
    public final void onLaidOut(View view) {
        LiveGridFragment fragment = (LiveGridFragment) this.target;
        int i = this.spacing;
        LiveGridFragment.GridHolder views = fragment.views;
        // Skipped while the fragment's views are null or the view still has zero height.
        if (views != null && view.getHeight() > 0) {
            int totalHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            int nbItemsPerColumn = views.layoutManager.getSpanCount();
            // Example: height 1000 with 20 padding top and bottom leaves 960; three spans with
            // spacing 10 give (960 - 20) / 3 = 313, with integer division dropping the remainder.
            fragment.adapter.setItemHeight((totalHeight - ((nbItemsPerColumn - 1) * i)) / nbItemsPerColumn);
            views.recyclerView.setAdapter(fragment.adapter);
        }
    }
}
