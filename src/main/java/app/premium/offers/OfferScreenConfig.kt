/*
 * Holds what the offers screen needs: the context and inflater, optional views and helpers, the
 * two template binders, and two callbacks that take an offer code, a variant id and a PSP code.
 * OfferCallbackRelay and SubscribeAction route clicks into onPrimaryAction and onSecondaryAction.
 */
package app.premium.offers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.deeplink2.UriFactory
import app.deeplink2.UriOpener
import app.listeners3.FormFactoryRegistry
import fr.m6.m6replay.feature.premium.presentation.offer.ShowtimeTemplateBinder
import fr.m6.m6replay.feature.premium.presentation.offer.SidePictureTemplateBinder

class OfferScreenConfig(
    val context: Context?,
    val inflater: LayoutInflater,
    val container: ViewGroup?,
    val offerPresenter: UriFactory?,
    val priceFormatter: UriOpener?,
    val footerView: View?,
    val imageLoader: FormFactoryRegistry?,
    val showtimeTemplateBinder: ShowtimeTemplateBinder,
    val sidePictureTemplateBinder: SidePictureTemplateBinder,
    val onPrimaryAction: (offerCode: String?, variantId: String, pspCode: String) -> Unit,
    val onSecondaryAction: (offerCode: String?, variantId: String, pspCode: String) -> Unit,
)
