package app.premium.offers

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import app.folder2.BitmapLoader
import fr.m6.m6replay.helper.image.ImageRequest
import com.squareup.picasso.Picasso
import app.policy.DeviceInfo
import fr.m6.m6replay.helper.image.Fit
import kotlin.math.min
import transport.events.MosaicLayout

internal class ImagePreDrawListener(
    private val view: View,
    private val config: OfferScreenConfig,
    private val imageView: ImageView,
    private val imageRequest: LegacyPremiumOffersModel.Block.MosaicImageBlock
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Row sizes depend on the view width, so nothing is loaded until the width is non-zero.
     * Returning true lets each frame draw, and the listener stays registered until then.
     */
    override fun onPreDraw() : Boolean {
        if (view.width > 0) {
            // Removed before loading so the requests are issued only once.
            view.viewTreeObserver.removeOnPreDrawListener(this)

            val images: List<String> = imageRequest.imageList
            if (images.isNotEmpty()) {
                // At most 12 images on phones and 8 on tablets.
                val maxImages: Int = min(
                    images.size,
                    if (!DeviceInfo.Default.isTablet()) 12 else 8
                )

                val urls: Array<String> = images.subList(0, maxImages).toTypedArray()
                val callback = BitmapLoadCallback(config, imageView)
                val loader = BitmapLoader()
                loader.width = view.width
                loader.urls = urls.copyOf()
                loader.layout = MosaicLayout
                loader.listener = callback

                val count: Int = loader.urls.size
                if (count > 0) {
                    // count the images of each row of the mosaic
                    val countPerRow = IntArray(count)
                    var lastRow = 0
                    for (index in 0 until count) {
                        lastRow = loader.layout.rowOf(index)
                        countPerRow[lastRow]++
                    }
                    // The row count assumes the last index falls in the highest row. The counts
                    // array is sized by image count, then trimmed to that many rows.
                    val rowCount: Int = lastRow + 1
                    val imagesPerRow: IntArray = countPerRow.copyOf(rowCount)

                    // the images of a row share the view width and keep a 16:9 ratio
                    val sizes: Array<PointF> = Array(rowCount) { row ->
                        val size = PointF()
                        // For example, a width of 1080 with 3 images in a row gives 360 x 202.5.
                        // The requests truncate this to 360 x 202.
                        size.x = loader.width.toFloat() / imagesPerRow[row]
                        size.y = size.x * 9.0f / 16.0f
                        size
                    }
                    loader.sizes = sizes
                    loader.bitmaps = arrayOfNulls<Bitmap>(count)
                    loader.loadedCount = 0
                    loader.targets = HashSet()

                    for (index in 0 until count) {
                        val size: PointF = loader.sizes[loader.layout.rowOf(index)]
                        val imageUri: ImageRequest = ImageRequest.from(loader.urls[index])
                        imageUri.width = size.x.toInt()
                        imageUri.height = size.y.toInt()
                        imageUri.fit = Fit.MAX
                        val url: String = imageUri.toString()
                        val target = loader.BitmapTarget(index)
                        loader.targets.add(target)
                        val request = Picasso.get().load(url)
                        request.resize(size.x.toInt(), size.y.toInt())
                        request.centerCrop()
                        request.into(target)
                    }
                } else {
                    callback.onError()
                }
            } else {
                // An empty image list hides the mosaic image.
                imageView.visibility = View.GONE
            }
        }
        return true
    }
}
