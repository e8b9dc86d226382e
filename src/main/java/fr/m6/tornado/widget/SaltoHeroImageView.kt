/*
 * Shows a Ken Burns–animated hero image and adds four behaviours, each handled by its own
 * delegate: layered image matrices, clipping along an angled line, a foreground drawable on
 * releases before M, and crop gravity. Calls to setImageMatrix are stored in the matrix delegate
 * rather than applied. That delegate can reach the real view matrix only through superImageMatrix,
 * and the crop delegate works on its pre-concatenation slot. The draw override clips to the line
 * delegate's rectangle. Inside that clip it draws the image, then the foreground, then the shifted
 * clear path. Size changes and drawable changes trigger recomputation in the line and crop
 * delegates.
 */
package fr.m6.tornado.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import com.flaviofaria.kenburnsview.KenBurnsView
import kotlin.math.PI

class SaltoHeroImageView(context: Context, attrs: AttributeSet?) :
    KenBurnsView(context, attrs, 0),
    ForegroundView,
    CropView {
    /**
     * The delegate is given a reference to superImageMatrix, so its writes reach the platform
     * matrix without passing through the setImageMatrix override below, which would send them
     * straight back into the delegate.
     */
    private val concatMatrixViewDelegate = ConcatImageMatrixViewDelegate(this::superImageMatrix)

    private var superImageMatrix: Matrix?
        get() = imageMatrix
        set(value) {
            // The call must go to super, because the class's own setImageMatrix only stores the
            // value in the delegate.
            super.setImageMatrix(value)
        }

    /**
     * Reads and writes are forwarded to the delegate's own property through Kotlin
     * property-reference delegation.
     */
    var preConcatImageMatrix by concatMatrixViewDelegate::preConcatImageMatrix
    var postConcatImageMatrix by concatMatrixViewDelegate::postConcatImageMatrix

    private val lineClipViewDelegate = LineClipViewDelegate(this)

    fun setLinePosition(position: Float, lineClipBefore: Boolean) {
        val delegate = lineClipViewDelegate
        val coercedPosition = position.coerceIn(0f, 1f)
        // Work is done only on a real change. Before layout, only the stored position is updated.
        // As an example, width 400, pointsHorizontalDistance 100 and position 0.5 give
        // clearPathOffset (400 + 100) * 0.5 = 250, and a position of 1.5 is first coerced to 1.
        if (delegate.linePosition != coercedPosition) {
            delegate.linePosition = coercedPosition
            if (delegate.isLaidOut()) {
                delegate.clearPathOffset = (delegate.width + delegate.pointsHorizontalDistance) * delegate.linePosition
                delegate.updateClipRect()
            }
        }
        // Switching which side is clipped rebuilds both the clip rectangle and the clear path, not
        // only the rectangle.
        if (delegate.lineClipBefore != lineClipBefore) {
            delegate.lineClipBefore = lineClipBefore
            if (delegate.isLaidOut()) {
                delegate.updateClipRect()
                delegate.updateClearPath()
            }
        }
    }

    var angle: Double
        get() = lineClipViewDelegate.angle
        set(value) {
            val delegate = lineClipViewDelegate
            // The line angle is limited to [-PI/2, PI/2]
            val clampedAngle = value.coerceIn(-PI / 2, PI / 2)
            // A value of 2.0 is clamped to PI/2 (about 1.571), and the line points are recomputed
            // only if that clamped value differs from the stored one.
            if (delegate.angle != clampedAngle) {
                delegate.angle = clampedAngle
                if (delegate.isLaidOut()) {
                    delegate.updateLinePoints()
                }
            }
        }

    // Foreground support for views before Android M
    private val foregroundViewDelegate = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        ForegroundViewDelegate(this, attrs, 0)
    } else {
        null
    }

    override fun getForeground(): Drawable? {
        val delegate = foregroundViewDelegate
        return if (delegate != null) delegate.foreground else super.getForeground()
    }

    override fun setForeground(foreground: Drawable?) {
        val delegate = foregroundViewDelegate
        if (delegate != null) {
            delegate.foreground = foreground
        } else {
            super.setForeground(foreground)
        }
    }

    /**
     * This delegate receives the pre-concatenation matrix property, so crop results land in that
     * slot rather than replacing the matrix a caller sets.
     */
    private val cropImageViewDelegate =
        CropImageViewDelegate(this, attrs, 0, concatMatrixViewDelegate::preConcatImageMatrix)

    override var gravity: Int
        get() = cropImageViewDelegate.gravity
        set(value) {
            // Setting gravity recomputes the matrix immediately instead of waiting for a layout or
            // drawable change.
            cropImageViewDelegate.gravity = value
            cropImageViewDelegate.updateMatrix()
        }

    override fun draw(canvas: Canvas) {
        val delegate = lineClipViewDelegate
        // The clip covers the image, the foreground and the clear path. The nested try/finally
        // blocks restore both saves even if drawing throws, which keeps the canvas save stack
        // balanced.
        val saveCount = canvas.save()
        canvas.clipRect(delegate.clipRect)
        try {
            super.draw(canvas)
            foregroundViewDelegate?.draw(canvas)
            if (!delegate.clearPath.isEmpty) {
                val translateSaveCount = canvas.save()
                canvas.translate(delegate.clearPathOffset, 0f)
                try {
                    canvas.drawPath(delegate.clearPath, delegate.clearPaint)
                } finally {
                    canvas.restoreToCount(translateSaveCount)
                }
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        foregroundViewDelegate?.foreground?.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        foregroundViewDelegate?.drawableStateChanged()
    }

    override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
        // Only an invalidation from the image drawable, matched by identity, recomputes the crop
        // matrix. Foreground invalidations do not.
        if (dr === cropImageViewDelegate.imageView.drawable) {
            cropImageViewDelegate.updateMatrix()
        }
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        foregroundViewDelegate?.jumpDrawablesToCurrentState()
    }

    override fun onDrawForeground(canvas: Canvas) {
        // When the delegate is absent, the safe call yields null and the platform draws the
        // foreground.
        foregroundViewDelegate?.onDrawForeground(canvas) ?: super.onDrawForeground(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The superclass runs first. The line points, foreground and crop matrix are then updated,
        // with the crop delegate given the new width and height.
        super.onSizeChanged(w, h, oldw, oldh)
        lineClipViewDelegate.updateLinePoints()
        foregroundViewDelegate?.onSizeChanged(w, h, oldw, oldh)
        cropImageViewDelegate.updateMatrix(w, h)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The superclass constructor can call this before cropImageViewDelegate is assigned.
        @Suppress("SENSELESS_COMPARISON")
        if (cropImageViewDelegate != null) cropImageViewDelegate.updateMatrix()
    }

    override fun setImageMatrix(matrix: Matrix?) {
        // The matrix is not applied here. It is stored in the delegate, whose only route to the
        // real view matrix is superImageMatrix.
        concatMatrixViewDelegate.concatImageMatrix = matrix
    }

    override fun setImageResource(resId: Int) {
        // Each way of replacing the image recomputes the crop matrix after the new drawable is in
        // place.
        super.setImageResource(resId)
        cropImageViewDelegate.updateMatrix()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        cropImageViewDelegate.updateMatrix()
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        // The foreground drawable counts as one of this view's drawables only when the delegate
        // exists.
        return super.verifyDrawable(dr) ||
            (foregroundViewDelegate?.verifyDrawable(dr) ?: false)
    }
}
