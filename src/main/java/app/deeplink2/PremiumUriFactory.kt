/*
 * Extends UriFactory with Uri builders for the premium pages: content, programs, services, plans,
 * offers, settings and checkout.
 */
package app.deeplink2

import android.net.Uri
import fr.m6.m6replay.model.PremiumContent
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.util.Origin

interface PremiumUriFactory : UriFactory {
    fun premiumVideoUri(id: Long): Uri
    fun premiumSearchUri(callbackUri: Uri?): Uri
    fun premiumProgramUri(id: Long): Uri
    fun premiumServiceOffersUri(service: Service): Uri
    fun premiumOffersUri(): Uri
    fun premiumHomeUri(): Uri
    fun premiumCodeUri(code: String): Uri
    fun premiumSettingsUri(): Uri
    /**
     * This is the only builder here with a nullable result, so callers must handle the case where
     * no page Uri is returned.
     */
    fun premiumContentPageUri(content: PremiumContent, referrer: Uri, origin: Origin): Uri?
    fun premiumPlanUri(productCode: String, offerCode: String, variantCode: String? = null): Uri
    /**
     * Every parameter has a default, so a call with no arguments uses contentId 0, null codes and
     * the DEEPLINK origin.
     */
    fun premiumContentUri(productCode: String? = null, contentId: Long = 0L, slug: String? = null, referrerUri: Uri? = null, origin: Origin = Origin.DEEPLINK): Uri
    fun premiumServiceUri(service: Service): Uri
    fun withReferrer(uri: Uri): Uri
    /** The offers page of one offer, with its Subscribe. */
    fun offerUri(offerCode: String): Uri
    /**
     * Unlike the builders above, the checkout builder takes referrer and origin as plain, nullable
     * strings.
     */
    fun premiumCheckoutUri(productCode: String, planCode: String, couponCode: String?, referrer: String?, origin: String?): Uri
}
