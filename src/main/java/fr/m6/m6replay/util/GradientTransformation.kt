package fr.m6.m6replay.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

import com.squareup.picasso.Transformation

class GradientTransformation(
    private val context: Context,
    @ColorRes private val startColorResId: Int,
    @ColorRes private val endColorResId: Int) : Transformation {

    /**
     * Both color resource ids are in the key, so each color pair is cached separately.
     */
    override fun key() = "GradientTransformation:$startColorResId:$endColorResId"

    override fun transform(source: Bitmap): Bitmap {
        val startColor = ResourcesCompat.getColor(context.resources, startColorResId, context.theme)
        val endColor = ResourcesCompat.getColor(context.resources, endColorResId, context.theme)
        // The gradient is drawn in place when the source is mutable, else on a mutable copy, since
        // Canvas needs one; a copy replaces the source, which is then recycled.
        val bitmap = if (source.isMutable) source else source.copy(Bitmap.Config.ARGB_8888, true).also { source.recycle() }
        val canvas = Canvas(bitmap)

        val gradient = Paint().apply {
            // The gradient runs vertically from the top edge to the bottom edge. CLAMP keeps the
            // end colors beyond those edges.
            shader =
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    canvas.height.toFloat(),
                    startColor,
                    endColor,
                    Shader.TileMode.CLAMP)
        }

        canvas.drawPaint(gradient)

        return bitmap
    }

}
