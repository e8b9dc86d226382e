package app.premium.offers

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.folder2.BitmapLoader

internal class BitmapLoadCallback(
    private val config: OfferScreenConfig,
    private val imageView: ImageView
) : BitmapLoader.Listener {

    override fun onError() {
        imageView.visibility = View.GONE
    }

    /**
     * The image is shown only once a bitmap arrives. A null bitmap, like onError, hides it so no
     * empty slot remains.
     */
    override fun onLoaded(bitmap: Bitmap?) {
        if (bitmap != null) {
            imageView.visibility = View.VISIBLE
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.visibility = View.GONE
        }
    }
}
