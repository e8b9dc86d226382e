package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image request for one view: served from the memory cache when it holds the url, otherwise
 * downloaded and decoded in the background at about the size the view is drawn at (waiting for
 * the first pre-draw when the view has no size yet). onTargetCleared is called with the view once
 * the request is over, whether the image was set or not; a cancelled request sets nothing.
 */
public abstract class LoadRequest {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final Context context;
    public final MemoryCache cache;
    public final ImageRequest request;
    public final WeakReference<ImageView> target;
    /** Set while the request waits for the view to be measured. */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public final CancellationSignal job = new CancellationSignal();

    public LoadRequest(Context context, MemoryCache cache, ImageView view, ImageRequest request) {
        this.context = context.getApplicationContext();
        this.cache = cache;
        this.request = request;
        this.target = new WeakReference<>(view);
    }

    public abstract void onTargetCleared(ImageView view);

    public final void start() {
        final ImageView view = target.get();
        if (view == null || job.isCanceled()) {
            return;
        }
        MemoryCache.CacheEntry entry = request.url != null ? cache.memory.get(request.url) : null;
        if (entry != null) {
            finish(view, entry.drawable);
            return;
        }
        if (request.url == null) {
            finish(view, null);
            return;
        }
        if ((request.width > 0 && request.height > 0) || (view.getWidth() > 0 && view.getHeight() > 0)) {
            fetch(view.getWidth(), view.getHeight());
        } else {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ImageView measured = target.get();
                    if (measured != null) {
                        measured.getViewTreeObserver().removeOnPreDrawListener(this);
                        preDrawListener = null;
                        if (!job.isCanceled()) {
                            fetch(measured.getWidth(), measured.getHeight());
                        }
                    }
                    return true;
                }
            };
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void fetch(int viewWidth, int viewHeight) {
        final int width = request.width > 0 ? request.width : viewWidth;
        final int height = request.height > 0 ? request.height : viewHeight;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = job.isCanceled() ? null : download(request.url, width, height);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (job.isCanceled()) {
                            return;
                        }
                        Drawable drawable = null;
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(context.getResources(), bitmap);
                            cache.memory.put(request.url, new MemoryCache.CacheEntry(drawable, bitmap.getByteCount()));
                        }
                        ImageView view = target.get();
                        if (view != null) {
                            finish(view, drawable);
                        }
                    }
                });
            }
        });
    }

    private void finish(ImageView view, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
        target.clear();
        onTargetCleared(view);
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps the image at least width x height;
     * returns null on any failure.
     */
    private static Bitmap download(String url, int width, int height) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                bytes = out.toByteArray();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sampleSize = 1;
            if (width > 0 && height > 0) {
                while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                    sampleSize *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
