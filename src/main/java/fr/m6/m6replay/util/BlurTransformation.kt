/*
 * Picasso transformation that scales an image by bitmapScale and blurs it with RenderScript's
 * intrinsic blur. It returns the blurred bitmap, or the untouched source if any step throws. The
 * key combines radius and scale, so Picasso caches each combination separately.
 */
package fr.m6.m6replay.util

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.squareup.picasso.Transformation

class BlurTransformation(
    private val context: Context,
    private val radius: Float,
    private val bitmapScale: Float) : Transformation {

    override fun key() = "BlurTransformation:$radius:$bitmapScale"

    override fun transform(source: Bitmap): Bitmap {
        var inputAllocation: Allocation? = null
        var outputAllocation: Allocation? = null
        var output: Bitmap? = null
        var rs: RenderScript? = null
        var theIntrinsic: ScriptIntrinsicBlur? = null

        try {
            // The output size is the source size times bitmapScale, rounded. For example, 1080x608
            // at 0.25 gives 270x152, so the blur runs on far fewer pixels.
            val width = Math.round(source.width * bitmapScale)
            val height = Math.round(source.height * bitmapScale)

            // The intrinsic works on U8_4 elements, so a source in any config other than ARGB_8888
            // is copied to that config first.
            var inputBitmap =
                if (source.config != Bitmap.Config.ARGB_8888) {
                    source.copy(Bitmap.Config.ARGB_8888, true)
                } else {
                    source
                }

            inputBitmap = Bitmap.createScaledBitmap(inputBitmap, width, height, false)
            // A separate mutable bitmap receives the result, because the output allocation is
            // copied back into it.
            val blurredBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true)

            rs = RenderScript.create(context)
            theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            inputAllocation = Allocation.createFromBitmap(rs,
                    inputBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT or Allocation.USAGE_SHARED)
            outputAllocation = Allocation.createFromBitmap(rs, blurredBitmap)
            theIntrinsic.setRadius(radius)
            theIntrinsic.setInput(inputAllocation)
            theIntrinsic.forEach(outputAllocation)
            outputAllocation.copyTo(blurredBitmap)

            output = blurredBitmap
        } catch (e: Exception) {
            // Falls back to the unblurred source bitmap
        } finally {
            // RenderScript objects are destroyed whether the blur succeeded or threw.
            rs?.destroy()
            theIntrinsic?.destroy()
            inputAllocation?.destroy()
            outputAllocation?.destroy()
        }

        // Picasso expects the source to be recycled when a new bitmap is returned, and left alone
        // when the source itself is returned.
        if (output != null) {
            source.recycle()
            return output
        }

        return source
    }

}
