/*
 * Draws a round button made of a background, a horizontally centered icon and a bold white label
 * below the icon. The companion create takes the background, text size and padding from a Size and
 * the icon from a resource id, and returns null if either drawable fails to load. The init block
 * computes the icon offset and the text baseline once, so draw only translates and paints. Alpha
 * and color filter changes go to the background, the icon and the text paint together.
 */
package fr.m6.m6replay.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import app.util.DimenUtils

import fr.evradex.app.R

class RoundButtonDrawable(
    context: Context,
    val background: Drawable,
    val icon: Drawable,
    val text: String,
    textSize: Float,
    padding: Float
) : Drawable() {
    companion object {
        fun create(context: Context, size: Size, @DrawableRes iconResId: Int, text: String): RoundButtonDrawable? {
            val bkgResId = size.backgroundRes
            val textSize = size.textSize
            val padding = size.padding

            val background = ResourcesCompat.getDrawable(context.resources, bkgResId, null)
            val icon = ResourcesCompat.getDrawable(context.resources, iconResId, null)

            return background?.let { background ->
                icon?.let { icon ->
                    RoundButtonDrawable(context, background, icon, text, textSize, padding)
                }
            }
        }
    }

    val paint = Paint()
    val textY: Float
    val height: Float

    init {
        paint.apply {
            color = Color.WHITE
            // The Size text size is in dp and is converted here to pixels for the current display.
            this.textSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, context.resources.displayMetrics)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textAlign = Paint.Align.CENTER
        }

        // The children are bounded at their natural size from the origin, so they ignore this
        // drawable's own bounds.
        background.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)

        val textDescent = paint.descent()
        // The block height is the text line height (descent minus the negative ascent), plus the
        // icon height, plus the padding converted from dp.
        height = (textDescent - paint.ascent()) + icon.intrinsicHeight + DimenUtils.applyDimension(
            context,
            TypedValue.COMPLEX_UNIT_DIP,
            padding
        )
        // Centers the icon-and-text block vertically inside the background; for example, a 100 px
        // background with a 60 px block gives textY 20.
        textY = (intrinsicHeight - height) / 2.0F
    }

    override fun draw(canvas: Canvas) {
        background.draw(canvas)

        canvas.save()
        // The icon is centered horizontally within the background, with its top at textY.
        canvas.translate((background.intrinsicWidth - icon.intrinsicWidth) / 2.0F, textY)
        icon.draw(canvas)
        canvas.restore()

        // With center alignment, x is the horizontal middle; the baseline sits at the bottom of
        // the computed block.
        canvas.drawText(text, 0, text.length, intrinsicWidth / 2.0F, textY + height, paint)
    }

    /**
     * Mutating the children keeps later alpha and filter changes from reaching other drawables
     * loaded from the same resources.
     */
    override fun mutate(): Drawable {
        background.mutate()
        icon.mutate()
        return super.mutate()
    }

    override fun setAlpha(alpha: Int) {
        background.alpha = alpha
        icon.alpha = alpha
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(filter: ColorFilter?) {
        background.colorFilter = filter
        icon.colorFilter = filter
        paint.colorFilter = filter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int {
        return background.intrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return background.intrinsicHeight
    }

    /**
     * Each size pairs a background with a text size and padding in dp, and with its own icons for
     * the live, connect and locked states.
     */
    enum class Size(@DrawableRes val backgroundRes: Int, val textSize: Float, val padding: Float) {
        NORMAL(R.drawable.program_header_button_phone_bg, 10.0F, 7.0F) {
            override val connectIconRes: Int
                get() = R.drawable.program_header_connect_phone_ico

            override val liveIconRes: Int
                get() = R.drawable.program_header_live_phone_ico

            override val lockedIconRes: Int
                get() = R.drawable.program_header_locked_phone_ico
        },
        MEDIUM(R.drawable.program_header_button_phone_big_bg, 13.0F, 9.0F) {
            override val connectIconRes: Int
                get() = R.drawable.program_header_connect_phone_big_ico

            override val liveIconRes: Int
                get() = R.drawable.program_header_live_phone_big_ico

            override val lockedIconRes: Int
                get() = R.drawable.program_header_locked_phone_big_ico
        },
        LARGE(R.drawable.program_header_button_tablet_bg, 17.0F, 12.0F) {
            override val connectIconRes: Int
                get() = R.drawable.program_header_connect_tablet_ico

            override val liveIconRes: Int
                get() = R.drawable.program_header_live_tablet_ico

            override val lockedIconRes: Int
                get() = R.drawable.program_header_locked_tablet_ico
        };

        @get:DrawableRes
        abstract val liveIconRes: Int

        @get:DrawableRes
        abstract val connectIconRes: Int

        @get:DrawableRes
        abstract val lockedIconRes: Int
    }
}
