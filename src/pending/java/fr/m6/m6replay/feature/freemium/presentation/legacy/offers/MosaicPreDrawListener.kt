/*
 * Builds a mosaic of at most 12 images, or 8 on a tablet, sized to a view's width once layout has
 * given it one. The listener waits for a positive width and unregisters itself. It then sets up a
 * MosaicBitmapHelper, stores it on the shared factory, works out one tile size per row from
 * MosaicRowManager, and starts one Picasso load per image into the helper's targets.
 * MosaicCallback, set as the helper's callback, clears the factory's reference and shows or hides
 * the image view.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.squareup.picasso.Picasso

import fr.m6.m6replay.helper.MosaicBitmapHelper
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.helper.image.ImageUri
import fr.m6.m6replay.manager.AppManager

import kotlin.math.min

class MosaicPreDrawListener(
    private val factory: LegacyPremiumOffersFooterBlockViewFactory,
    private val image: LegacyPremiumOffersModel.FooterBlock.MosaicImage,
    private val view: View,
    private val mosaicImageView: ImageView
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // The width is 0 before layout, so the listener stays registered until a pass where the
        // view has been measured.
        if (view.width > 0) {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            val width = view.width
            // An empty image list hides the mosaic view and creates no helper.
            image.imageList.takeIf(List<String>::isNotEmpty)?.let { imageList ->
                val imageCount =
                    min(imageList.size, if (AppManager.getInstance().isTablet) 8 else 12)
                val callback = MosaicCallback(
                    factory,
                    mosaicImageView
                )
                val helper = MosaicBitmapHelper(null)
                helper.mImageWidth = width
                helper.mImageKeys = imageList.subList(0, imageCount).toTypedArray().copyOf()
                helper.mRowManager = MosaicRowManager
                helper.mCallback = callback
                factory.mosaicBitmapHelper = helper
                val count = helper.mImageKeys.size
                if (count > 0) {
                    // Count the images of each row; the last image gives the number of rows
                    val rowCounts = IntArray(count)
                    var lastRow = 0
                    // The final loop value is the row of the last index, which relies on getRow
                    // never decreasing as the index grows.
                    for (index in 0 until count) {
                        lastRow = helper.mRowManager.getRow(index)
                        rowCounts[lastRow]++
                    }
                    val rowTotal = lastRow + 1
                    val itemsPerRow = rowCounts.copyOf(rowTotal)
                    // Each row shares the full width, items keep a 16:9 ratio
                    helper.mItemsSize = Array(rowTotal) { row ->
                        PointF().apply {
                            // For example, a phone with 12 images and width 1080 has rows of 2, 3,
                            // 2, 3 and 2 images, so row 0 tiles are 540 by 303.75 and row 1 tiles
                            // are 360 by 202.5.
                            x = helper.mImageWidth.toFloat() / itemsPerRow[row]
                            y = x * 9f / 16f
                        }
                    }
                    helper.mLoadedBitmaps = arrayOfNulls<Bitmap>(count)
                    helper.mLoadedCount = 0
                    // The helper's set keeps each target reachable, because Picasso holds its
                    // targets only weakly.
                    helper.mTargets = HashSet()
                    for (index in 0 until count) {
                        val size = helper.mItemsSize[helper.mRowManager.getRow(index)]
                        val uri = ImageUri.key(helper.mImageKeys[index])
                        uri.width = size.x.toInt()
                        uri.height = size.y.toInt()
                        uri.fit = Fit.MAX
                        val target = helper.MosaicTarget(index)
                        helper.mTargets.add(target)
                        Picasso.get().load(uri.toString())
                            .resize(size.x.toInt(), size.y.toInt())
                            .centerCrop()
                            .into(target)
                    }
                } else {
                    callback.onBitmapFailed()
                }
            } ?: run { mosaicImageView.visibility = View.GONE }
        }
        // Returning true lets the current draw pass go ahead.
        return true
    }
}
