/*
 * Picasso transformation that paints a top-to-bottom linear gradient between two theme colour
 * resources over the whole image. The colours are resolved against the context theme on every
 * transform, and the cache key is built from the resource ids.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorRes

import com.squareup.picasso.Transformation

import fr.evradex.app.R
import androidx.core.content.res.ResourcesCompat

class GradientTransformation(val context: Context) : Transformation {

    /**
     * These fields hold colour resource ids, not colour values, and `transform` resolves them into
     * colours.
     */
    @ColorRes val startColor = R.color.default_theme_h3_transparent

    @ColorRes val endColor = R.color.default_theme_h3

    override fun transform(source: Bitmap): Bitmap {

        val startColor = ResourcesCompat.getColor(context.resources, this.startColor, context.theme)
        val endColor = ResourcesCompat.getColor(context.resources, this.endColor, context.theme)

        // This draws in place on the source when it is mutable, else on a mutable copy, since Canvas needs one.
        val bitmap = if (source.isMutable) source else source.copy(Bitmap.Config.ARGB_8888, true).also { source.recycle() }
        val canvas = Canvas(bitmap)
        val paint = Paint()
        // The gradient spans y from 0 to the bitmap height, so it covers exactly one full height.
        val shader = LinearGradient(0.0f, 0.0f, 0.0f, canvas.height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
        paint.shader = shader
        // drawPaint fills the whole canvas and blends the gradient over the existing pixels.
        canvas.drawPaint(paint)
        return bitmap
    }

    override fun key(): String {
        // Only the resource ids go into the key, so a theme change that keeps the same ids yields
        // the same key.
        return "GradientTransformation:$startColor:$endColor"
    }
}
