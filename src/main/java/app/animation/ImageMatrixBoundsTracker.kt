package app.animation

import android.graphics.Matrix
import android.widget.ImageView
import app.util2.TransitionUtils

/**
 * A [ViewBoundsAnimation] that also interpolates the ImageView matrix.
 * It scales the image so that it matches the target view size.
 * @property [imageView] The view to animate the bounds of
 * @param [left] The target left of the view
 * @param [top] The target top of the view
 * @param [right] The target right of the view
 * @param [bottom] The target bottom of the view
 */
class ImageMatrixBoundsTracker(val imageView: ImageView, left: Int, top: Int, right: Int,
                               bottom: Int, @Suppress("UNUSED_PARAMETER") marker: Boolean)
    : ViewBoundsAnimation(imageView, left, top, right, bottom) {

    val resultMatrix: Matrix = Matrix()
    val startMatrix: Matrix = Matrix(imageView.imageMatrix)
    /**
     * Scales by target size over current size; a 100px-wide view with a 200px target gives an x
     * scale of 2. Expects the view to already have a non-zero width and height.
     */
    val endMatrix: Matrix = Matrix(imageView.imageMatrix).apply {
        postScale((right - left).toFloat() / imageView.width, (bottom - top).toFloat() / imageView.height)
    }

    override fun interpolate(value: Float) {
        // Bounds move first, then the image matrix follows with the same fraction.
        super.interpolate(value)
        TransitionUtils.interpolateMatrix(startMatrix, endMatrix, value, resultMatrix)
        imageView.imageMatrix = resultMatrix
    }
}
