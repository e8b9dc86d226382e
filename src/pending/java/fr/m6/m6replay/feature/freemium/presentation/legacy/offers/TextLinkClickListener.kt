/*
 * On click, parses the text block's link into a Uri and opens it in the app through the factory's
 * uriLauncher; a null link does nothing.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.net.Uri
import android.view.View

import fr.m6.m6replay.model.Theme

class TextLinkClickListener(
    private val factory: LegacyPremiumOffersFooterBlockViewFactory,
    private val text: LegacyPremiumOffersModel.FooterBlock.Text,
    theme: Theme
) : View.OnClickListener {

    override fun onClick(view: View) {
        text.link?.let { factory.uriLauncher.openExternalUriInApp(Uri.parse(it)) }
    }
}
