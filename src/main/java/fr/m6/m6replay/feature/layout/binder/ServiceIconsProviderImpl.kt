/*
 * Loads service logos from bundled PNG files and keeps their resolution matched to the size they
 * are drawn at. loadDrawable builds the smallest logo size synchronously and wraps it in
 * ServiceIconDrawable. On each draw, the wrapper works out the on-screen height in dp, picks the
 * smallest size at least that tall, and rebuilds the bitmap on an IO thread through RxJava. The
 * replacement is swapped in on the main thread with the alpha, filter, tint and mutate state
 * recorded so far, so callers keep one Drawable whose content changes in place.
 */
package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import fr.m6.tornado.drawable.DrawableWrapper
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.helper.BundlePath
import app.tornado.template.DrawableProvider

class ServiceIconsProviderImpl : DrawableProvider {

    /**
     * values() returns a new array, which is sorted here in place by ascending size, so first() is
     * the smallest and last() the largest.
     */
    private val sizes: Array<BundlePath.LogoSize> =
            BundlePath.LogoSize.values().apply {
                if (size > 1) {
                    sortWith(LogoSizeComparator())
                }
            }
    private val defaultSize = sizes.first()
    private val largestSize = sizes.last()

    /**
     * Returns null when the initial bundle can't be built, so no wrapper is created for a missing
     * logo.
     */
    override fun loadDrawable(context: Context, name: String, colored: Boolean): Drawable? {
        val drawable = createBundleDrawable(
                context,
                name,
                defaultSize,
                colored
        ).build() ?: return null

        return ServiceIconDrawable(context, name, colored, drawable, defaultSize)
    }

    private fun createBundleDrawable(
            context: Context,
            serviceName: String,
            size: BundlePath.LogoSize,
            colored: Boolean
    ): BundleDrawable.Builder {
        // For example, name foo, a size of 48 and colored true give
        // images/services/foo/logo_48_color.png; an uncolored icon uses the white variant.
        val path = "images/services/${serviceName}/logo_${size.size}_" +
                "${if (colored) {
                    "color"
                } else {
                    "white"
                }}.png"
        return BundleDrawable
                .Builder(context)
                .apply { this.path = path }
    }

    /**
     * Wraps the current logo bitmap and replaces it when the drawn height calls for another size.
     * It is an inner class so it can reach sizes and createBundleDrawable.
     */
    private inner class ServiceIconDrawable(
            private val context: Context,
            private val serviceName: String,
            private val colored: Boolean,
            drawable: Drawable,
            size: BundlePath.LogoSize
    ) : DrawableWrapper(drawable) {
        private val matrixValues = FloatArray(9)
        private val matrix = Matrix()
        private val density = context.resources.displayMetrics.density
        /**
         * Captured once from the first inner drawable. Below Android N these are the reported
         * sizes, so later swaps don't change them there.
         */
        private val intrinsicWidth = wrappedDrawable.intrinsicWidth
        private val intrinsicHeight = wrappedDrawable.intrinsicHeight
        /**
         * -1 matches no real height, so the first draw always runs the size check.
         */
        private var lastHeight = -1
        /**
         * Starts at the size the wrapper was built with; a reload starts only when the chosen size
         * differs from it.
         */
        private var logoSize = size
        /**
         * The background load in flight, if any.
         */
        private var subscription: io.reactivex.rxjava3.disposables.Disposable? = null

        // State applied on this wrapper, kept so that it can be carried over to a newly loaded inner drawable
        private var mutated: Boolean = false
        /**
         * -1 means alpha was never set, so a new inner drawable keeps its own alpha.
         */
        private var alpha: Int = -1
        private var colorFilter: ColorFilter? = null
        private var tintList: ColorStateList? = null
        private var tintMode: PorterDuff.Mode? = null

        override fun draw(canvas: Canvas) {
            // The current inner drawable is drawn first. A new size shows only after its
            // asynchronous load finishes and invalidates.
            super.draw(canvas)

            canvas.getMatrix(matrix)
            matrix.getValues(matrixValues)

            // Extract the vertical canvas scale.
            // A rotation or skew transform (non-zero skew values in the matrix) falls back to a scale of 1
            var scale = Math.abs(matrixValues[Matrix.MSCALE_Y])
            val transformSkewY = Math.abs(matrixValues[Matrix.MSKEW_Y])
            val transformSkewX = Math.abs(matrixValues[Matrix.MSKEW_X])
            if (transformSkewY != 0f || transformSkewX != 0f) {
                scale = 1f
            }

            // Example: 60px bounds under a canvas scale of 2 give 120px, which is 40dp at a
            // density of 3.
            val height = (bounds.height() * scale).toInt()
            // Skipping unchanged heights keeps the size search off most frames.
            if (height != lastHeight) {
                lastHeight = height
                val heightDp = (height / density).toInt()

                // Find the best logo size
                val size = sizes.firstOrNull { it.size >= heightDp } ?: largestSize
                if (size != logoSize) {
                    logoSize = size

                    // Disposing the previous load keeps a slower, outdated result from replacing a
                    // newer one.
                    subscription?.dispose()
                    val bundleBuilder = createBundleDrawable(context, serviceName, size, colored)
                    // Copies path, color, config and scale mode into a separate builder for the
                    // deferred build.
                    val builderCopy = BundleDrawable.Builder(bundleBuilder.context)
                    builderCopy.path = bundleBuilder.path
                    builderCopy.color = bundleBuilder.color
                    builderCopy.config = bundleBuilder.config
                    builderCopy.scaleMode = bundleBuilder.scaleMode
                    // The build runs on the IO scheduler, and the result arrives on the main
                    // thread, where the inner drawable is replaced.
                    val source = io.reactivex.rxjava3.core.Maybe.fromCallable<Drawable> { builderCopy.build() }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    val scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
                    val observer = source.observeOn(scheduler).subscribe(
                            { newInnerDrawable ->
                                // Carry the state applied so far over to the new inner drawable
                                if (mutated) {
                                    newInnerDrawable.mutate()
                                }
                                if (alpha != -1) {
                                    newInnerDrawable.alpha = alpha
                                }
                                colorFilter?.let { newInnerDrawable.colorFilter = it }
                                tintList?.let { newInnerDrawable.setTintList(it) }
                                tintMode?.let { newInnerDrawable.setTintMode(it) }
                                // The new drawable takes this wrapper's bounds before it is
                                // swapped in; invalidateSelf then asks the host to redraw.
                                newInnerDrawable.bounds = bounds
                                wrappedDrawable = newInnerDrawable
                                invalidateSelf()
                            },
                            io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING,
                            io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
                    )
                    // Kept so the next size change can cancel it.
                    subscription = observer
                }
            }
        }

        override fun getIntrinsicHeight(): Int {
            // From Android N on, the superclass answers; below it, the height captured at
            // construction is returned.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                super.getIntrinsicHeight()
            } else {
                intrinsicHeight
            }
        }

        override fun getIntrinsicWidth(): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                super.getIntrinsicWidth()
            } else {
                intrinsicWidth
            }
        }

        override fun mutate(): Drawable {
            // Remembered so that any later replacement inner drawable is mutated too.
            mutated = true
            wrappedDrawable.mutate()
            return this
        }

        override fun setAlpha(alpha: Int) {
            this.alpha = alpha
            wrappedDrawable.alpha = alpha
        }

        /**
         * For colored icons the filter is neither applied nor stored, so replacement drawables
         * stay unfiltered as well; tint list and tint mode below follow the same rule.
         */
        override fun setColorFilter(colorFilter: ColorFilter?) {
            // If the icon already has color-specific assets bundled in, it doesn't make sense to try
            // and change its color
            if (!colored) {
                this.colorFilter = colorFilter
                wrappedDrawable.colorFilter = colorFilter
            }
        }

        override fun setTintList(tint: ColorStateList?) {
            // If the icon already has color-specific assets bundled in, it doesn't make sense to try
            // and change its color
            if (!colored) {
                tintList = tint
                wrappedDrawable.setTintList(tint)
            }
        }

        override fun setTintMode(tintMode: PorterDuff.Mode) {
            // If the icon already has color-specific assets bundled in, it doesn't make sense to try
            // and change its color
            if (!colored) {
                this.tintMode = tintMode
                wrappedDrawable.setTintMode(tintMode)
            }
        }
    }

    /**
     * Orders sizes by ascending size value.
     */
    private class LogoSizeComparator : Comparator<BundlePath.LogoSize> {
        override fun compare(
                o1: BundlePath.LogoSize,
                o2: BundlePath.LogoSize
        ): Int = compareValues(
                o1.size,
                o2.size
        )
    }
}
