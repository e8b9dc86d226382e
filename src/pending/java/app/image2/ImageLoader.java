/*
 * Each load first removes the view's earlier LoadRequest and cancels its job, detaching its
 * pre-draw listener if the view is still alive. It then registers a new request and starts it.
 * Requests sit in a WeakHashMap keyed by view, so a collected view's entry drops out on its own.
 * Each request also removes its own entry through onTargetCleared.
 */
package app.image2;

import android.content.Context;
import android.widget.ImageView;

import java.util.WeakHashMap;

/**
 * Loads images into views, keeping at most one pending request per view.
 */
public final class ImageLoader implements ImageLoading {

    public final MemoryCache cache;
    public final WeakHashMap<ImageView, LoadRequest> requests = new WeakHashMap<>();

    public ImageLoader(Context context) {
        this.cache = new MemoryCache(context);
    }

    public final void load(Context context, ImageView view, ImageRequest request) {

        // Dispose of any existing request for this target
        LoadRequest requestToDispose = requests.remove(view);
        if (requestToDispose != null) {
            ImageView target = requestToDispose.target.get();
            if (target != null && requestToDispose.preDrawListener != null) {
                target.getViewTreeObserver().removeOnPreDrawListener(requestToDispose.preDrawListener);
                requestToDispose.target.clear();
            }
            // The old job is cancelled even when its view has already been collected.
            requestToDispose.job.cancel();
        }

        // Create a new request
        LoadRequest loadRequest = new LoadRequest(context, cache, view, request) {
            @Override
            public final void onTargetCleared(ImageView view) {
                // A null view has no entry to remove, so the callback ignores it.
                if (view != null) {
                    requests.remove(view);
                }
            }
        };

        // The request is registered before start, so the map already holds it when the load
        // begins.
        requests.put(view, loadRequest);
        loadRequest.start();
    }
}
