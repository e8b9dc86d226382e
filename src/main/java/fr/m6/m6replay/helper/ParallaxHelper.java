/*
 * Shifts an ad view, or the image inside it, by a fraction of a scroll offset along one axis to
 * make a parallax effect. OrientationHelper holds the axis logic: the horizontal version reads
 * widths and sets X, and the vertical one reads heights and sets Y. onScroll works out the shift
 * and then moves the image matrix or the view itself. ParallaxOnScrollListener calls
 * dispatchScroll on each visible ViewHolder that implements ParallaxViewHolder.
 */
package fr.m6.m6replay.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ParallaxHelper {
    public View mAdView;
    public View mParentScrollableView;
    public boolean mPreferMatrixTranslate = false;
    /**
     * When null, the ratio is worked out from the sizes of the view and the bitmap.
     */
    public Float mCustomParallaxFactor;
    public OrientationHelper mOrientationHelper;

    public static abstract class OrientationHelper {
        public abstract int getBitmapSize(Bitmap bitmap);

        public abstract int getViewSize(View view);

        public abstract void setPosition(View view, int position);

        public abstract void setMatrixTranslate(Matrix matrix, float offset);
    }

    public ParallaxHelper(int orientation, ViewGroup listOrRecyclerView, View adView, View parentScrollableView, boolean preferMatrixTranslate) {
        // Any orientation other than RecyclerView.HORIZONTAL selects the vertical helper.
        mOrientationHelper = (orientation == RecyclerView.HORIZONTAL)
                ? new OrientationHelper() {
            @Override
            public int getBitmapSize(Bitmap bitmap) {
                return bitmap != null ? bitmap.getWidth() : 0;
            }

            @Override
            public int getViewSize(View view) {
                return view.getWidth();
            }

            @Override
            public void setMatrixTranslate(Matrix matrix, float offset) {
                matrix.setTranslate(offset, 0);
            }

            @Override
            public void setPosition(View view, int position) {
                view.setX(position);
            }
        }
                : new OrientationHelper() {
            @Override
            public int getBitmapSize(Bitmap bitmap) {
                return bitmap != null ? bitmap.getHeight() : 0;
            }

            @Override
            public int getViewSize(View view) {
                return view.getHeight();
            }

            @Override
            public void setMatrixTranslate(Matrix matrix, float offset) {
                matrix.setTranslate(0, offset);
            }

            @Override
            public void setPosition(View view, int position) {
                view.setY(position);
            }
        };

        mParentScrollableView = listOrRecyclerView;
        mAdView = adView;
        mPreferMatrixTranslate = preferMatrixTranslate;
    }

    public void onScroll(int scrollOffset) {
        int bitmapSize = 0;

        // For an ImageView the size is the bitmap's extent along the axis, which is 0 when the
        // drawable is not a BitmapDrawable. Any other view uses its own size.
        if (mAdView instanceof ImageView) {
            ImageView adImageView = (ImageView) mAdView;
            Bitmap adBitmap = (adImageView.getDrawable() instanceof BitmapDrawable) ? ((BitmapDrawable) adImageView.getDrawable()).getBitmap() : null;

            bitmapSize = mOrientationHelper.getBitmapSize(adBitmap);
        } else {
            bitmapSize = mOrientationHelper.getViewSize(mAdView);
        }

        // With no size there is nothing to move, so the position and matrix stay as they were.
        if (bitmapSize <= 0) {
            return;
        }

        // The offset is negated, so the ad moves against the scroll direction.
        int dragShift = -scrollOffset;
        // With a custom factor, the ad does not move until the scroll offset
        // exceeds the space left in the parent beside the ad
        float parallaxRatio;
        if (mCustomParallaxFactor != null) {
            parallaxRatio = mCustomParallaxFactor;

            int parentSize = mOrientationHelper.getViewSize(mParentScrollableView);
            int adSizeOrBitmapSize = Math.max(mOrientationHelper.getViewSize(mAdView), bitmapSize);
            int parentIdealSize = parentSize - adSizeOrBitmapSize;

            // With a parent of 1000 and an ad of 300, the free space is 700. An offset of 500
            // gives no shift, and an offset of 900 gives -900 + 700 = -200 before the factor is
            // applied.
            if (parentIdealSize > 0 && scrollOffset > 0) {
                if (scrollOffset <= parentIdealSize) {
                    dragShift = 0;
                } else {
                    dragShift += parentIdealSize;
                }
            }
        } else {
            int adSize = mOrientationHelper.getViewSize(mAdView);
            // With a view of 200 and a bitmap of 400, the ratio is (1 - 0.5) / 2 = 0.25, so an
            // offset of 100 shifts by -25. A bitmap smaller than the view gives a negative ratio.
            parallaxRatio = (1 - ((float) adSize) / ((float) bitmapSize)) / 2f;
        }

        float parallaxShift = dragShift * parallaxRatio;
        if (mPreferMatrixTranslate) {
            if (mAdView instanceof ImageView) {
                ImageView adImageView = (ImageView) mAdView;
                Matrix adImageMatrix = adImageView.getImageMatrix();
                // Matrix.setTranslate replaces the whole matrix with a plain translation.
                // Invalidating redraws the image with the new matrix.
                mOrientationHelper.setMatrixTranslate(adImageMatrix, parallaxShift);
                mAdView.invalidate();
                return;
            }
        }

        // Used when the matrix is not preferred or the view is not an ImageView. The shift is
        // rounded to whole pixels.
        mOrientationHelper.setPosition(mAdView, Math.round(parallaxShift));
    }

    public static class ParallaxOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Walks the adapter positions between the first and last children in child order.
            // Positions with no attached view are skipped.
            if (layoutManager.getChildCount() > 0) {
                View firstVisibleView = layoutManager.getChildAt(0);
                View lastVisibleView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                if (firstVisibleView != null && lastVisibleView != null) {
                    int firstVisibleDataPosition = layoutManager.getPosition(firstVisibleView);
                    int lastVisibleDataPosition = layoutManager.getPosition(lastVisibleView);

                    for (int i = firstVisibleDataPosition; i <= lastVisibleDataPosition; ++i) {
                        View childView = layoutManager.findViewByPosition(i);
                        if (childView != null) {
                            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                            if (viewHolder instanceof ParallaxViewHolder) {
                                ((ParallaxViewHolder) viewHolder).dispatchScroll();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by ViewHolders that react to the scroll of their RecyclerView.
     */
    public interface ParallaxViewHolder {
        void dispatchScroll();
    }
}
