package app.premium.restriction

import app.policy.ContentRatingFilter
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase

/**
 * One check run before subscribing to an offer. Each pairs a pass test with the dialog shown when
 * it fails; the dialog carries the offer code, variant and psp code so the flow can resume after it.
 */
sealed class OfferRestriction {

    /**
     * Copied into the dialog; SubscriptionBaseViewModel.resumeAfterRule finds the rule by it.
     */
    abstract val tag: String

    /**
     * True when the user may go on past the dialog (continue and cancel buttons); false when the
     * dialog only informs (an ok button) and the flow stops there.
     */
    abstract val isRequired: Boolean

    // True when no dialog needs to be shown for this offer
    abstract fun isAllowed(offer: SubscribableOffer, arguments: SubscriptionBaseViewModel.Arguments): Boolean

    abstract fun createDialog(offer: SubscribableOffer): SubscriptionBaseViewModel.Event2

    protected fun dialog(
        offer: SubscribableOffer,
        title: String?,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null
    ): SubscriptionBaseViewModel.Event2 = SubscriptionBaseViewModel.Event2.ShowError(
        PremiumOffersDialogModel(
            tag = tag,
            offerCode = offer.code,
            variantId = offer.variantId,
            pspCode = (offer.subscriptionMethod as? SubscriptionMethod.PspDetails)?.pspCode,
            title = title,
            message = message,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText
        )
    )

    /**
     * The offer's own geolocation areas; outside them the offer can't be subscribed.
     */
    class GeolocRestriction(
        private val canAccessAreasUseCase: CanAccessAreasUseCase,
        private val resources: OfferSubscriptionHelper
    ) : OfferRestriction() {
        override val tag: String = "TAG_PACK_GEOLOC_DIALOG"

        override val isRequired: Boolean = false

        override fun isAllowed(offer: SubscribableOffer, arguments: SubscriptionBaseViewModel.Arguments): Boolean =
            canAccessAreasUseCase.execute(CanAccessAreasUseCase.Param(offer.extra?.geolocAreas, true))

        override fun createDialog(offer: SubscribableOffer): SubscriptionBaseViewModel.Event2 =
            dialog(offer, null, resources.geolocPackError, resources.okActionText)
    }

    /**
     * The areas of the media that led to the offers; the user may still subscribe from elsewhere.
     */
    class MediaGeolocRestriction(
        private val canAccessAreasUseCase: CanAccessAreasUseCase,
        private val resources: OfferSubscriptionHelper
    ) : OfferRestriction() {
        override val tag: String = "TAG_MEDIA_GEOLOC_DIALOG"

        override val isRequired: Boolean = true

        // Without a media there are no areas to test, so the check passes
        override fun isAllowed(offer: SubscribableOffer, arguments: SubscriptionBaseViewModel.Arguments): Boolean {
            val media = arguments.legacyMedia ?: return true
            return canAccessAreasUseCase.execute(CanAccessAreasUseCase.Param(media.clipsAreas, true))
        }

        override fun createDialog(offer: SubscribableOffer): SubscriptionBaseViewModel.Event2 =
            dialog(offer, resources.geolocMediaError, resources.geolocMediaInfoError,
                resources.continueActionText, resources.cancelActionText)
    }

    /**
     * The content rating of the media that led to the offers: it may not be watchable now.
     */
    class CsaRestriction(
        private val contentRatingFilter: ContentRatingFilter,
        private val resources: OfferSubscriptionHelper
    ) : OfferRestriction() {
        override val tag: String = "TAG_CSA_DIALOG"

        override val isRequired: Boolean = true

        // Without a media there is nothing rated, so the check passes
        override fun isAllowed(offer: SubscribableOffer, arguments: SubscriptionBaseViewModel.Arguments): Boolean {
            val media = arguments.legacyMedia ?: return true
            return contentRatingFilter.accepts(media)
        }

        override fun createDialog(offer: SubscribableOffer): SubscriptionBaseViewModel.Event2 =
            dialog(offer, resources.csaUnavailableTitle, resources.csaUnavailableMessage,
                resources.continueActionText, resources.cancelActionText)
    }

    /**
     * A store purchase of this offer already exists on the device: subscribing transfers it.
     */
    class TransferRestriction(
        private val resources: OfferSubscriptionHelper
    ) : OfferRestriction() {
        override val tag: String = "TAG_TRANSFER_DIALOG"

        override val isRequired: Boolean = true

        override fun isAllowed(offer: SubscribableOffer, arguments: SubscriptionBaseViewModel.Arguments): Boolean =
            (offer.subscriptionMethod as? SubscriptionMethod.StoreBilling)?.state !is SubscriptionMethod.StoreBilling.State.Purchased

        override fun createDialog(offer: SubscribableOffer): SubscriptionBaseViewModel.Event2 =
            dialog(offer, resources.transferSubscriptionsTitle, resources.transferSubscriptionsMessage,
                resources.continueActionText, resources.cancelActionText)
    }

    /**
     * Passes only when the user holds the offer; otherwise the offer's locked message is shown.
     */
    class NotPurchasedRestriction(
        private val isOfferSubscribedUseCase: IsOfferSubscribedUseCase,
        private val resources: OfferSubscriptionHelper
    ) : OfferRestriction() {
        override val tag: String = "TAG_NOT_PURCHASED"

        override val isRequired: Boolean = false

        override fun isAllowed(offer: SubscribableOffer, arguments: SubscriptionBaseViewModel.Arguments): Boolean =
            isOfferSubscribedUseCase.execute(offer)

        override fun createDialog(offer: SubscribableOffer): SubscriptionBaseViewModel.Event2 =
            dialog(offer, null,
                offer.extra?.lockedAccessLoggedInMessage ?: resources.getUserNotSubscribedMessage(offer.name),
                resources.okActionText)
    }
}
