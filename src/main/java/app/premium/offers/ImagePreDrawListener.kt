/*
 * Waits until the view has been laid out, then builds a mosaic of up to 12 images (8 on tablets)
 * at the view's width. It fills a MosaicBitmapHelper field by field and sizes each image from the
 * row it falls in. It then starts one Picasso load per image into the helper's MosaicTarget, and
 * the result reaches BitmapLoadCallback, which shows or hides the image view.
 */
package app.premium.offers

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import fr.m6.m6replay.helper.MosaicBitmapHelper
import fr.m6.m6replay.feature.freemium.presentation.legacy.offers.MosaicRowManager
import fr.m6.m6replay.helper.image.ImageRequest
import com.squareup.picasso.Picasso
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.helper.image.Fit
import kotlin.math.min

internal class ImagePreDrawListener(
    private val view: View,
    private val config: OfferScreenConfig,
    private val imageView: ImageView,
    private val imageRequest: LegacyPremiumOffersModel.FooterBlock.MosaicImage
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw() : Boolean {
        // While the view has no width, nothing is done and the listener stays registered, so the
        // work is retried on the next pre-draw. Once the work runs, the listener removes itself so
        // it runs only once.
        if (view.width > 0) {
            view.viewTreeObserver.removeOnPreDrawListener(this)

            val images: List<String> = imageRequest.imageList
            if (images.isNotEmpty()) {
                // For example, 20 images on a phone give 12 keys, and 5 images on a tablet give 5.
                val maxImages: Int = min(
                    images.size,
                    if (!AppManager.getInstance().isTablet) 12 else 8
                )

                val urls: Array<String> = images.subList(0, maxImages).toTypedArray()
                val callback = BitmapLoadCallback(config, imageView)
                val loader = MosaicBitmapHelper()
                loader.mImageWidth = view.width
                loader.mImageKeys = urls.copyOf()
                loader.mRowManager = MosaicRowManager
                loader.mCallback = callback

                val count: Int = loader.mImageKeys.size
                if (count > 0) {
                    // count the images of each row of the mosaic
                    val countPerRow = IntArray(count)
                    // rowCount comes from the row of the last image, so the row manager is
                    // expected to return rows that never decrease as the index grows and never
                    // reach count.
                    var lastRow = 0
                    for (index in 0 until count) {
                        lastRow = loader.mRowManager.getRow(index)
                        countPerRow[lastRow]++
                    }
                    val rowCount: Int = lastRow + 1
                    val imagesPerRow: IntArray = countPerRow.copyOf(rowCount)

                    // the images of a row share the view width and keep a 16:9 ratio
                    val sizes: Array<PointF> = Array(rowCount) { row ->
                        val size = PointF()
                        // For a view 1080 px wide and a row of 3 images, each cell is 360 by
                        // 202.5, which is requested below as 360 by 202 after truncation.
                        size.x = loader.mImageWidth.toFloat() / imagesPerRow[row]
                        size.y = size.x * 9.0f / 16.0f
                        size
                    }
                    loader.mItemsSize = sizes
                    loader.mLoadedBitmaps = arrayOfNulls<Bitmap>(count)
                    loader.mLoadedCount = 0
                    loader.mTargets = HashSet()

                    // Each target is kept in mTargets while Picasso loads into it, and each
                    // request is resized and center-cropped to the cell size of that image's row.
                    for (index in 0 until count) {
                        val size: PointF = loader.mItemsSize[loader.mRowManager.getRow(index)]
                        val imageUri: ImageRequest = ImageRequest.from(loader.mImageKeys[index])
                        imageUri.width = size.x.toInt()
                        imageUri.height = size.y.toInt()
                        imageUri.fit = Fit.MAX
                        val url: String = imageUri.toString()
                        val target = loader.MosaicTarget(index)
                        loader.mTargets.add(target)
                        val request = Picasso.get().load(url)
                        request.resize(size.x.toInt(), size.y.toInt())
                        request.centerCrop()
                        request.into(target)
                    }
                } else {
                    callback.onBitmapFailed()
                }
            } else {
                // An empty image list hides the mosaic image view.
                imageView.visibility = View.GONE
            }
        }
        // Returning true lets the current drawing pass go ahead.
        return true
    }
}
