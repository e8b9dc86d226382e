/*
 * Loads bitmaps from bundle entries and wraps a drawable so that it is drawn over a solid tint
 * color. Builder and ServiceBuilder both call the companion loadBitmap. That method shares one LRU
 * memory cache, created on first use and sized from the device memory class. When no bitmap loads,
 * ServiceBuilder falls back to a small header logo, then to a transparent drawable. onBoundsChange
 * places the wrapped drawable inside the bounds according to the scale mode. ConstantState carries
 * the tint, the scale mode and the no-intrinsic-size flag, so copies keep them.
 */
package fr.m6.m6replay.drawable

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import fr.m6.tornado.drawable.DrawableWrapper
import app.folder2.SynchronizedLazy
import tagging.TaggingPlanSet

import com.squareup.picasso.Cache
import com.squareup.picasso.LruCache

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import fr.m6.m6replay.helper.BundlePath
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.provider.BundleProvider


import java.io.IOException

/**
 * Wraps a drawable and draws a solid color underneath it.
 */
class BundleDrawable private constructor(
    drawable: Drawable,
    val tintColor: Int,
    val scaleMode: ScaleMode,
    val hasNoIntrinsicSize: Boolean
) : DrawableWrapper(drawable) {
    /**
     * Leaves hasNoIntrinsicSize false, so the wrapped drawable's size is reported; only the
     * private constructor, used by ServiceBuilder and ConstantState, can set it.
     */
    constructor(drawable: Drawable, tintColor: Int, scaleMode: ScaleMode) : this(drawable, tintColor, scaleMode, false)

    class Builder(val context: Context) {
        @JvmField
        var path: String? = null
        @JvmField
        var color = Color.TRANSPARENT
        // Left null, the decoder keeps its default bitmap config.
        var config: Bitmap.Config? = null
        var scaleMode = ScaleMode.CENTER

        // For example, color 0x80000000 with no loadable bitmap still yields a half-transparent
        // tint, wrapping a BitmapDrawable whose bitmap is null.
        fun build(): Drawable? {
            val bitmap = loadBitmap(context, path, config)

            // Nothing to show without a bitmap or a visible color
            return if (bitmap == null && ((color shr 24) and 0xff) == 0) {
                null
            } else {
                BundleDrawable(BitmapDrawable(context.resources, bitmap), color, scaleMode)
            }
        }

        // Returns this same builder so calls can be chained before build.
        fun centerCrop(): Builder = apply {
            scaleMode = ScaleMode.CENTER_CROP
        }
    }

    /**
     * Builder for service logo images.
     */
    class ServiceBuilder(val context: Context) {
        @JvmField
        var service: Service? = null
        @JvmField
        var logoSize: BundlePath.LogoSize = BundlePath.LogoSize.S24

        fun createDrawable(): Drawable {
            val path = Service.logoPathOf(service, logoSize, true)
            val theme = Service.themeOf(service)

            val bitmap = loadBitmap(context, path, null)
            // Falls back to the small header logo, then to transparent, so a drawable is always
            // returned.
            val drawable = bitmap?.let { BitmapDrawable(context.resources, bitmap) }
                ?: HeaderLogoHandler.factory?.create(context, HeaderLogoType.TYPE_SMALL)?.drawable
                ?: ColorDrawable(Color.TRANSPARENT)

            // Setting hasNoIntrinsicSize reports -1 for width and height, so the logo drawable
            // takes whatever bounds its container gives it.
            return BundleDrawable(drawable, theme.color, scaleMode = ScaleMode.CENTER, hasNoIntrinsicSize = true)
        }
    }

    class ConstantState(
        wrapped: Drawable.ConstantState,
        val tintColor: Int,
        val scaleMode: ScaleMode,
        val hasNoIntrinsicSize: Boolean
    ) : DrawableWrapper.ConstantStateWrapper(wrapped) {
        override fun newDrawable(): Drawable =
            BundleDrawable(mWrappedState.newDrawable(), tintColor, scaleMode, hasNoIntrinsicSize)

        override fun newDrawable(res: Resources?): Drawable =
            BundleDrawable(mWrappedState.newDrawable(res), tintColor, scaleMode, hasNoIntrinsicSize)
    }

    /**
     * Sizes the cache to one twentieth of the memory class, in bytes, and uses the large class
     * when the app requests a large heap; for example, a memory class of 192 gives 1,048,576 × 192
     * / 20 = 10,066,329 bytes.
     */
    internal class MemoryCacheFactory private constructor() : (Context) -> Cache {
        override fun invoke(context: Context): Cache {
            val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            val largeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
            val memoryClass = if (largeHeap) manager.largeMemoryClass else manager.memoryClass
            val byteLimit = (1_048_576L * memoryClass / 20).toInt()
            return LruCache(byteLimit)
        }

        companion object {
            val INSTANCE = MemoryCacheFactory()
        }
    }

    enum class ScaleMode {
        CENTER, CENTER_CROP;
    }

    override fun draw(canvas: Canvas) {
        // The tint is painted first over the whole canvas clip, so the wrapped drawable lands on
        // top of it.
        canvas.drawColor(tintColor)
        wrappedDrawable.draw(canvas)
    }

    /**
     * Returns null when the wrapped drawable has no constant state, so such a drawable cannot be
     * cloned.
     */
    override fun getConstantState(): Drawable.ConstantState? =
        wrappedDrawable.constantState?.let {
            ConstantState(
                it,
                tintColor,
                scaleMode,
                hasNoIntrinsicSize
            )
        }

    /**
     * A visible tint gives a rectangle over the full bounds at the tint's alpha. A fully transparent tint
     * defers to the wrapped drawable.
     */
    override fun getOutline(outline: Outline) {
        val colorAlpha = (tintColor shr 24) and 0xff
        when {
            colorAlpha == 0 -> super.getOutline(outline)
            else -> {
                outline.setRect(bounds)
                // For example, a tint alpha of 0x80 (128) gives an outline alpha of 128 / 255 ≈
                // 0.50.
                outline.alpha = colorAlpha / 255f
            }
        }
    }

    /**
     * CENTER keeps the natural size, clamped so a larger drawable is squeezed into the bounds. For
     * example, bounds 100×80 with an intrinsic size of 40×20 give dx 30 and dy 30, so the drawable
     * sits at 30..70 × 30..50.
     */
    override fun onBoundsChange(bounds: Rect) {
        val width = wrappedDrawable.intrinsicWidth
        val height = wrappedDrawable.intrinsicHeight

        var dx = 0
        var dy = 0

        // A drawable without an intrinsic size, such as a color drawable reporting -1, keeps zero
        // offsets and fills the bounds.
        if (width > 0 && height > 0) {
            val bw = bounds.width()
            val bh = bounds.height()

            when (scaleMode) {
                ScaleMode.CENTER -> {
                    dx = ((bw - width) / 2).coerceAtLeast(0)
                    dy = ((bh - height) / 2).coerceAtLeast(0)
                }

                ScaleMode.CENTER_CROP -> {
                    // Compares aspect ratios by cross-multiplying. For example, bounds 100×100
                    // with an intrinsic size of 50×100 give sx 2 and dy -50, so the drawable spans
                    // -50..150 vertically and is cropped by the bounds.
                    if (width * bh <= bw * height) {
                        val sx = bw.toFloat() / width
                        dy = (bh - height * sx).toInt() / 2
                    } else {
                        val sy = bh.toFloat() / height
                        dx = (bw - width * sy).toInt() / 2
                    }
                }
            }
        }

        wrappedDrawable.setBounds(
            bounds.left + dx,
            bounds.top + dy,
            bounds.right - dx,
            bounds.bottom - dy
        )
    }

    /**
     * -1 is the Drawable convention for having no intrinsic size.
     */
    override fun getIntrinsicHeight(): Int = if (hasNoIntrinsicSize) -1 else super.getIntrinsicHeight()

    override fun getIntrinsicWidth(): Int = if (hasNoIntrinsicSize) -1 else super.getIntrinsicWidth()

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        // Only a fully opaque tint makes the result opaque, whatever the wrapped content.
        val opacityChannel = (tintColor shr 24) and 0xff
        return if (opacityChannel == 0xff) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT
    }

    @Instrumented
    companion object {
        /**
         * Holds the factory until the first load builds the cache; loadBitmap reads and writes the
         * holder's fields directly.
         */
        private val memoryCacheHolder = SynchronizedLazy(MemoryCacheFactory.INSTANCE)

        fun loadBitmap(context: Context, path: String?, config: Bitmap.Config?): Bitmap? {
            var result: Bitmap? = null
            // Strips leading slashes, so "//logos/a.png" becomes "logos/a.png". A path made only
            // of slashes becomes empty, and a null or empty entry returns null without touching
            // the cache.
            val entryName = path?.let { string ->
                string.indexOfFirst { it != '/' }.let { if (it == -1) "" else string.substring(it) }
            }

            if (!entryName.isNullOrEmpty()) {
                // Double-checked creation: the holder is read first without the lock, then
                // rechecked under it. The creator is cleared after the cache is made, so the
                // factory runs once.
                val cache = memoryCacheHolder.instance ?: synchronized(memoryCacheHolder.lock) {
                    memoryCacheHolder.instance ?: memoryCacheHolder.creator!!(context).also {
                        memoryCacheHolder.instance = it
                        memoryCacheHolder.creator = null
                    }
                }

                result = cache[entryName] ?: run {
                    var reduction = 1

                    // Tries sample sizes 1, 2, 4 and 8, doubling after each OutOfMemoryError. If
                    // all four fail, reduction ends at 16 and the result stays null.
                    while (reduction <= 8) {
                        try {
                            // A missing entry yields a null stream, so the result is null and the
                            // break ends the loop without retrying.
                            result = BundleProvider.openEntryStream(entryName)?.use {
                                val bitmapOptions = BitmapFactory.Options().apply {
                                    inSampleSize = reduction
                                    config?.let { inPreferredConfig = it }
                                }

                                BitmapFactoryInstrumentation.decodeStream(it, null, bitmapOptions)
                            }
                            break
                        } catch (error: IOException) {
                            // Give up on I/O errors
                            break
                        } catch (error: OutOfMemoryError) {
                            // Retry with a higher sample size
                        }

                        reduction *= 2
                    }

                    // Divides the density so a downsampled bitmap keeps its displayed size; for
                    // example, density 480 at reduction 2 becomes 240.
                    result?.setDensity(BundleProvider.density / reduction)

                    // Decoding is tracked only when it had to downsample; the entry name has its
                    // slashes replaced by underscores.
                    if (reduction > 1) {
                        TaggingPlanSet.trackBitmapDecoding(
                            entryName.replace('/', '_'),
                            result != null,
                            reduction
                        )
                    }

                    // Only successful decodes are cached, so a failed entry is decoded again on
                    // the next call.
                    result?.also { image ->
                        cache.set(entryName, image)
                    }
                }
            }

            return result
        }
    }
}
