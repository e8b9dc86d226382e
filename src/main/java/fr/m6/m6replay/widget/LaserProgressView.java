/*
 * Draws a horizontal track from a bundled bitmap, split at the progress point into a part painted
 * with mPreProgressPaint and a dimmer part painted with mPostProgressPaint, with a laser bitmap
 * centred on that point. onMeasure picks a height and rescales both bitmaps through
 * loadTrackBitmap and loadLaserBitmap when that height differs from their natural one. It then
 * fills the four source and destination rectangles. onDraw only moves and trims those rectangles
 * for the current mProgress, and restores them so the next frame starts from the measured bounds.
 * setProgress stores the value and asks for a redraw, and PROGRESS_PROPERTY exposes the same
 * getter and setter as a Property.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import app.util2.TransitionUtils;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import fr.m6.m6replay.provider.BundleProvider;
import fr.evradex.app.R;

import java.io.IOException;
import java.io.InputStream;

import app.ui2.FloatSetterProperty;
import app.ui2.PlayerListenerStub;

/**
 * A special progress view that uses a special design for qualification lists.
 */
@Instrumented
public class LaserProgressView extends View {

    /**
     * Property whose get and apply delegate to getProgress and setProgress, so code that works on
     * Property objects can drive the bar; the FloatSetterProperty passes through
     * PlayerListenerStub.asProperty before being stored.
     */
    public static final Property<LaserProgressView, Float> PROGRESS_PROPERTY
            = PlayerListenerStub.asProperty(new FloatSetterProperty("progress") {
        @Override
        public final Object get(Object object) {
            return ((LaserProgressView) object).getProgress();
        }

        @Override
        public final void apply(Object object, float value) {
            ((LaserProgressView) object).setProgress(value);
        }
    });

    /**
     * Paint used to draw the track part of the progress bar that is before the current progress.
     */
    public Paint mPreProgressPaint;

    /**
     * Paint used to draw the track part of the progress bar that is after the current progress.
     */
    public Paint mPostProgressPaint;

    /**
     * Bitmap used to draw the track.
     */
    public Bitmap mTrackBitmap;

    /**
     * Bitmap used to draw the laser.
     */
    public Bitmap mLaserBitmap;

    /**
     * Current progress.
     */
    public float mProgress;

    /**
     * Destination rectangle used to draw the track.
     */
    public Rect mTrackDstRect;

    /**
     * Source rectangle used to draw the track.
     */
    public Rect mTrackSrcRect;

    /**
     * Source rectangle used to draw the laser.
     */
    public Rect mLaserSrcRect;

    /**
     * Destination rectangle used to draw the laser.
     */
    public Rect mLaserDstRect;

    public LaserProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        mPreProgressPaint = new Paint();

        mPostProgressPaint = new Paint();
        // Alpha 100 out of 255 dims everything right of the progress point; setPostProgressAlpha
        // can change it later.
        mPostProgressPaint.setAlpha(100);

        // Size 0 keeps the decoded bitmap at its natural height; onMeasure reloads it at the
        // height it settles on.
        loadTrackBitmap(0);

        mProgress = 0;

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mTrackDstRect = new Rect();
        mTrackSrcRect = new Rect();
        mLaserSrcRect = new Rect();
        mLaserDstRect = new Rect();

        loadLaserBitmap(0);
    }

    /**
     * Replaces mTrackBitmap with the bundled track image scaled to the given height, keeping its
     * aspect ratio, and does nothing when the current bitmap already has that height. The image is
     * decoded again from the bundle each time rather than rescaled from the current bitmap, so
     * repeated resizes do not add up scaling loss.
     */
    public final void loadTrackBitmap(int size) {
        if (mTrackBitmap == null || mTrackBitmap.getHeight() != size) {
            if (mTrackBitmap != null) {
                mTrackBitmap.recycle();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and no alpha channel, half the memory of ARGB_8888,
            // which fits a JPEG source.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap oldTrackBitmap = null;
            InputStream trackStream = null;
            try {
                trackStream = BundleProvider.openEntryStream("images/common/post_qualif_list.jpg");
                oldTrackBitmap = BitmapFactoryInstrumentation.decodeStream(trackStream, null, options);
            } catch (IOException  e) {
                /* Nothing to do */
            } finally {
                if (trackStream != null) {
                    try {
                        trackStream.close();
                    } catch (IOException e) {
                        /* Nothing to do */
                    }
                }
            }
            // Example: decoded height 80 and size 40 give ratio 0.5, so a 600-pixel-wide image
            // becomes 300 by 40 and the unscaled copy is recycled. With size 0 or an equal height
            // the decoded bitmap is kept as it is.
            if (size > 0 && oldTrackBitmap.getHeight() != size) {
                float ratio = (float) size / oldTrackBitmap.getHeight();
                mTrackBitmap = Bitmap.createScaledBitmap(oldTrackBitmap,
                        (int) (oldTrackBitmap.getWidth() * ratio), size, true);
                oldTrackBitmap.recycle();
            } else {
                mTrackBitmap = oldTrackBitmap;
            }
        }
    }

    /**
     * Same resize-and-replace rule as loadTrackBitmap, but the laser comes from the app's drawable
     * resources with default decode options.
     */
    public final void loadLaserBitmap(int size) {
        if (mLaserBitmap == null || mLaserBitmap.getHeight() != size) {
            if (mLaserBitmap != null) {
                mLaserBitmap.recycle();
            }
            Bitmap oldLaserBitmap = BitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.laser);
            if (size > 0 && oldLaserBitmap.getHeight() != size) {
                float ratio = (float) size / oldLaserBitmap.getHeight();
                mLaserBitmap = Bitmap.createScaledBitmap(oldLaserBitmap,
                        (int) (oldLaserBitmap.getWidth() * ratio), size, true);
                oldLaserBitmap.recycle();
            } else {
                mLaserBitmap = oldLaserBitmap;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Slides the track's source window across the wider bitmap: its left edge is what
        // TransitionUtils.interpolateColor gives between 0 and the bitmap width minus the content
        // width at mProgress. The window keeps the width onMeasure gave it.
        mTrackSrcRect.offsetTo(TransitionUtils.interpolateColor(0, mTrackBitmap.getWidth()
                - getWidth() + getPaddingRight() + getPaddingLeft(), mProgress), 0);

        // Keep the bounds, they are restored once both parts are drawn
        int srcRight = mTrackSrcRect.right;
        int srcLeft = mTrackSrcRect.left;
        int destRight = mTrackDstRect.right;
        int destLeft = mTrackDstRect.left;

        // Compute the middle point for pre/post drawing
        int middlePoint = TransitionUtils.interpolateColor(getPaddingLeft(), getWidth() - getPaddingRight(), mProgress);
        // Source and destination rectangles have equal widths, so a view x maps to a bitmap x by
        // the difference of their left edges. Example: destination left 10, source left 50 and
        // middle point 110 give a source middle of 150.
        int srcMiddlePoint = middlePoint - destLeft + srcLeft;

        // Draw pre progress part
        mTrackDstRect.right = middlePoint;
        mTrackSrcRect.right = srcMiddlePoint;
        canvas.drawBitmap(mTrackBitmap, mTrackSrcRect, mTrackDstRect, mPreProgressPaint);

        // Draw post progress part
        mTrackSrcRect.right = srcRight;
        mTrackDstRect.right = destRight;
        // Both post-progress rectangles start one pixel past the split, so the two parts never
        // share a column.
        mTrackSrcRect.left = srcMiddlePoint + 1;
        mTrackDstRect.left = middlePoint + 1;
        canvas.drawBitmap(mTrackBitmap, mTrackSrcRect, mTrackDstRect, mPostProgressPaint);
        // Restoring the left edges, after the right ones above, leaves both rectangles as
        // onMeasure set them, which the next onDraw depends on.
        mTrackSrcRect.left = srcLeft;
        mTrackDstRect.left = destLeft;

        // Draw laser
        mLaserDstRect.offsetTo(middlePoint - (mLaserSrcRect.width() / 2), 0);
        // The laser is drawn last, over both parts, with mPreProgressPaint so it follows the
        // pre-progress alpha; its left edge sits half its source width before the split point.
        canvas.drawBitmap(mLaserBitmap, mLaserSrcRect, mLaserDstRect, mPreProgressPaint);
    }

    /**
     * Height is resolved against the larger natural height of the two bitmaps after removing
     * vertical padding: EXACTLY takes the given size, AT_MOST caps the desired height by it, and
     * any other mode uses the desired height. Padding is added back in the spec passed to super,
     * which measures the width.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int height = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        int desiredHeight = Math.max(mTrackBitmap.getHeight(), mLaserBitmap.getHeight());
        int measuredHeight;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                measuredHeight = height;
                break;
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(height, desiredHeight);
                break;
            default:
                measuredHeight = desiredHeight;
        }

        if (desiredHeight != measuredHeight) {
            // Both bitmaps scale by one ratio so their relative sizes hold. Example: track 40 and
            // laser 60 high with an AT_MOST limit of 45 give ratio 0.75, reloading the track at 30
            // and the laser at 45.
            float ratio = (float) measuredHeight / desiredHeight;
            loadTrackBitmap((int) (mTrackBitmap.getHeight() * ratio));
            loadLaserBitmap((int) (mLaserBitmap.getHeight() * ratio));
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight + verticalPadding, MeasureSpec.EXACTLY));

        // Track drawing position
        int trackOffset = 0;
        // A track shorter than the content height is centred vertically; with the numbers above
        // the offset is (45 - 30) / 2 = 7.
        if (mTrackBitmap.getHeight() < measuredHeight) {
            trackOffset = (measuredHeight - mTrackBitmap.getHeight()) / 2;
        }
        mTrackDstRect.set(getPaddingLeft(),
                getPaddingTop() + trackOffset,
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom() - trackOffset);

        // Track src rect
        mTrackSrcRect.set(0,
                0,
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - trackOffset * 2);

        // Laser drawing position
        int laserHeight = Math.min(mLaserBitmap.getHeight(), measuredHeight);
        int laserWidth = (int) (((float) laserHeight / mLaserBitmap.getHeight()) * mLaserBitmap.getWidth());
        int laserOffset = 0;
        if (laserHeight < measuredHeight) {
            laserOffset = (measuredHeight - laserHeight) / 2;
        }
        mLaserDstRect.set(getPaddingLeft(),
                getPaddingTop() + laserOffset,
                laserWidth,
                laserHeight);
        // Laser src rect
        mLaserSrcRect.set(0,
                0,
                mLaserBitmap.getWidth(),
                mLaserBitmap.getHeight());
    }

    /**
     * Set progression.
     *
     * @param progress Progression, goes from 0 to 1
     */
    public void setProgress(float progress) {
        // No clamping happens here, so any float reaches the interpolation in onDraw; invalidate
        // schedules the redraw.
        mProgress = progress;
        invalidate();
    }

    /**
     * Return progression.
     *
     * @return Progression, goes from 0 to 1
     */
    public float getProgress() {
        return mProgress;
    }

    /**
     * Set the alpha of the post-progress part
     *
     * @param alpha Alpha, must be between 0 and 255
     */
    public void setPostProgressAlpha(int alpha) {
        // Only the paint changes; the new alpha appears on the next draw, since no invalidate is
        // requested.
        mPostProgressPaint.setAlpha(alpha);
    }

    /**
     * Set the alpha of the pre-progress part
     *
     * @param alpha Alpha, must be between 0 and 255
     */
    public void setPreProgressAlpha(int alpha) {
        // This paint also draws the laser, so the alpha applies to it too.
        mPreProgressPaint.setAlpha(alpha);
    }
}
