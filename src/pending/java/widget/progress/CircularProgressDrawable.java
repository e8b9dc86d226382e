/*
 * A spinner drawable that draws a rotating, growing and shrinking arc with an optional arrowhead.
 * All drawing state lives in one RingState; the drawable's own fields keep only the canvas
 * rotation, the restart flag and the animator. The animator repeats from 0 to 1 forever, and its
 * update and lifecycle listeners get both this drawable and the ring. updateRingState turns
 * progress into trim and rotation values, updateColor blends the colour, and draw reads the ring
 * to paint the arc and arrow. start copies the current trims into the *Start baseline fields
 * before animating, which updateRingState depends on; stop cancels and resets everything to zero.
 */
package widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import java.util.Objects;

import calc.Arithmetic;
import interpolator.TrimInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final TrimInterpolator TRIM_INTERPOLATOR = new TrimInterpolator();
    /**
     * Default single-colour palette; with one colour, the "next colour" in updateColor is the same
     * entry, so no blend is visible.
     */
    public static final int[] COLORS = {-16777216};

    public final RingState ring;
    /**
     * Degrees by which draw rotates the whole canvas, set in updateRingState from progress and
     * initialRotation.
     */
    public float rotation;
    /**
     * When true, updateRingState shrinks the current arc instead of running the normal grow/shrink
     * cycle; start sets it.
     */
    public boolean restarting;
    /**
     * Added to progress before scaling by 216 degrees, so it offsets the whole-canvas rotation.
     */
    public float initialRotation;
    public Resources resources;
    public ValueAnimator animator;

    public CircularProgressDrawable(Context context) {
        // Resources are kept for the display density that setSizeParameters needs.
        this.resources = ((Context) Objects.requireNonNull(context)).getResources();
        this.ring = new RingState();
        this.ring.colors = COLORS;
        // colors must be assigned first, because setColorIndex reads colors[index] at once.
        this.ring.setColorIndex(0);
        // This width is not scaled by density; setSizeType later replaces it with a density-scaled
        // value.
        final float strokeWidth = 2.5f;
        this.ring.strokeWidth = strokeWidth;
        this.ring.strokePaint.setStrokeWidth(strokeWidth);
        this.invalidateSelf();
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new RingUpdateListener(this, ring));
        // A repeat count of -1 means the animation never stops repeating; RESTART begins each
        // repeat at 0 again.
        va.setRepeatCount(-1);
        va.setRepeatMode(ValueAnimator.RESTART);
        va.setInterpolator(LINEAR_INTERPOLATOR);
        va.addListener(new RingAnimatorListener(this, ring));
        animator = va;
    }

    /**
     * In the restart pass, startTrim moves from its baseline toward endTrimStart minus 0.01, so
     * the arc shrinks to a sliver over the pass. Otherwise the first half of progress moves the
     * head (endTrim) and the second half the tail (startTrim). At progress exactly 1 with flag
     * false, nothing changes.
     */
    public final void updateRingState(float progress, RingState ringState, boolean flag) {
        if (restarting) {
            updateColor(progress, ringState);
            float floor = (float) (Math.floor(ringState.rotationStart / 0.8f) + 1.0f);
            ringState.startTrim = (ringState.startTrimStart + (ringState.endTrimStart - 0.01f - ringState.startTrimStart) * progress);
            ringState.endTrim = ringState.endTrimStart;
            ringState.rotationValue = Arithmetic.interpolate(floor, ringState.rotationStart, progress, ringState.rotationStart);
        } else if (progress != 1.0f || flag) {
            float startTrim;
            float endTrim;
            if (progress < 0.5f) {
                float trimStart = ringState.startTrimStart;
                float interp = (progress / 0.5f);
                // For example, if the interpolator gives 0.5 at progress 0.25, endTrim is
                // startTrimStart plus 0.405.
                endTrim = TRIM_INTERPOLATOR.getInterpolation(interp) * 0.79f + 0.01f + trimStart;
                startTrim = trimStart;
            } else {
                float end = ringState.startTrimStart + 0.79f;
                float interp = ((progress - 0.5f) / 0.5f);
                // The head is held at baseline plus 0.79, and the tail is placed 0.01 to 0.80
                // behind it, depending on the interpolator.
                float startTrim2 = end - (0.79f * (1.0f - TRIM_INTERPOLATOR.getInterpolation(interp)) + 0.01f);
                endTrim = end;
                startTrim = startTrim2;
            }
            // rotationValue advances by about 0.21 of a turn per cycle. The canvas rotation is
            // (progress + initialRotation) × 216: at progress 0.5 and offset 0 that is 108
            // degrees.
            float rotationValue = ringState.rotationStart + 0.20999998f * progress;
            float rotation = (progress + initialRotation) * 216.0f;
            ringState.startTrim = startTrim;
            ringState.endTrim = endTrim;
            ringState.rotationValue = rotationValue;
            this.rotation = rotation;
        }
    }

    /**
     * Converts dp to pixels with the screen density: centerRadius 11 at density 3 gives 33. The
     * arrow sizes are truncated to ints, and the colour index is reset to the first colour.
     */
    public final void setSizeParameters(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        RingState t = this.ring;
        float screenDensity = this.resources.getDisplayMetrics().density;
        strokeWidth *= screenDensity;
        t.strokeWidth = (strokeWidth);
        t.strokePaint.setStrokeWidth(strokeWidth);
        t.centerRadius = centerRadius * screenDensity;
        t.setColorIndex(0);
        t.arrowWidth = ((int) (arrowWidth * screenDensity));
        t.arrowHeight = ((int) (arrowHeight * screenDensity));
    }

    public final void setSizeType(int sizeType) {
        // 0 selects the large size
        if (sizeType == 0) {
            // Any value other than 0 selects the smaller set; invalidateSelf then redraws with the
            // new sizes.
            this.setSizeParameters(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            this.setSizeParameters(7.5f, 2.5f, 10.0f, 5.0f);
        }
        this.invalidateSelf();
    }

    public final void updateColor(float progress, RingState ringState) {
        // Only the last quarter of progress blends toward the next colour. Progress 0.875 gives f
        // = 0.5, so a channel going from 0 to 200 becomes 100.
        if (progress > 0.75f) {
            float f = (progress - 0.75f) / 0.25f;
            int startColor = ringState.colors[ringState.colorIndex];
            // The modulo wraps to index 0 after the last colour; colors must not be empty.
            int endColor = ringState.colors[(ringState.colorIndex + 1) % ringState.colors.length];
            int a1 = ((startColor >> 24) & 255);
            int r1 = ((startColor >> 16) & 255);
            int g1 = ((startColor >> 8) & 255);
            int b1 = (startColor & 255);
            int a2 = ((endColor >> 24) & 255);
            int r2 = ((endColor >> 16) & 255);
            int g2 = ((endColor >> 8) & 255);
            int b2 = (endColor & 255);
            // Each channel stays within 0 to 255, so after shifting back into place the four
            // channels do not overlap.
            ringState.currentColor = (((a1 + (int) ((a2 - a1) * f)) << 24) | ((r1 + (int) ((r2 - r1) * f)) << 16)) | ((g1 + (int) ((g2 - g1) * f)) << 8) | (b1 + (int) (f * (b2 - b1)));
        } else {
            ringState.currentColor = ringState.colors[ringState.colorIndex];
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        canvas.save();
        // Rotates around the centre of the bounds; the matching restore is the last call in draw.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        final float strokeInset;
        RingState t = this.ring;
        RectF arcBounds = t.bounds;
        float centerRadius = t.centerRadius;
        float ringCenterRadius = (t.strokeWidth / 2.0f + centerRadius);
        // With no fixed radius, the ring fits the bounds, less half of the wider of the arrow and
        // the stroke. Bounds of 100×80, stroke 4 and arrow 10 at scale 1 give 40 − 5 = 35.
        if (centerRadius <= 0.0f) {
            ringCenterRadius = Math.min(bounds.width(), bounds.height()) / 2.0f - Math.max((t.arrowWidth * t.arrowScale) / 2.0f, t.strokeWidth / 2.0f);
        }
        arcBounds.set(bounds.centerX() - ringCenterRadius, bounds.centerY() - ringCenterRadius, bounds.centerX() + ringCenterRadius, bounds.centerY() + ringCenterRadius);
        // Trim and rotation are fractions of a turn: startTrim 0.1, endTrim 0.35 and rotationValue
        // 0 give a start of 36 degrees and a sweep of 90.
        float startAngle = (t.startTrim + t.rotationValue) * 360.0f;
        float sweepAngle = (t.endTrim + t.rotationValue) * 360.0f - startAngle;
        t.strokePaint.setColor(t.currentColor);
        t.strokePaint.setAlpha(t.alpha);
        strokeInset = t.strokeWidth / 2.0f;
        // The bounds are shrunk by half the stroke for the inner circle, then grown back so the
        // arc stroke is centred on the ring radius.
        arcBounds.inset(strokeInset, strokeInset);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f, t.circlePaint);
        arcBounds.inset(-strokeInset, -strokeInset);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, t.strokePaint);
        if (t.showArrow) {
            Path primaryPath = t.arrowPath;
            // The path is created once and reset on later frames, so drawing reuses one Path.
            if (primaryPath == null) {
                t.arrowPath = primaryPath = new Path();
                primaryPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                primaryPath.reset();
            }
            final float ringRadius = Math.min(arcBounds.width(), arcBounds.height()) / 2.0f;
            final float inset = t.arrowWidth * t.arrowScale / 2.0f;
            // The triangle's base runs along x and its tip points down. The offset puts the base's
            // centre on the ring's right-hand edge, half a stroke lower; with arrowWidth 12 at
            // scale 1, x starts at centreX + radius − 6.
            primaryPath.moveTo(0.0f, 0.0f);
            primaryPath.lineTo(t.arrowWidth * t.arrowScale, 0.0f);
            primaryPath.lineTo((t.arrowWidth * t.arrowScale / 2.0f), (t.arrowHeight * t.arrowScale));
            primaryPath.offset((arcBounds.centerX() + ringRadius - inset), (t.strokeWidth / 2.0f + arcBounds.centerY()));
            primaryPath.close();
            t.arrowPaint.setColor(t.currentColor);
            t.arrowPaint.setAlpha(t.alpha);
            canvas.save();
            // Rotating by start plus sweep moves the arrow from angle 0 to the arc's leading end;
            // the inner save/restore keeps that rotation from affecting later drawing.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(primaryPath, t.arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public final int getAlpha() {
        return ring.alpha;
    }

    @Override
    public final void setAlpha(int alpha) {
        // The alpha is kept on the ring and applied to the stroke and arrow paints at the next
        // draw.
        ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // Only the stroke paint gets the filter; the arrow and circle paints are drawn unfiltered.
        ring.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void start() {
        // Cancelling first lets the run start again from the current frame. The trims are then
        // copied as the baseline that updateRingState interpolates from.
        animator.cancel();
        RingState t = ring;
        t.startTrimStart = t.startTrim;
        t.endTrimStart = t.endTrim;
        t.rotationStart = t.rotationValue;
        // A visible arc is first shrunk in a 666 ms restart pass, half the length of a full 1332
        // ms cycle.
        if (ring.endTrim != ring.startTrim) {
            restarting = true;
            animator.setDuration(666L);
            animator.start();
        } else {
            // An empty arc starts a fresh cycle from the first colour with every trim and rotation
            // at zero.
            ring.setColorIndex(0);
            RingState t2 = ring;
            final float xxx = 0.0f;
            t2.startTrimStart = xxx;
            t2.endTrimStart = xxx;
            t2.rotationStart = xxx;
            t2.startTrim = xxx;
            t2.endTrim = xxx;
            t2.rotationValue = xxx;
            animator.setDuration(1332L);
            animator.start();
        }
    }

    @Override
    public final void stop() {
        // Unlike start, this also clears the canvas rotation and hides the arrow, then invalidates
        // so the reset state is drawn.
        animator.cancel();
        rotation = 0.0f;
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        RingState t2 = ring;
        final float xxx = 0.0f;
        t2.startTrimStart = xxx;
        t2.endTrimStart = xxx;
        t2.rotationStart = xxx;
        t2.startTrim = xxx;
        t2.endTrim = xxx;
        t2.rotationValue = xxx;
        this.invalidateSelf();
    }

    @Override
    public final boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Trim and rotationValue fields hold fractions of a full turn, which draw multiplies by 360.
     * The *Start fields are the baseline copied in start.
     */
    public static final class RingState {
        public final RectF bounds = new RectF();
        public final Paint strokePaint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();
        public float startTrim = 0.0f;
        public float endTrim = 0.0f;
        public float rotationValue = 0.0f;
        /**
         * Default width until the drawable's constructor or setSizeParameters overwrites it.
         */
        public float strokeWidth = 5.0f;
        public float arrowScale = 1.0f;
        public float startTrimStart;
        public float endTrimStart;
        public float rotationStart;
        public float centerRadius;
        /**
         * Must be non-empty before setColorIndex or updateColor run; colorIndex must be a valid
         * index into it.
         */
        public int[] colors;
        public int colorIndex;
        public int alpha = 255;
        public int arrowWidth;
        public int arrowHeight;
        public boolean showArrow;
        public Path arrowPath;
        public int currentColor;

        public RingState() {
            this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);
            this.circlePaint.setColor(0);
        }

        /**
         * An out-of-range index throws ArrayIndexOutOfBoundsException when colors is read.
         */
        public final void setColorIndex(int index) {
            this.colorIndex = index;
            this.currentColor = this.colors[colorIndex];
        }

        public final void setShowArrow(boolean show) {
            // Only records the flag; nothing is invalidated here, so the arrow appears or
            // disappears on the next draw.
            if (this.showArrow != show) {
                this.showArrow = show;
            }
        }
    }
}
