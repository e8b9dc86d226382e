/*
 * Computes a crop matrix for an image view's drawable. It scales the drawable uniformly until it
 * covers the padded area, then shifts the overflowing axis according to gravity. The result is
 * written through the given matrix property, which defaults to the view's kImageMatrix. Setting
 * gravity recomputes at once, but nothing here reacts to size or drawable changes, so callers
 * rerun updateMatrix.
 */
package fr.m6.tornado.widget

import android.graphics.Matrix
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import fr.m6.tornado.common.R
import kotlin.reflect.KMutableProperty0
import ui.view.kImageMatrix

/**
 * A delegate for image views that scales the view [drawable][android.graphics.drawable.Drawable] to fill the
 * available size of the view while keeping its aspect ratio, and positions it according to a gravity.
 * Can be configured with a [Gravity] during the view initialization or at runtime.
 */
class CropImageViewDelegate(
        val imageView: ImageView,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        mutableMatrixProperty: KMutableProperty0<Matrix?> = imageView::kImageMatrix
) : CropView {

    private val cropMatrix = Matrix()

    private var imageMatrix: Matrix? by mutableMatrixProperty

    override var gravity: Int = 0
        set(value) {
            field = value
            updateMatrix()
        }

    init {
        imageView.context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyleAttr, 0).apply {
            // Goes through the setter, so updateMatrix also runs here and returns early while
            // there is no drawable or no size.
            gravity = getInt(0, 0)
            recycle()
        }

        // MATRIX scale type makes the view apply the matrix this delegate writes.
        imageView.scaleType = ImageView.ScaleType.MATRIX
    }

    fun updateMatrix(
            targetWidth: Int = imageView.width,
            targetHeight: Int = imageView.height) {

        val drawable = imageView.drawable
        // On early return the previous matrix is left in place.
        if (drawable == null || targetWidth == 0 || targetHeight == 0) {
            return
        }

        cropMatrix.reset()

        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val availableWidth = targetWidth - imageView.paddingLeft - imageView.paddingRight
        val availableHeight = targetHeight - imageView.paddingTop - imageView.paddingBottom

        // If neither axis differs, cropMatrix stays identity and is still written below.
        if (intrinsicWidth > 0 && availableWidth != intrinsicWidth || intrinsicHeight > 0 && availableHeight != intrinsicHeight) {
            // When the drawable already matches the available size, the identity matrix is kept.

            val scale: Float
            var dx = 0f
            var dy = 0f

            // Compares aspect ratios by cross-multiplying. A relatively wider drawable fills the
            // height and is cropped horizontally. Example: 200x100 into 100x100 gives 20000 >
            // 10000, scale 1.0 and a centered dx of (100 - 200) × 0.5 = -50.
            if (intrinsicWidth * availableHeight > availableWidth * intrinsicHeight) {
                scale = availableHeight / intrinsicHeight.toFloat()
                when {
                    (gravity and Gravity.LEFT) == Gravity.LEFT -> {

                    }
                    (gravity and Gravity.RIGHT) == Gravity.RIGHT -> {
                        // Negative offset aligns the drawable's right edge with the available
                        // right edge.
                        dx = availableWidth - intrinsicWidth * scale
                    }
                    else -> {
                        dx = (availableWidth - intrinsicWidth * scale) * 0.5f
                    }
                }
            } else {
                scale = availableWidth / intrinsicWidth.toFloat()

                when {
                    (gravity and Gravity.TOP) == Gravity.TOP -> {

                    }
                    (gravity and Gravity.BOTTOM) == Gravity.BOTTOM -> {
                        dy = availableHeight - intrinsicHeight * scale
                    }
                    else -> {
                        dy = (availableHeight - intrinsicHeight * scale) * 0.5f
                    }
                }
            }

            cropMatrix.setScale(scale, scale)
            // Translation is applied after scaling, so offsets are in view pixels, rounded to
            // whole pixels.
            cropMatrix.postTranslate(Math.rint(dx.toDouble()).toFloat(), Math.rint(dy.toDouble()).toFloat())
        }

        // Passes the same cropMatrix instance on each call.
        imageMatrix = cropMatrix
    }
}
