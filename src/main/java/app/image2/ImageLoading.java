package app.image2;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image request into a view.
 */
public interface ImageLoading {

    void load(Context context, ImageView view, ImageRequest request);
}
