package app.folder;

import app.loader.AdCallback;

/**
 * Waits for the next pre-draw after the image loads, so the parallax offset uses the laid-out
 * position.
 */
public final class PreDrawLoadCallback extends AdCallback.Listener {
    public final HighlightsAdapter.HighlightViewHolder holder;

    public PreDrawLoadCallback(HighlightsAdapter.HighlightViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLoaded() {
        holder.image.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(holder));
    }
}
