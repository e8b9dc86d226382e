/*
 * Extends MaterialButton with an optional text decoration and a progress mode that is switched on
 * by a styleable float. In progress mode, init copies the button's background tint, ripple, shape,
 * stroke and icon settings into the progress fields. It then re-sets the icon, so setIcon builds a
 * ripple over a layer stack made of a background shape, a round progress drawable and the optional
 * icon, and finally clears those settings from the button itself. setProgress later finds the
 * progress layer inside that icon and updates its state. The progress fields must be filled before
 * the icon is re-set, because setIcon reads them.
 */
package fr.m6.tornado.atoms

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.WrappedDrawable

import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import fr.m6.m6replay.media.tornadoColorSecondary
import fr.m6.tornado.drawable.FixedSizeDrawable
import fr.m6.tornado.drawable.RoundProgressDrawable
import fr.m6.tornado.mobile.R
import fr.m6.tornado.util.TextDecoration

class TornadoButton constructor(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    // -1 means the button is not in progress mode.
    private var progress: Float = -1f

    /**
     * These hold copies of the button's original look, taken in init; setIcon draws them inside
     * the icon drawable once the button's own background, ripple and stroke have been cleared.
     */
    private lateinit var progressShapeAppearanceModel: ShapeAppearanceModel

    private var progressRippleColor: ColorStateList? = null

    private var progressBackgroundColor: ColorStateList? = null

    private var progressIconSize: Int = 0

    private var progressStrokeColor: ColorStateList? = null

    private var progressStrokeWidth: Int = 0

    private var progressIconTint: ColorStateList? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TornadoButton)

        // An index of -1 (attribute absent) or an index past the enum gives null, so no paint flag
        // is added.
        val decorationStyle = TextDecoration.values().getOrNull(a.getInteger(1, -1))

        if (decorationStyle != null) {
            paintFlags = paintFlags or decorationStyle.paintFlag
        }

        progress = a.getFloat(0, -1f)

        if (progress != -1f) {
            val originBackgroundColor = backgroundTintList
            val originRippleColor = rippleColor
            val originShapeModelAppearance: ShapeAppearanceModel = shapeAppearanceModel
            val originStrokeColor = strokeColor
            val originStrokeWidth = strokeWidth

            progressBackgroundColor = originBackgroundColor
            progressRippleColor = originRippleColor
            progressShapeAppearanceModel = originShapeModelAppearance
            progressStrokeColor = originStrokeColor
            progressStrokeWidth = originStrokeWidth

            val originIconSize = iconSize
            val originIconTint = iconTint
            setProgressIconSize(originIconSize)
            progressIconTint = originIconTint

            // Re-assigning the current icon routes it through the overridden setIcon, which now
            // sees progress set and builds the layered drawable.
            icon = icon
            setProgress(progress)

            // The icon drawable now paints the background, stroke and ripple, so the button's own
            // are cleared to avoid drawing them twice.
            background = null
            setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
            iconTint = null
            rippleColor = null
            strokeColor = null
            strokeWidth = 0
            iconTint = null
        }
        a.recycle()
    }

    private fun setProgressIconSize(iconSize: Int) {
        // The icon is drawn 24dp smaller than iconSize: for example, 96px at density 2.0 gives 96
        // - 48 = 48px.
        progressIconSize = iconSize - (24 * context.resources.displayMetrics.density).toInt()
    }

    override fun setIcon(icon: Drawable?) {
        val progressDrawable = if (progress != -1f) {
            val tornadoColor = context.theme.tornadoColorSecondary(TypedValue())
            val progressDrawable = RoundProgressDrawable(context, 0f, tornadoColor)

            val progressBackgroundDrawable = MaterialShapeDrawable(progressShapeAppearanceModel).apply {
                fillColor = progressBackgroundColor
                setStroke(progressStrokeWidth.toFloat(), progressStrokeColor)
            }

            val rippleColor = progressRippleColor ?: ColorStateList.valueOf(Color.TRANSPARENT)

            // The layer order is fixed: setProgress reads layer 1 as the RoundProgressDrawable,
            // and the icon, when present, is drawn last, on top.
            LayerDrawable(
                arrayOf(
                    progressBackgroundDrawable,
                    progressDrawable,
                    *(icon?.let {
                        // Mutating the wrapped copy keeps the tint and filter below from reaching
                        // other users of the same drawable.
                        val iconDrawable = DrawableCompat.wrap(it).mutate()

                        iconDrawable.apply {
                            progressIconTint?.let { tint ->
                                setTintList(tint)
                                setColorFilter(PorterDuffColorFilter(tint.defaultColor, PorterDuff.Mode.SRC_IN))
                            }
                        }

                        arrayOf(FixedSizeDrawable(iconDrawable, progressIconSize, progressIconSize))
                    } ?: emptyArray())
                )
            ).let { layerDrawable ->
                RippleDrawable(rippleColor, layerDrawable, MaterialShapeDrawable(progressShapeAppearanceModel))
            }
        } else {
            icon
        }

        super.setIcon(progressDrawable)
    }

    @SuppressLint("RestrictedApi")
    fun setProgress(progress: Float) {
        if (this.progress != -1f && icon != null) {
            // The new value is stored even when it is outside 0..1, but only values in that range
            // reach the drawable, and the drawable is redrawn only when its state actually
            // changes.
            this.progress = progress

            // The icon is the RippleDrawable itself on API 23 and later, and sits behind a
            // WrappedDrawable below that; layer 0 of the ripple is the layer stack built in
            // setIcon.
            val progressDrawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                icon as RippleDrawable
            } else {
                (icon as WrappedDrawable).wrappedDrawable as RippleDrawable
            }.getDrawable(0) as LayerDrawable

            (progressDrawable.getDrawable(1) as RoundProgressDrawable)?.let { drawable ->
                if (progress in 0f..1f) {
                    val state: RoundProgressDrawable.State = drawable.state

                    if (state.progress != progress) {
                        state.progress = progress

                        drawable.invalidateSelf()
                    }
                }
            }
        }
    }
}
