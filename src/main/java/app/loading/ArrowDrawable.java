/*
 * Draws an over-scroll indicator as one stroked path: a horizontal bar plus two diagonal strokes
 * leaving its left end. Their length, width, angle, gap and rotation are all recomputed from
 * overScrollDown on each draw. The base class owns the paint, path, padding, arrow size and
 * progress. This class adds the half-length and bar length, and keeps offset in step with the
 * stroke width by overriding setStrokeWidth.
 */
package app.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import math.MathUtils;

import app.util.DimenUtils;
import androidx.core.graphics.drawable.DrawableCompat;

public final class ArrowDrawable extends OverScrollArrowDrawable {

    // 45 deg
    public static final float ARROW_ANGLE = (float) Math.toRadians(45.0);
    /**
     * Leg extent in pixels, 8dp rounded; progressMidGap is derived from it so a 45-degree leg
     * spans this much across and down.
     */
    public float halfLength;
    public float barLength;
    @RotationMode
    public int rotationMode = RotationMode.NONE;
    public int direction = Direction.AUTO;
    /**
     * Half the stroke width times cos 45 degrees, e.g. a 2px stroke gives 0.707. It has no field
     * initializer, so the value set when the base constructor calls setStrokeWidth is kept.
     */
    public float offset;

    public ArrowDrawable(@NonNull Context context) {
        super(context);
        rotationMode = RotationMode.ROTATING;
        invalidateSelf();
        halfLength = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f,
                context.getResources().getDisplayMetrics()));
        barLength = DimenUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        if (Direction.AUTO != direction) {
            direction = Direction.AUTO;
            invalidateSelf();
        }
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        if (paint.getStrokeWidth() == strokeWidth) {
            return;
        }

        offset = (float) (strokeWidth / 2.0f * Math.cos(ARROW_ANGLE));
        super.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();

        // DOWN flips and UP does not; AUTO flips in left-to-right layouts, while START and any
        // other value flip in right-to-left ones.
        boolean flip;
        if (direction == Direction.DOWN) {
            flip = true;
        } else if (direction == Direction.UP) {
            flip = false;
        } else if (direction == Direction.AUTO) {
            flip = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
        } else if (direction == Direction.START) {
            flip = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
        } else {
            flip = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
        }

        float rotation;
        if (rotationMode != RotationMode.NONE) {
            float horizontalEdgeOffset = rotationMode == RotationMode.ROTATING ? 0 : 180;
            // With ROTATING the edge offset is 0, so toAngle is -90 unflipped or 90 flipped. The
            // other interpolated value is 0, or 180 when flipped, and a flipped result is then
            // negated.
            float toAngle = horizontalEdgeOffset + (flip ? 90 : -90);
            float fromAngle = flip ? 180 : 0;
            rotation = MathUtils.interpolate(toAngle, fromAngle, overScrollDown, fromAngle);
            rotation *= flip ? -1 : 1;
        } else {
            rotation = flip ? 180 : 0;
        }

        // halfLength times the square root of 2, e.g. 8 gives 11.31, so a leg of this length at 45
        // degrees reaches round(11.31 × 0.707) = 8 px across and down.
        float progressMidGap = (float) Math.sqrt(2 * (halfLength * halfLength));
        float length = MathUtils.interpolate(progressMidGap, arrowSize, overScrollDown, arrowSize);
        float widthTo = barLength;
        float width = MathUtils.interpolate(widthTo, arrowSize, overScrollDown, arrowSize);

        float lineEnd1 = 0;
        float lineEnd2 = offset;
        // Interpolated by hand and rounded: 0 at overScrollDown 0 and round(offset) at 1; it trims
        // that much from each end of the bar.
        float lineOverDraw = Math.round((lineEnd2 - lineEnd1) * overScrollDown + lineEnd1);

        float angle1 = ARROW_ANGLE;
        float angle2 = 0;
        float progressAngle = MathUtils.interpolate(angle1, angle2, overScrollDown, angle2);

        float arrowWidth = Math.round(Math.cos(progressAngle) * length);
        float arrowHeight = Math.round(Math.sin(progressAngle) * length);
        float verticalOverDraw = 0;

        path.rewind();

        float maxGap = padding + paint.getStrokeWidth();
        float minGap = -offset;
        float arrowGap = MathUtils.interpolate(minGap, maxGap, overScrollDown, maxGap);

        float lineLeft = -width / 2;
        path.moveTo(lineLeft + lineOverDraw, verticalOverDraw);
        path.rLineTo(width - lineOverDraw * 2, 0);

        path.moveTo(lineLeft, arrowGap);
        path.rLineTo(arrowWidth, arrowHeight);

        path.moveTo(lineLeft, -arrowGap);
        path.rLineTo(arrowWidth, -arrowHeight);

        path.close();

        canvas.save();

        float strokeWidth = paint.getStrokeWidth();
        float remainingSpace = rect.height() - 3 * strokeWidth;
        float triangleSize = (float) (strokeWidth * 1.5 + padding
                + (float) ((int) (remainingSpace - 2 * padding) / 4 * 2));
        canvas.translate(rect.centerX(), triangleSize);

        canvas.rotate(rotation);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @IntDef({RotationMode.NONE, RotationMode.ROTATING})
    @Retention(RetentionPolicy.SOURCE)
    private @interface RotationMode {
        int NONE = 0;
        int ROTATING = 2;
    }

    @IntDef({Direction.UP, Direction.DOWN, Direction.START, Direction.AUTO})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Direction {
        int UP = 0;
        int DOWN = 1;
        int START = 2;
        int AUTO = 3;
    }
}
