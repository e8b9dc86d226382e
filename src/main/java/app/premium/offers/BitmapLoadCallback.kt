/*
 * Receives the result of a mosaic bitmap build and shows it in the image view, hiding the view
 * when the build fails or gives a null bitmap.
 */
package app.premium.offers

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import fr.m6.m6replay.helper.MosaicBitmapHelper

internal class BitmapLoadCallback(
    private val config: OfferScreenConfig,
    private val imageView: ImageView
) : MosaicBitmapHelper.Callback {

    override fun onBitmapFailed() {
        imageView.visibility = View.GONE
    }

    override fun onBitmapCreated(bitmap: Bitmap?) {
        if (bitmap != null) {
            imageView.visibility = View.VISIBLE
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.visibility = View.GONE
        }
    }
}
