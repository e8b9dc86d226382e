/*
 * OffsetStrategy for the x axis: widths come from the bitmap or the view, and an offset becomes a
 * horizontal matrix translation or a view x position.
 */
package app.folder2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

public final class HorizontalOffsetStrategy extends ParallaxHelper.OffsetStrategy {
    @Override
    public final int bitmapWidth(Bitmap bitmap) {
        // A null bitmap gives width 0, and ParallaxHelper.applyOffset then returns without moving
        // anything.
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    @Override
    public final int viewWidth(View view) {
        return view.getWidth();
    }

    @Override
    public final void translate(Matrix matrix, float offset) {
        matrix.setTranslate(offset, 0.0f);
    }

    @Override
    public final void setViewX(View view, int x) {
        view.setX(x);
    }
}
