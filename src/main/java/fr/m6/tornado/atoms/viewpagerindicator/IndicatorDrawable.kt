/*
 * Base indicator drawable that holds the selection offset and the transition flags, and turns a
 * tint into a colour filter through the subclass's setColorFilter.
 */
package fr.m6.tornado.atoms.viewpagerindicator

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

internal abstract class IndicatorDrawable : Drawable() {
    var selectedOffset: Float = 0f
    var shiftTransition = true
    var selectedColorInterpolationEnabled = false
    private var tintMode: PorterDuff.Mode = DEFAULT_TINT_MODE

    /**
     * Only the tint's default colour is used; a tintMode set later takes effect at the next
     * setTintList call.
     */
    override fun setTintList(tint: ColorStateList?) {
        colorFilter = when {
            tint != null -> PorterDuffColorFilter(tint.defaultColor, tintMode)
            else -> null
        }
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        this.tintMode = tintMode ?: DEFAULT_TINT_MODE
        invalidateSelf()
    }

    abstract fun getSelectedColor(): Int

    abstract fun getUnselectedColor(): Int

    abstract fun setSelectedColor(@ColorInt selectedColor: Int)

    abstract fun setUnselectedColor(@ColorInt unselectedColor: Int)

    companion object {
        val DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN
    }
}
