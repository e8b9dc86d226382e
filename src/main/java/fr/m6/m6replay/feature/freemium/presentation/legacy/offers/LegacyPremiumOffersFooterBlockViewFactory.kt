/*
 * Holds the context, inflater, container, deep link and URI helpers, the optional fragment view
 * and the form factory that the footer block listeners read when they handle clicks and build the
 * mosaic.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.feature.profile.factory.FormFactory
import fr.m6.m6replay.helper.MosaicBitmapHelper

class LegacyPremiumOffersFooterBlockViewFactory(
    val context: Context,
    val inflater: LayoutInflater,
    val container: ViewGroup,
    val deepLinkCreator: CommonDeepLinkCreator,
    val uriLauncher: UriLauncher,
    val fragmentView: View?,
    val formFactory: FormFactory
) {
    /**
     * The mosaic helper whose loads are under way: MosaicPreDrawListener sets it, and
     * MosaicCallback clears it to null once the result arrives.
     */
    var mosaicBitmapHelper: MosaicBitmapHelper? = null
}
