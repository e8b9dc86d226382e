package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {

    /**
     * The drawable of [id] tinted with [color]. With [mutate], the tint goes on a copy of its
     * state, so other users of the same resource keep their colors.
     */
    fun getTintedDrawable(context: Context, @DrawableRes id: Int, @ColorInt color: Int, mutate: Boolean): Drawable {
        var drawable = AppCompatResources.getDrawable(context, id)!!
        if (mutate) {
            drawable = drawable.mutate()
        }
        DrawableCompat.setTint(drawable, color)
        return drawable
    }
}
