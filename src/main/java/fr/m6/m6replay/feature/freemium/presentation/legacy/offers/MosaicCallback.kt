/*
 * Receives the result of a mosaic build and shows or hides the image view. Both callbacks first
 * clear the factory's helper reference, so the factory no longer holds the helper.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import fr.m6.m6replay.helper.MosaicBitmapHelper

class MosaicCallback(
    private val factory: LegacyPremiumOffersFooterBlockViewFactory,
    private val mosaicImageView: ImageView
) : MosaicBitmapHelper.Callback {

    override fun onBitmapCreated(bitmap: Bitmap?) {
        factory.mosaicBitmapHelper = null
        // The view is made visible before the bitmap is set, including when the bitmap is null.
        mosaicImageView.visibility = View.VISIBLE
        mosaicImageView.setImageBitmap(bitmap)
    }

    override fun onBitmapFailed() {
        factory.mosaicBitmapHelper = null
        mosaicImageView.visibility = View.GONE
    }
}
