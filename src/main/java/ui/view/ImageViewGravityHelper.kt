/*
 * Aligns an ImageView's drawable by gravity. It forces the matrix scale type, scales the drawable
 * to cover the padded content area, and places the overflow at the start, end or centre. Gravity
 * comes from the AdjustImageView style attribute, and every gravity change recomputes the matrix
 * from the view's current size. The result goes through the supplied matrix property, not straight
 * to the view.
 */
package ui.view

import android.graphics.Matrix
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import kotlin.math.round
import kotlin.reflect.KMutableProperty0
import fr.evradex.app.R

internal class ImageViewGravityHelper(
    val imageView: ImageView,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    mutableMatrixProperty: KMutableProperty0<Matrix?>
) : GravityAware {
    override var gravity: Int = 0
        set(value) {
            field = value
            // Before layout, width and height are 0, so this returns early and leaves the matrix
            // unset.
            refreshImageMatrix()
        }
    private val matrix = Matrix()
    private var imageMatrix: Matrix? by mutableMatrixProperty

    init {
        imageView.context.obtainStyledAttributes(attrs, R.styleable.AdjustImageView, defStyleAttr, 0).also {
            gravity = it.getInt(0, Gravity.NO_GRAVITY)
        }.recycle()
        // The matrix scale type is needed for the view to apply the matrix this helper writes.
        imageView.scaleType = ImageView.ScaleType.MATRIX
    }

    // Scales the drawable to fill the view and aligns it according to the gravity.
    fun updateImageMatrix(right: Int, bottom: Int) {
        // Without a drawable, or before the view has a size, the current matrix is left untouched.
        val drawable = imageView.drawable ?: return
        if (right == 0 || bottom == 0) return
        matrix.reset()
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val viewWidth = right - imageView.paddingLeft - imageView.paddingRight
        val viewHeight = bottom - imageView.paddingTop - imageView.paddingBottom
        // A non-positive intrinsic size counts as fitting on that axis. When both axes fit, the
        // identity matrix left by reset is used.
        val fits = (drawableWidth <= 0 || viewWidth == drawableWidth) && (drawableHeight <= 0 || viewHeight == drawableHeight)
        if (!fits) {
            val scale: Float
            val dx: Float
            val dy: Float
            // A cross-multiplied aspect test, true when the drawable is relatively wider, so
            // height sets the scale and width overflows. For a 100x100 area and a 200x100
            // drawable, 20000 > 10000 and the scale is 1. Centred dx is (100 - 200) * 0.5 = -50,
            // LEFT gives 0 and RIGHT gives -100.
            if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
                scale = viewHeight / drawableHeight.toFloat()
                dx = if (gravity and Gravity.LEFT == Gravity.LEFT) {
                    0f
                } else if (gravity and Gravity.RIGHT == Gravity.RIGHT) {
                    viewWidth - drawableWidth * scale
                } else {
                    (viewWidth - drawableWidth * scale) * 0.5f
                }
                dy = 0f
            } else {
                // Otherwise width sets the scale, and TOP, BOTTOM or centring places the vertical
                // overflow.
                scale = viewWidth / drawableWidth.toFloat()
                dx = 0f
                if (gravity and Gravity.TOP == Gravity.TOP) {
                    dy = 0f
                } else if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
                    dy = viewHeight - drawableHeight * scale
                } else {
                    dy = (viewHeight - drawableHeight * scale) * 0.5f
                }
            }
            matrix.setScale(scale, scale)
            // Offsets are rounded to whole pixels after scaling.
            matrix.postTranslate(round(dx), round(dy))
        }
        // The same matrix instance is reused and handed over on every call.
        imageMatrix = matrix
    }

    /**
     * Passes the current width and height, which the update treats as the right and bottom edges.
     */
    fun refreshImageMatrix() {
        updateImageMatrix(imageView.width, imageView.height)
    }
}
