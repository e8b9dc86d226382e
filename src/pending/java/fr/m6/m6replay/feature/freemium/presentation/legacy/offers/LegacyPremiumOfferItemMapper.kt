/*
 * Turns the available-offers result into the screen's content items, one item for each input item
 * and in the same order. For each offer it picks at most one subscription button from the purchase
 * state and the purchase method, taking texts from the resource manager and period wording from
 * FormatPeriodUseCase with one of the two period resource managers. An offer that gets no button
 * becomes a reduced item that keeps only its code and theme and adds a subscription-required
 * message. The user's connected state is read once per call and decides whether buttons carry the
 * already-have-account text.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import fr.m6.m6replay.feature.freemium.presentation.legacy.offers.LegacyPremiumOffersModel.ContentItem
import fr.m6.m6replay.feature.premium.data.model.Feature
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling.State
import fr.m6.m6replay.feature.premium.presentation.viewmodel.PeriodResourceManager
import fr.m6.m6replay.user.User
import fr.m6.m6replay.user.UserManager

/**
 * trialPeriodResourceManager words free-trial durations and simplePeriodResourceManager words
 * billing periods; both are passed to the same formatPeriodUseCase, so the same period string can
 * be worded differently depending on which manager is used.
 */
class LegacyPremiumOfferItemMapper(
    private val resourceManager: LegacyPremiumOffersResourceManager,
    private val trialPeriodResourceManager: PeriodResourceManager,
    private val simplePeriodResourceManager: PeriodResourceManager,
    private val userManager: UserManager<User>,
    private val formatPeriodUseCase: FormatPeriodUseCase,
) {
    fun map(
        items: List<GetAvailableOffersUseCase.Result.Item>,
        removeLineBreaks: Boolean,
    ): List<ContentItem> {
        // Read once for the whole list: the value is null when the user is connected, and also
        // null when the resource manager itself returns null, so connected users get no login
        // prompt on any button.
        val alreadyHaveAccount = resourceManager.takeUnless { userManager.isConnected }?.alreadyHaveAccount

        return items.map { offerItem ->
            val offer = offerItem.offer
            val extra = offer.extra
            val lockedItemTextEngagement = extra?.lockedItemTextEngagement

            // Get information on the subscription button offer
            val purchaseMethod = offerItem.purchaseMethod
            // An already-purchased offer shows a disabled current-offer button with no price,
            // terms or login text, whatever the method type; when the method is null this test
            // fails and the when below returns null.
            val subscribeMethod = if (offerItem.isAlreadyPurchased && purchaseMethod != null) {
                ContentItem.SubscriptionMethod(
                    offerId = purchaseMethod.variantId,
                    pspCode = purchaseMethod.pspCode,
                    buttonText = resourceManager.currentOfferText,
                    price = null,
                    isEnable = false,
                    termsText = null,
                    alreadyHaveAccount = null
                )
            } else {
                // Only Coupon and InAppBilling produce a button; a null method or any other method
                // type gives null, which leads to the reduced item further down.
                when (purchaseMethod) {
                    is GetAvailableOffersUseCase.Result.PurchaseMethod.Coupon -> {
                        ContentItem.SubscriptionMethod(
                            offerId = purchaseMethod.variantId,
                            pspCode = purchaseMethod.pspCode,
                            buttonText = resourceManager.subscribeCouponText,
                            price = null,
                            isEnable = true,
                            termsText = null,
                            alreadyHaveAccount = alreadyHaveAccount,
                        )
                    }

                    is GetAvailableOffersUseCase.Result.PurchaseMethod.InAppBilling -> {
                        // The when is used as an expression here, so its Purchased and
                        // NotPurchased branches must cover every State for this to compile.
                        when (val state = purchaseMethod.state) {
                            is State.Purchased -> {
                                ContentItem.SubscriptionMethod(
                                    offerId = purchaseMethod.variantId,
                                    pspCode = purchaseMethod.pspCode,
                                    buttonText = resourceManager.retrieveText,
                                    price = null,
                                    isEnable = true,
                                    termsText = null,
                                    alreadyHaveAccount = alreadyHaveAccount,
                                )
                            }
                            is State.NotPurchased -> {
                                val subscriptionPeriodName = purchaseMethod.product.subscriptionPeriod
                                // A null or empty period name gives null, which later removes the
                                // "/period" suffix from the plain price and selects the
                                // after-trial template that has no period.
                                val subscriptionPeriod =
                                    if (subscriptionPeriodName.isNullOrEmpty()) {
                                        null
                                    } else {
                                        formatPeriodUseCase.execute(
                                            params =
                                                FormatPeriodUseCase.Param(
                                                    period = subscriptionPeriodName,
                                                    resourceManager = simplePeriodResourceManager,
                                                ),
                                        )
                                    }
                                // This value holds the formatted free-trial duration. It is null
                                // when the trial has already been used or when the product has a
                                // null or empty trial period, and whether it is null alone decides
                                // between the trial button and the plain-price button.
                                val termsText =
                                    if (state.freeTrialConsumed) {
                                        null
                                    } else {
                                        purchaseMethod.product.freeTrialPeriod.takeUnless(String?::isNullOrEmpty)?.let { freeTrialPeriod ->
                                            formatPeriodUseCase.execute(
                                                params =
                                                    FormatPeriodUseCase.Param(
                                                        period = freeTrialPeriod,
                                                        resourceManager = trialPeriodResourceManager,
                                                    ),
                                            )
                                        }
                                    }
                                // On the trial button the fields swap roles: price shows the trial
                                // duration, and termsText shows the price that applies after the
                                // trial, built from the product price and the optional period.
                                if (termsText != null) {
                                    val priceText = purchaseMethod.product.price
                                    val trialPriceText =
                                        resourceManager.priceAfterTrial(priceText, subscriptionPeriod)
                                    ContentItem.SubscriptionMethod(
                                        offerId = purchaseMethod.variantId,
                                        pspCode = purchaseMethod.pspCode,
                                        buttonText = resourceManager.subscribeFreeTrialText,
                                        price = termsText,
                                        isEnable = true,
                                        termsText = trialPriceText,
                                        alreadyHaveAccount = alreadyHaveAccount,
                                    )
                                } else {
                                    // Without a trial, the formatted period is appended to the
                                    // price after a slash, so a price "9,99 €" with formatted
                                    // period P gives "9,99 €/P". With no period, the bare product
                                    // price is used.
                                    ContentItem.SubscriptionMethod(
                                        offerId = purchaseMethod.variantId,
                                        pspCode = purchaseMethod.pspCode,
                                        buttonText = resourceManager.subscribeWithPriceText,
                                        price = subscriptionPeriod?.let {
                                            val priceText = purchaseMethod.product.price
                                            "$priceText/$subscriptionPeriod"
                                        } ?: purchaseMethod.product.price,
                                        isEnable = true,
                                        termsText = null,
                                        alreadyHaveAccount = alreadyHaveAccount,
                                    )
                                }
                            }
                        }
                    }
                    else -> null
                }
            }


            // Choose mapping type
            return@map subscribeMethod?.let {
                // Each item carries at most one button, wrapped in a list to fit the buttons
                // field.
                val subscriptionMethodList = listOf(subscribeMethod)

                ContentItem(
                    offerId = offer.code,
                    offerName = offer.label,
                    offerLabel = if (removeLineBreaks) {
                        // When removeLineBreaks is set, newline characters and "<br/>" tags both
                        // become single spaces, so "Offre\nPremium" turns into "Offre Premium".
                        // Other spellings such as "<br>" are left unchanged.
                        offer.title
                            .replace("\n", " ")
                            .replace("<br/>", " ")
                    } else {
                        // Without removeLineBreaks the title is passed on unchanged, so any line
                        // breaks it contains reach the view.
                        offer.title
                    },
                    bannerText = extra?.logoPath,
                    highlights = offerItem.offer.features.map(Feature::title),
                    lockedItemText = lockedItemTextEngagement,
                    logo = extra?.sponsorLogoPathList ?: emptyList(),
                    welcomeOfferText = extra?.offerPremiumLogoPath,
                    lockedPremiumText = null,
                    buttons = subscriptionMethodList,
                    theme = extra?.theme,
                )
            }
                ?: run {
                    // We cannot display any button which mean the current user can't subscribe to this offer because it's not available for them
                    ContentItem(
                        offerId = offer.code,
                        offerName = null,
                        offerLabel = null,
                        bannerText = null,
                        highlights = emptyList(),
                        lockedItemText = null,
                        logo = emptyList(),
                        welcomeOfferText = null,
                        lockedPremiumText = resourceManager.needToBeSubscribedForService(offer.name),
                        buttons = emptyList(),
                        theme = extra?.theme,
                    )
                }
        }
    }
}
