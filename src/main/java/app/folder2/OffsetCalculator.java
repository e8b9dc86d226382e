/*
 * Vertical version of the parallax offset strategy: the width methods return heights, and
 * translation and view placement act on the Y axis, with a null bitmap measuring 0.
 */
package app.folder2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

public final class OffsetCalculator extends ParallaxHelper.OffsetStrategy {

    @Override
    public final int bitmapWidth(Bitmap image) {
        return image != null ? image.getHeight() : 0;
    }

    @Override
    public final int viewWidth(View view) {
        return view.getHeight();
    }

    @Override
    public final void translate(Matrix matriz, float sy) {
        matriz.setTranslate(0, sy);
    }

    @Override
    public final void setViewX(View theFrame, int value) {
        theFrame.setY(value);
    }
}
