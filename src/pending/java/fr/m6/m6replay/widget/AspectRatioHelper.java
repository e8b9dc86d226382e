package fr.m6.m6replay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import fr.m6.m6replay.lib.R$styleable;

/**
 * Helper class used to force an aspect ratio on a view. In order to use this helper, the parent view must call
 * {@link #onMeasure(int, int, int[])}, in order to compute new measure.
 *
 * ATTENTION : This class doesn't manage orientation change. Subclasses are in charge of call {@link #setRatio(float)}
 * when the device's orientation changed.
 */
public class AspectRatioHelper {

    /**
     * Width divided by height, 0 until set. It must be positive before a measure pass while
     * enabled, because the height is computed by dividing by it.
     */
    public float mRatio = 0;
    public boolean mEnabled = true;
    public boolean mForceWidth = false;
    public boolean mForceHeight = false;

    public ViewGroup mViewGroup;

    public AspectRatioHelper(@NonNull ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    /**
     * Computes the width and height measured spec to apply in order to get the desired aspect ratio
     * @param widthMeasureSpec The width measure spec, calculated by {@link android.view.View#onMeasure(int, int)}
     * @param heightMeasureSpec The height measure spec, calculated by {@link android.view.View#onMeasure(int, int)}
     * @param output The output to store the measure spec to apply
     */
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec, final int[] output) {
        // Example: width EXACTLY 900 and height AT_MOST 500, no padding, ratio 1.5. The height
        // becomes min(500, 600) = 500. The width becomes round(1.5 * 500) = 750, or stays 900 when
        // mForceWidth is set.
        int newWidthMeasureSpec = widthMeasureSpec;
        int newHeightMeasureSpec = heightMeasureSpec;

        if (mEnabled) {
            int horizontalPadding = mViewGroup.getPaddingLeft() + mViewGroup.getPaddingRight();
            int verticalPadding = mViewGroup.getPaddingTop() + mViewGroup.getPaddingBottom();
            int widthWithoutPadding = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
            int heightWithoutPadding = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // When both modes are EXACTLY, the width wins and the height is derived from it.
            if (widthMode == MeasureSpec.EXACTLY) {
                // Compute new height
                float newHeightWithoutPadding = widthWithoutPadding / mRatio;

                // Apply the get the exact height
                if (heightMode != MeasureSpec.UNSPECIFIED) {
                    // The limit applies unless the mode is UNSPECIFIED, which has none.
                    newHeightWithoutPadding = Math.min(heightWithoutPadding, newHeightWithoutPadding);
                }

                // Compute new width
                int newWidthWithoutPadding = widthWithoutPadding;
                // Re-deriving the width from a clamped height keeps the ratio. Forcing the width
                // keeps the full width and gives up the ratio.
                if (!mForceWidth) {
                    newWidthWithoutPadding = Math.round(mRatio * newHeightWithoutPadding);
                }

                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(newHeightWithoutPadding) + verticalPadding, MeasureSpec.EXACTLY);
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidthWithoutPadding + horizontalPadding, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // Compute new width
                float newWidthWithoutPadding = heightWithoutPadding * mRatio;

                // Apply the get the exact width
                if (widthMode != MeasureSpec.UNSPECIFIED) {
                    newWidthWithoutPadding = Math.min(widthWithoutPadding, newWidthWithoutPadding);
                }

                // Compute new height
                int newHeightWithoutPadding = heightWithoutPadding;
                // Mirror of the width branch: unless forced, the height follows the clamped width.
                if (!mForceHeight) {
                    newHeightWithoutPadding = Math.round(newWidthWithoutPadding / mRatio);
                }

                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeightWithoutPadding + verticalPadding, MeasureSpec.EXACTLY);
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(newWidthWithoutPadding) + horizontalPadding, MeasureSpec.EXACTLY);
            }
        }

        // If the helper is disabled or neither mode is EXACTLY, the incoming specs pass through
        // unchanged. output needs at least two slots.
        output[0] = newWidthMeasureSpec;
        output[1] = newHeightMeasureSpec;
    }

    /**
     * Read the style parameters related to the aspect ratio
     * @param context The context used to obtain the style information
     * @param attrs The attrs used to obtain the style information
     */
    public void readStyleParameters(Context context, AttributeSet attrs) {
        // With null attrs, every field keeps its default.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.AspectRatioFrameLayout, 0, 0);
            try {
                // Get parameters
                float ratioWidth = a.getFloat(5, 1);
                float ratioHeight = a.getFloat(2, 1);
                mEnabled = a.getBoolean(3, true);
                mForceWidth = a.getBoolean(1, false);
                mForceHeight = a.getBoolean(0, false);

                // The aspect ratio is the width divided by the height.
                mRatio = ratioWidth / ratioHeight;
            } finally {
                // Done in finally so the TypedArray is recycled even if a read throws.
                a.recycle();
            }
        }
    }

    /**
     * Set the aspect ratio
     * @param ratio The new aspect ratio
     */
    public void setRatio(float ratio) {
        // Setting the same value does nothing. A new layout is requested only when there are
        // children to resize.
        if (mRatio != ratio) {
            mRatio = ratio;

            if (mViewGroup.getChildCount() > 0) {
                // Ask to perform a new measure
                mViewGroup.requestLayout();
                mViewGroup.invalidate();
            }
        }
    }

    /**
     * Set the enabled flag
     * @param enabled The new enabled flag
     */
    public void setRatioEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;

            if (mViewGroup.getChildCount() > 0) {
                // Ask to perform a new measure
                mViewGroup.requestLayout();
                mViewGroup.invalidate();
            }
        }
    }
}
