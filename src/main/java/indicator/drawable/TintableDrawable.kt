/*
 * Adds indicator state to Drawable, namely the two colors, the progress and the display flags, and
 * turns tinting into a color filter. setTintList uses only the list's default color with the
 * current tint mode, and a null list clears the filter.
 */
package indicator.drawable

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

private val DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN

/**
 * Drawable that can be colored using [.setTint]
 */
abstract class TintableDrawable : Drawable() {
    private var tintMode = DEFAULT_TINT_MODE
    abstract var primaryColor: Int
    abstract var secondaryColor: Int
    var progress = 0f
    var isProgressive = true
    var isColorAnimated = false
    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        // Null resets the mode to SRC_IN.
        this.tintMode = tintMode ?: DEFAULT_TINT_MODE
        invalidateSelf()
    }

    override fun setTintList(tintList: ColorStateList?) {
        setColorFilter(tintList?.let { PorterDuffColorFilter(it.defaultColor, tintMode) })
    }

}
