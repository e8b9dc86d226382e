/*
 * Applies a card's parallax offset once, just before the first draw after its image loaded. It
 * then removes itself so later frames skip it, and returning true lets that draw go ahead.
 */
package app.folder;

import android.view.ViewTreeObserver;

public final class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final HighlightsAdapter.HighlightViewHolder holder;

    public ImagePreDrawListener(HighlightsAdapter.HighlightViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onPreDraw() {
        holder.image.getViewTreeObserver().removeOnPreDrawListener(this);
        holder.parallaxHelper.applyOffset(holder.itemView.getTop());
        return true;
    }
}
