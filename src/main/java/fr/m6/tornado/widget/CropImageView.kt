/*
 * Extends PlaceholderImageView with gravity-based cropping. ImageViewGravityHelper reads gravity
 * from the attributes and writes its matrix through gravityImageMatrix. The matrix is recomputed
 * on size changes, on new images and when the displayed drawable invalidates.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import ui.view.GravityAware
import ui.view.ImageViewGravityHelper

open class CropImageView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttrSet: Int = 0,
) : PlaceholderImageView(context, attrSet, defStyleAttrSet), GravityAware {
    /**
     * Attributes are always read with defStyle 0, whatever defStyleAttrSet is. The matrix is
     * written through this view's imageMatrix property.
     */
    private val cropHelper: ImageViewGravityHelper = ImageViewGravityHelper(
        this,
        attrSet,
        0,
        this::gravityImageMatrix
    )

    /**
     * Passes straight through to imageMatrix, which this class doesn't override.
     */
    private var gravityImageMatrix: Matrix?
        get() = imageMatrix
        set(value) {
            imageMatrix = value
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The crop depends on the view size, so it is recomputed with the new w and h.
        cropHelper.updateImageMatrix(w, h)
    }

    override var gravity: Int
        get() = cropHelper.gravity
        set(value) {
            cropHelper.gravity = value
        }

    override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
        // Only the displayed drawable triggers a refresh.
        if (dr === cropHelper.imageView.drawable) {
            cropHelper.refreshImageMatrix()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // ImageView's constructor can call setImageDrawable before cropHelper is assigned, so it
        // can be null here despite its type.
        @Suppress("SENSELESS_COMPARISON")
        if (cropHelper != null) cropHelper.refreshImageMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        cropHelper.refreshImageMatrix()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        cropHelper.refreshImageMatrix()
    }
}
