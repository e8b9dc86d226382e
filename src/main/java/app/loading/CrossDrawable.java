/*
 * Draws an over-scroll indicator as three stroked bars that overScrollDown morphs. At 0 they lie
 * parallel at -verticalOffset, 0 and +verticalOffset. At 1 the outer two become diagonals crossing
 * at the centre while the middle one shrinks to a point. barLength follows the arrow size, and the
 * path is turned 180 degrees when the direction calls for a flip.
 */
package app.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import math.MathUtils;
import androidx.core.graphics.drawable.DrawableCompat;

public final class CrossDrawable extends OverScrollArrowDrawable {
    @Direction
    public int direction = Direction.START;
    /**
     * Three quarters of arrowSize, e.g. 19 gives 14.25. It has no field initializer, so the value
     * set when the base constructor calls setArrowSize survives.
     */
    public float barLength;

    public CrossDrawable(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setArrowSize(float arrowSize) {
        if (arrowSize == this.arrowSize) {
            return;
        }

        barLength = arrowSize * 0.75f;
        super.setArrowSize(arrowSize);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();

        // DOWN flips and UP does not; AUTO flips in left-to-right layouts, while START and other
        // values flip in right-to-left ones.
        boolean flip = direction == Direction.DOWN || direction == Direction.UP ?
                direction == Direction.DOWN
                : (direction == Direction.AUTO ? DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR
                        : DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL);

        float width = MathUtils.interpolate(barLength, arrowSize, overScrollDown, arrowSize);

        float left = -width / 2;
        float maxOffset = paint.getStrokeWidth() + padding;
        float verticalOffset = MathUtils.interpolate(barLength / 2, maxOffset, overScrollDown, maxOffset);

        path.rewind();

        float top = -verticalOffset;
        float right = width + left;

        // top bar
        path.moveTo(left, (verticalOffset - top) * overScrollDown + top);
        path.lineTo(right, top);

        // middle bar
        path.moveTo((0 - left) * overScrollDown + left, 0);
        path.lineTo((0 - right) * overScrollDown + right, 0);

        // bottom bar
        path.moveTo(left, (top - verticalOffset) * overScrollDown + verticalOffset);
        path.lineTo(right, verticalOffset);

        path.close();

        canvas.save();

        float strokeWidth = paint.getStrokeWidth();
        float remainingSpace = rect.height() - 3 * strokeWidth;
        float triangleSize = (float) (strokeWidth * 1.5 + padding
                + (float) ((int) (remainingSpace - 2 * padding) / 4 * 2));
        // Centres the path horizontally and places its origin with the same truncating height
        // formula as the arrow, e.g. 11.66 for height 24, stroke 2 and padding 2.66.
        canvas.translate(rect.centerX(), triangleSize);
        if (flip) {
            canvas.rotate(180);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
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
