/*
 * Caps its own height at mMaxHeight when that is positive, while still letting its content measure
 * smaller. During measurement the height spec is rewritten and the layout params height is
 * temporarily set to the chosen limit, then restored.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaxHeightFrameLayout extends FrameLayout {

    /**
     * 0 means no cap; setMaxHeight rejects negatives.
     */
    public int mMaxHeight = 0;

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With a 300px cap, a parent offering exactly 500 becomes AT_MOST 300. A parent offering
        // 200 keeps 200, because it is below the cap.
        if (mMaxHeight > 0 && (heightMode == MeasureSpec.UNSPECIFIED || height > mMaxHeight)) {
            height = mMaxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }

        // AT_MOST unless unbounded with no cap, so even an exact parent height acts only as an upper bound.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);

        // The height is swapped in only for the super call and put back afterwards, so the height
        // the caller set survives measurement.
        ViewGroup.LayoutParams params = getLayoutParams();
        int originalHeight = params.height;
        params.height = height;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        params.height = originalHeight;
    }

    /**
     * Zero removes the cap; requestLayout makes the new limit take effect on the next measure
     * pass.
     */
    public void setMaxHeight(int maxHeight) {
        if (maxHeight < 0) {
            throw new IllegalArgumentException("maxHeight cannot be negative");
        }

        mMaxHeight = maxHeight;
        requestLayout();
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }
}
