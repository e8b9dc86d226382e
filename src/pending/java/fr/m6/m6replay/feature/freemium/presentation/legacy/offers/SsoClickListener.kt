/*
 * On click, asks the factory's deep link creator for the createSsoLink link and launches it
 * through DeepLinkHandler with the factory's context.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.view.View

import fr.m6.m6replay.deeplink.DeepLinkHandler

class SsoClickListener(
    private val factory: LegacyPremiumOffersFooterBlockViewFactory,
    sso: LegacyPremiumOffersModel.FooterBlock.Sso
) : View.OnClickListener {

    override fun onClick(view: View) {
        DeepLinkHandler.launchUri(factory.context, factory.deepLinkCreator.createSsoLink())
    }
}
