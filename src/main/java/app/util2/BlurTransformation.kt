/*
 * Picasso transformation that downscales the source by `scale`, converts it to ARGB_8888 and blurs
 * it with RenderScript's intrinsic blur at radius 15. On success it recycles the source and
 * returns the blurred copy. RenderScript objects are released in `finally`, and `key` ties cached
 * results to both radius and scale.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.squareup.picasso.Transformation

class BlurTransformation(val context: Context, val scale: Float) : Transformation {

    val radius: Float = 15f

    override fun transform(source: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var blurInput: Allocation? = null
        var blurOutput: Allocation? = null
        var scriptIntrinsicBlur: ScriptIntrinsicBlur? = null
        var destination: Bitmap? = null
        try {
            // Math.round sets the target size, so a 1000x600 source at scale 0.25 becomes 250x150.
            val width = Math.round(source.width * scale)
            val height = Math.round(source.height * scale)


            // Converting to ARGB_8888 matches the U8_4 element that the blur script is created
            // with.
            val inputBitmap =
                Bitmap.createScaledBitmap(if (source.config != Bitmap.Config.ARGB_8888) source.copy(Bitmap.Config.ARGB_8888, true) else source, width, height, false)
            // The output goes to a separate mutable copy, so the input and output allocations
            // never share pixels.
            val outputBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, true)

            rs = RenderScript.create(context)
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blurInput = Allocation.createFromBitmap(
                rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SHARED or Allocation.USAGE_SCRIPT
            )
            blurOutput = Allocation.createFromBitmap(rs, outputBitmap)

            scriptIntrinsicBlur.apply {
                // ScriptIntrinsicBlur accepts radii only in (0, 25], so 15 is within range.
                setRadius(radius)
                setInput(blurInput)
                forEach(blurOutput)
            }
            // The pixels must be copied out before `finally` destroys the allocations.
            blurOutput.copyTo(outputBitmap)
            destination = outputBitmap

        } catch (e: Exception) {
            // On failure the source bitmap is returned unchanged
        } finally {
            // These calls run on success and on failure, and each null check covers a failure
            // before that object was created.
            rs?.destroy()
            scriptIntrinsicBlur?.destroy()
            blurInput?.destroy()
            blurOutput?.destroy()
        }
        // `destination` is set only when every step of the `try` completed.
        if (destination != null) {
            source.recycle()
            return destination
        }
        return source
    }

    override fun key(): String {
        // Different scales get distinct cache keys.
        return "BlurTransformation:$radius:$scale"
    }
}
