/*
 * Draws an image with KenBurnsView's behaviour inside a clip rectangle held by kenBurnsState, then
 * paints that helper's path, shifted by its offset, on top. setZoomState and angle update
 * kenBurnsState, and onSizeChanged recalculates it once the size is known. Every image matrix
 * write, including the one from cropHelper's gravity crop, goes through matrixHolder, which in
 * turn writes through superImageMatrix. Below API 23 a ForegroundHelper provides the foreground,
 * and each drawable-state, size and foreground override forwards to it. setImageDrawable can run
 * from the superclass constructor before cropHelper exists, so it null-checks it.
 */
package fr.m6.tornado.theme.salto.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import androidx.core.graphics.withTranslation
import com.flaviofaria.kenburnsview.KenBurnsView
import hero.matrix.PostConcatMatrixProperty
import hero.matrix.PreConcatMatrixDirectProperty
import hero.matrix.PreConcatMatrixProperty
import kotlin.reflect.KMutableProperty0
import ui.view.CornerClipHelper
import ui.view.DrawForegroundListener
import ui.view.ForegroundHelper
import ui.view.GravityAware
import ui.view.ImageMatrixProperties
import ui.view.ImageViewGravityHelper

class SaltoHeroImageView : KenBurnsView, DrawForegroundListener,
    GravityAware {
    /**
     * matrixHolder writes the final matrix through superImageMatrix, because the overridden
     * setImageMatrix would store it as concatImageMatrix again instead of applying it.
     */
    private val matrixHolder = ImageMatrixProperties(
        this::superImageMatrix
    )
    /**
     * The casts let these delegate objects back the `by` properties preConcatImageMatrix and
     * postConcatImageMatrix.
     */
    @Suppress("UNCHECKED_CAST")
    private val preConcatMatrixDelegate = PreConcatMatrixDirectProperty(
        matrixHolder
    ) as KMutableProperty0<Matrix?>
    @Suppress("UNCHECKED_CAST")
    private val postConcatMatrixDelegate = PostConcatMatrixProperty(
        matrixHolder
    ) as KMutableProperty0<Matrix?>
    /**
     * Holds the clip state used by setZoomState, angle and draw: scale, leftward, angle, offset,
     * path, paint and clipRect.
     */
    private val kenBurnsState = CornerClipHelper(
        this
    )
    private val cropHelper: ImageViewGravityHelper
    private val foregroundHelper: ForegroundHelper<*>?

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Before API 23 a plain View has no foreground, so a helper supplies one. From 23 on the
        // helper stays null and each override falls back to the platform.
        foregroundHelper = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ForegroundHelper(this, attrs, 0)
        } else {
            null
        }
        // The gravity crop writes through a PreConcatMatrixProperty on the same matrixHolder, so
        // it joins the other matrix inputs instead of replacing the ImageView matrix.
        cropHelper = ImageViewGravityHelper(
            this,
            attrs,
            0,
            @Suppress("UNCHECKED_CAST")
            (PreConcatMatrixProperty(matrixHolder) as KMutableProperty0<Matrix?>)
        )
    }

    /**
     * Updates the zoom scale and the direction of the clip.
     */
    fun setZoomState(scale: Float, leftward: Boolean) {
        val clipHelper = kenBurnsState
        // Out-of-range input is clamped; for example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        val newScale = scale.coerceIn(0.0f, 1.0f)
        if (clipHelper.scale != newScale) {
            clipHelper.scale = newScale
            // When not laid out, only the stored value changes; onSizeChanged later calls
            // recalculate with the real size.
            if (clipHelper.isLaidOut) {
                // For example, viewWidth 1000, slope 200 and scale 0.5 give an offset of (1000 +
                // 200) * 0.5 = 600.
                clipHelper.offset = (clipHelper.viewWidth + clipHelper.slope) * clipHelper.scale
                clipHelper.updatePath()
            }
        }
        // A direction change rebuilds both the path and the clip rect, whereas a scale change
        // rebuilds only the path.
        if (clipHelper.leftward != leftward) {
            clipHelper.leftward = leftward
            if (clipHelper.isLaidOut) {
                clipHelper.updatePath()
                clipHelper.updateClipRect()
            }
        }
    }

    /**
     * The current angle in radians, kept between -PI/2 and PI/2.
     */
    var angle: Double
        get() = kenBurnsState.angle
        set(value) {
            val clipHelper = kenBurnsState
            // Clamped to ±PI/2; for example, 2.0 becomes about 1.5708.
            val newAngle = value.coerceIn(-Math.PI / 2, Math.PI / 2)
            if (clipHelper.angle != newAngle) {
                clipHelper.angle = newAngle
                if (clipHelper.isLaidOut) {
                    clipHelper.recalculate()
                }
            }
        }

    // Direct access to the ImageView matrix, bypassing the overridden setImageMatrix
    private var superImageMatrix: Matrix?
        get() = imageMatrix
        set(value) = super.setImageMatrix(value)

    // The matrix goes through the image matrix properties instead of the ImageView
    override fun setImageMatrix(value: Matrix?) {
        matrixHolder.concatImageMatrix = value
    }

    override var gravity: Int
        get() = cropHelper.gravity
        set(value) {
            cropHelper.gravity = value
        }

    var preConcatImageMatrix: Matrix? by preConcatMatrixDelegate
    var postConcatImageMatrix: Matrix? by postConcatMatrixDelegate

    /**
     * The clip is applied to super.draw, the foreground and the overlay path alike; restoreToCount
     * in finally undoes it even when drawing throws.
     */
    override fun draw(canvas: Canvas) {
        val clipPath = kenBurnsState.clipRect
        val count = canvas.save()
        canvas.clipRect(clipPath)
        try {
            super.draw(canvas)
            foregroundHelper?.drawForeground(canvas)
            if (!kenBurnsState.path.isEmpty) {
                val offset = kenBurnsState.offset
                // Only an x translation is given, so the path moves horizontally by offset.
                canvas.withTranslation(offset) {
                    drawPath(kenBurnsState.path, kenBurnsState.paint)
                }
            }
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        foregroundHelper?.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        foregroundHelper?.refreshDrawableState()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        foregroundHelper?.jumpToCurrentState()
    }

    /**
     * kenBurnsState, the foreground and the crop matrix are refreshed after super so that each
     * sees the new w and h.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        kenBurnsState.recalculate()
        foregroundHelper?.onSizeChanged(w, h, oldw, oldh)
        cropHelper.updateImageMatrix(w, h)
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        // Claiming the foreground drawable lets its invalidations redraw this view.
        return super.verifyDrawable(dr) || foregroundHelper?.verifyDrawable(dr) == true
    }

    override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
        // Only the displayed drawable triggers a matrix refresh; other drawables, such as the
        // foreground, don't.
        if (dr === cropHelper.imageView.drawable) {
            cropHelper.refreshImageMatrix()
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        // With no helper (API 23 and later) the platform foreground is drawn.
        foregroundHelper?.draw(canvas) ?: super.onDrawForeground(canvas)
    }

    override fun setForeground(foreground: Drawable?) {
        foregroundHelper?.let { it.foreground = foreground } ?: super.setForeground(foreground)
    }

    override fun getForeground(): Drawable? {
        return if (foregroundHelper != null) foregroundHelper.foreground else super.getForeground()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The superclass constructor can call this before cropHelper is assigned.
        @Suppress("USELESS_CAST")
        (cropHelper as ImageViewGravityHelper?)?.refreshImageMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        // A new image can have a different intrinsic size, so the crop matrix is recomputed.
        cropHelper.refreshImageMatrix()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        cropHelper.refreshImageMatrix()
    }
}
