/*
 * Gathers images loaded through Picasso into one slot per position. Once every position has
 * reported success or failure, it starts a MosaicBitmapTask on the thread-pool executor to combine
 * them. Each MosaicTarget writes its slot in mLoadedBitmaps and raises the shared mLoadedCount,
 * and the task later reports to mCallback. mLoadedBitmaps must be as long as mImageKeys and
 * mLoadedCount must start at zero, because the task starts only when the count reaches
 * mImageKeys.length.
 */
package fr.m6.m6replay.helper;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Set;

public class MosaicBitmapHelper {
    public interface Callback {
        void onBitmapCreated(Bitmap bitmap);

        void onBitmapFailed();
    }

    public interface RowManager {
        int getRow(int position);
    }

    public Callback mCallback;

    public String[] mImageKeys;

    public PointF[] mItemsSize;
    public int mImageWidth;
    public RowManager mRowManager;

    public Bitmap[] mLoadedBitmaps;
    public int mLoadedCount;
    /**
     * Holds the targets while loads are pending and is cleared once every position has reported.
     */
    public Set<Target> mTargets;

    public class MosaicTarget implements Target {

        public final int mPosition;

        public MosaicTarget(int position) {
            mPosition = position;
        }

        /**
         * Equality and hash depend only on the position, so a Set holds at most one target per
         * position.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MosaicTarget mosaicTarget = (MosaicTarget) o;

            return mPosition == mosaicTarget.mPosition;

        }

        @Override
        public int hashCode() {
            return mPosition;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            mLoadedBitmaps[mPosition] = bitmap;
            // The load that brings the count up to the number of keys is the one that starts the
            // mosaic.
            if (++mLoadedCount == mImageKeys.length) {
                mTargets.clear();
                new MosaicBitmapTask(MosaicBitmapHelper.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // A failure still counts toward completion, so one missing image does not stall the
            // mosaic. Its null slot is skipped when drawing.
            mLoadedBitmaps[mPosition] = null;
            if (++mLoadedCount == mImageKeys.length) {
                mTargets.clear();
                new MosaicBitmapTask(MosaicBitmapHelper.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
