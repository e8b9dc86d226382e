/*
 * Picasso callback that, once a highlight image has loaded, registers a one-shot pre-draw listener
 * to set the card's parallax offset. A failed load does nothing.
 */
package app.folder;

import com.squareup.picasso.Callback;

public final class PreDrawLoadCallback extends Callback.EmptyCallback {
    public final HighlightsAdapter.HighlightViewHolder holder;

    public PreDrawLoadCallback(HighlightsAdapter.HighlightViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        holder.image.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(holder));
    }
}
