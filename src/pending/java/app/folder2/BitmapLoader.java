/*
 * Gathers bitmaps for a set of URLs through Picasso targets, one LoadCallback per index. Once
 * every URL has answered with a bitmap or a failure, a BitmapLoaderTask runs on the thread-pool
 * executor. Failures are stored as null, so the count still reaches the total.
 */
package app.folder2;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;

@Instrumented
public final class BitmapLoader {

    public String[] urls;
    public Bitmap[] bitmaps;

    public PointF[] points;
    public int count;
    public int loadedCount;
    public HashSet<LoadCallback> pendingRequests;
    public Listener listener;

    public Token token;

    /**
     * Stores each result at its index and counts it, whether it is a bitmap or null. Example: with
     * 3 URLs, the task starts on the third answer, whatever order the answers arrive in.
     */
    public static void onBitmapLoaded(BitmapLoader bitmapLoader, int i, Bitmap bitmap) {
        bitmapLoader.bitmaps[i] = bitmap;
        ++bitmapLoader.loadedCount;
        // once every url has answered, process the bitmaps in the background
        if (bitmapLoader.loadedCount == bitmapLoader.urls.length) {
            bitmapLoader.pendingRequests.clear();
            BitmapLoaderTask neonTask = new BitmapLoaderTask(bitmapLoader);
            AsyncTaskInstrumentation.executeOnExecutor(neonTask, AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public interface Listener {
        void onLoaded(Bitmap bitmap);
        void onError();
    }

    /**
     * Routes both success and failure for one index back to the shared onBitmapLoaded; the
     * placeholder stage is ignored.
     */
    public final class LoadCallback implements Target {

        public final int index;

        public LoadCallback(int index) {
            this.index = index;
        }

        @Override
        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
            BitmapLoader.onBitmapLoaded(BitmapLoader.this, index, null);
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            BitmapLoader.onBitmapLoaded(BitmapLoader.this, index, bitmap);
        }

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {

        }

        /**
         * hashCode and equals depend only on index, so pendingRequests can hold at most one
         * callback per index.
         */
        @Override
        public final int hashCode() {
            return index;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean result;
            if (this == obj) {
                result = true;
            } else if (obj != null && BitmapLoader.LoadCallback.class == obj.getClass()) {
                result = !(index != ((LoadCallback) obj).index);
            } else {
                result = false;
            }
            return result;
        }
    }

    public interface Token {
    }
}
