/*
 * Defines each warning that can block or interrupt subscribing to a premium offer. Every subtype
 * pairs a check, run against one available-offer item and the screen arguments, with a factory
 * that turns the same item into a DisplayWarning navigation event. That event wraps a
 * PremiumOffersDialogModel holding the subtype's tag, the offer code, and the variant id and PSP
 * code of the item's purchase method, plus titles, messages and button labels taken from the
 * injected resource manager. Instances keep only their injected collaborators and constant values,
 * with no mutable state between calls.
 */
package fr.m6.m6replay.feature.premium.presentation.offers

import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.IsOfferPurchasedUseCase
import fr.m6.m6replay.manager.M6ContentRatingManager

sealed class PremiumOffersSubscribeWarning {

    /**
     * Each subtype sets this to its own constant, which is then copied into the tag of the dialog
     * model it builds.
     */
    abstract val dialogTag: String
    /**
     * The subtypes that set this to true build dialogs with both a continue button and a cancel
     * button, while those that set it to false offer only an OK button.
     */
    abstract val canSkip: Boolean

    // Returns true when no warning needs to be displayed for this item.
    abstract fun check(
        item: GetAvailableOffersUseCase.Result.Item,
        arguments: AbstractPremiumOffersViewModel.Arguments
    ): Boolean

    /**
     * If the item has no purchase method, the variantId and pspCode fields in the model stay null.
     */
    abstract fun createWarningNavigationEvent(item: GetAvailableOffersUseCase.Result.Item): AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning

    class OfferAlreadyPurchased(
        private val isOfferPurchasedUseCase: IsOfferPurchasedUseCase,
        private val resourceManager: PremiumOffersSubscribeWarningResourceManager
    ) : PremiumOffersSubscribeWarning() {
        override val dialogTag: String = "TAG_NOT_PURCHASED"

        override val canSkip: Boolean = false

        /**
         * This check passes only when the use case reports item.offer as already purchased, so any
         * other result leads to the not-subscribed dialog.
         */
        override fun check(
            item: GetAvailableOffersUseCase.Result.Item,
            arguments: AbstractPremiumOffersViewModel.Arguments
        ): Boolean = isOfferPurchasedUseCase.execute(item.offer)

        override fun createWarningNavigationEvent(item: GetAvailableOffersUseCase.Result.Item): AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning {
            // The offer's own lockedAccessLoggedInMessage is preferred. If either extra or that
            // field is null, the generic text is used instead, built with the offer's name.
            val message = item.offer.extra?.lockedAccessLoggedInMessage
                ?: resourceManager.getUserNotSubscribedMessage(item.offer.name)

            val dialogModel = PremiumOffersDialogModel(
                tag = dialogTag,
                offerCode = item.offer.code,
                variantId = item.purchaseMethod?.variantId,
                pspCode = item.purchaseMethod?.pspCode,
                message = message,
                positiveButtonText = resourceManager.ok
            )

            return AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning(dialogModel)
        }
    }

    class OfferTransfer(
        private val resourceManager: PremiumOffersSubscribeWarningResourceManager
    ) : PremiumOffersSubscribeWarning() {
        override val dialogTag: String = "TAG_TRANSFER_DIALOG"

        override val canSkip: Boolean = true

        override fun check(
            item: GetAvailableOffersUseCase.Result.Item,
            arguments: AbstractPremiumOffersViewModel.Arguments
        ): Boolean {
            // The safe cast gives null for a null purchase method or for any method other than
            // InAppBilling, and in that case the state is null too.
            val purchaseState = (item.purchaseMethod as? GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling)?.state

            // The check fails only for an InAppBilling method whose state is Purchased. For
            // example, a null method gives a null state, which is not Purchased, so the check
            // passes and no transfer dialog is built.
            return purchaseState !is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling.State.Purchased
        }

        override fun createWarningNavigationEvent(item: GetAvailableOffersUseCase.Result.Item): AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning {
            val dialogModel = PremiumOffersDialogModel(
                tag = dialogTag,
                offerCode = item.offer.code,
                variantId = item.purchaseMethod?.variantId,
                pspCode = item.purchaseMethod?.pspCode,
                title = resourceManager.subscriptionTransferTitle,
                message = resourceManager.subscriptionTransferMessage,
                positiveButtonText = resourceManager.okContinue,
                negativeButtonText = resourceManager.cancel
            )

            return AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning(dialogModel)
        }
    }

    class CanAccessMediaAreas(
        private val canAccessAreasUseCase: CanAccessAreasUseCase,
        private val resourceManager: PremiumOffersSubscribeWarningResourceManager
    ) : PremiumOffersSubscribeWarning() {
        override val dialogTag: String = "TAG_MEDIA_GEOLOC_DIALOG"

        override val canSkip: Boolean = true

        override fun check(
            item: GetAvailableOffersUseCase.Result.Item,
            arguments: AbstractPremiumOffersViewModel.Arguments
        ): Boolean {
            val media = arguments.media

            // When there is no media, or the media has no first clip, the check passes without
            // asking the use case; otherwise the first clip's mAreas are checked.
            return if (media != null && media.firstClip != null) {
                canAccessAreasUseCase.execute(
                    CanAccessAreasUseCase.Param(media.firstClip?.mAreas)
                )
            } else {
                true
            }
        }

        override fun createWarningNavigationEvent(item: GetAvailableOffersUseCase.Result.Item): AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning {
            val dialogModel = PremiumOffersDialogModel(
                tag = dialogTag,
                offerCode = item.offer.code,
                variantId = item.purchaseMethod?.variantId,
                pspCode = item.purchaseMethod?.pspCode,
                title = resourceManager.geolocMediaErrorTitle,
                message = resourceManager.geolocMediaErrorMessage,
                positiveButtonText = resourceManager.okContinue,
                negativeButtonText = resourceManager.cancel
            )

            return AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning(dialogModel)
        }
    }

    class CanAccessOfferAreas(
        private val canAccessAreasUseCase: CanAccessAreasUseCase,
        private val resourceManager: PremiumOffersSubscribeWarningResourceManager
    ) : PremiumOffersSubscribeWarning() {
        override val dialogTag: String = "TAG_PACK_GEOLOC_DIALOG"

        override val canSkip: Boolean = false

        /**
         * If extra or geolocAreas is null, the use case receives a Param holding null; otherwise
         * the list of areas is converted to an IntArray.
         */
        override fun check(
            item: GetAvailableOffersUseCase.Result.Item,
            arguments: AbstractPremiumOffersViewModel.Arguments
        ): Boolean = canAccessAreasUseCase.execute(
            CanAccessAreasUseCase.Param(item.offer.extra?.geolocAreas?.toIntArray())
        )

        override fun createWarningNavigationEvent(item: GetAvailableOffersUseCase.Result.Item): AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning {
            val dialogModel = PremiumOffersDialogModel(
                tag = dialogTag,
                offerCode = item.offer.code,
                variantId = item.purchaseMethod?.variantId,
                pspCode = item.purchaseMethod?.pspCode,
                message = resourceManager.geolocPackErrorMessage,
                positiveButtonText = resourceManager.ok
            )

            return AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning(dialogModel)
        }
    }

    class CanAccessMediaRating(
        private val resourceManager: PremiumOffersSubscribeWarningResourceManager
    ) : PremiumOffersSubscribeWarning() {
        override val dialogTag: String = "TAG_CSA_DIALOG"

        override val canSkip: Boolean = true

        override fun check(
            item: GetAvailableOffersUseCase.Result.Item,
            arguments: AbstractPremiumOffersViewModel.Arguments
        ): Boolean {
            val media = arguments.media

            // Without media there is nothing to rate, so the check passes; otherwise the shared
            // rating manager decides whether the media may be watched at the current time.
            return if (media != null) {
                M6ContentRatingManager.sInstance.canAccessContentNow(media)
            } else {
                true
            }
        }

        override fun createWarningNavigationEvent(item: GetAvailableOffersUseCase.Result.Item): AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning {
            val dialogModel = PremiumOffersDialogModel(
                tag = dialogTag,
                offerCode = item.offer.code,
                variantId = item.purchaseMethod?.variantId,
                pspCode = item.purchaseMethod?.pspCode,
                title = resourceManager.csaUnavailableErrorTitle,
                message = resourceManager.csaUnavailableErrorMessage,
                positiveButtonText = resourceManager.okContinue,
                negativeButtonText = resourceManager.cancel
            )

            return AbstractPremiumOffersViewModel.NavigationEvent.DisplayWarning(dialogModel)
        }
    }
}
