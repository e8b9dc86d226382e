/*
 * Turns each subscribable offer into one display card. For each offer it picks at most one
 * subscription button from the offer's subscription method, its store billing state and whether it
 * is already subscribed. Button texts come from OfferTexts, and period labels come from two
 * IndexedStringProvider instances, one for trials and one for plain billing periods. Login state
 * is read once per mapOffers call and shared by every card. The output keeps input order and size.
 * An offer that yields no button still gets a card, reduced to its code, theme and a
 * not-purchasable reason.
 */
package app.premium.offers

import app.premium.offers.LegacyPremiumOffersModel.ContentItem
import app.premium.restriction.IndexedStringProvider
import app.session.SessionSource as UserManager
import fr.m6.m6replay.util.Period
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.Coupon
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.PspDetails
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.StoreBilling
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.StoreBilling.State.NotPurchased
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.StoreBilling.State.Purchased
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase

/**
 * Both IndexedStringProvider arguments use the same unit lookup. Only the kind of period being
 * labelled decides which one is asked.
 */
class OfferItemMapper(
        private val resourceManager: OfferTexts,
        private val trialPeriodResourceProvider: IndexedStringProvider,
        private val simplePeriodResourceProvider: IndexedStringProvider,
        private val userManager: UserManager,
        private val isOfferSubscribedUseCase: IsOfferSubscribedUseCase,
        private val formatPeriodUseCase: FormatPeriodUseCase
) {
    /**
     * shouldFilterNewLineHtmlTag affects only card titles. An empty list maps to an empty list.
     */
    fun mapOffers(
            items: List<SubscribableOffer>,
            shouldFilterNewLineHtmlTag: Boolean
    ): List<ContentItem> {
        // Logged-in users get null. Guests get the login action text as the account hint on coupon
        // and store buttons, but not on the disabled current-offer button.
        val notPurchasableHint = if(userManager.isLoggedIn()) null else resourceManager.loginAction
        return items.map { item ->
            val extra = item.extra

            val engagementText = extra?.lockedItemTextEngagement

            val subscriptionMethods = ArrayList<ContentItem.SubscriptionMethod>()

            // Branch order matters. The subscribed check runs first but only matches PSP offers,
            // so a subscribed coupon or store offer still reaches its own branch. An unsubscribed
            // PSP offer matches no branch and ends up as a not-purchasable card.
            when {
                isOfferSubscribedUseCase.execute(item) && item.subscriptionMethod is PspDetails -> {
                    // The current offer is shown disabled and without a price.
                    subscriptionMethods.add(ContentItem.SubscriptionMethod(
                            variantId = item.variantId,
                            pspCode = item.subscriptionMethod.pspCode,
                            subscribeText = resourceManager.currentOfferAction,
                            subscribePrice = null,
                            enabled = false,
                            smallEngagement = null,
                            accountButtonText = null
                    ))
                }

                // Coupon offers get an enabled coupon button with no price.
                item.subscriptionMethod is Coupon -> {
                    subscriptionMethods.add(ContentItem.SubscriptionMethod(
                        variantId = item.variantId,
                        pspCode = item.subscriptionMethod.pspCode,
                        subscribeText = resourceManager.couponTitle,
                        subscribePrice = null,
                        enabled = true,
                        smallEngagement = null,
                        accountButtonText = notPurchasableHint
                    ))
                }

                item.subscriptionMethod is StoreBilling -> {
                    // A null store state adds no method, which turns the offer into a
                    // not-purchasable card below.
                    when(val billingState = item.subscriptionMethod.state) {
                        is Purchased -> {
                            // A purchased store product offers subscription retrieval instead of a
                            // price.
                            subscriptionMethods.add(ContentItem.SubscriptionMethod(
                                    variantId = item.variantId,
                                    pspCode = item.subscriptionMethod.pspCode,
                                    subscribeText = resourceManager.retrieveSubscriptionsAction,
                                    subscribePrice = null,
                                    enabled = true,
                                    smallEngagement = null,
                                    accountButtonText = notPurchasableHint
                            ))
                        }
                        is NotPurchased -> {
                            // A trial is offered only while the store reports it unused.
                            val isFreeTrial = !billingState.freeTrialConsumed
                            // The billing period label is null when the store gives no period, an
                            // empty one, or one that Period.parse rejects with
                            // IllegalArgumentException. Units are checked in the order days,
                            // weeks, months, years, and the first unit found decides the lookup.
                            // For example, 1 week 3 days gives getLabel(10), 2 weeks gives
                            // getDescription(2), 1 year 6 months gives getSubtitle(18) and 1 year
                            // gives getHint(1). An all-zero period gives null.
                            val simplePeriodStr = billingState.product.subscriptionPeriod?.let { simplePeriod ->
                                if(simplePeriod.isEmpty()) null else {
                                    try {
                                        Period.parse(simplePeriod).let { period ->
                                            when {
                                                period.days > 0 -> simplePeriodResourceProvider.getLabel(period.weeks * 7 + period.days)
                                                period.weeks > 0 -> simplePeriodResourceProvider.getDescription(period.weeks)
                                                period.months > 0 -> simplePeriodResourceProvider.getSubtitle(period.years * 12 + period.months)
                                                period.years > 0 -> simplePeriodResourceProvider.getHint(period.years)
                                                else -> null
                                            }
                                        }
                                    }
                                    catch (e: IllegalArgumentException) { null }
                                }
                            }
                            // Uses the same lookup against the trial provider. It runs only when
                            // the trial is unused and its period string is non-empty, since a null
                            // period compares as false. A null result here means no trial button.
                            val trialPeriodStr = if(isFreeTrial && billingState.product.freeTrialPeriod?.isNotEmpty() == true) {
                                try {
                                    Period.parse(billingState.product.freeTrialPeriod).let { period ->
                                        when {
                                            period.days > 0 -> trialPeriodResourceProvider.getLabel(period.weeks * 7 + period.days)
                                            period.weeks > 0 -> trialPeriodResourceProvider.getDescription(period.weeks)
                                            period.months > 0 -> trialPeriodResourceProvider.getSubtitle(period.years * 12 + period.months)
                                            period.years > 0 -> trialPeriodResourceProvider.getHint(period.years)
                                            else -> null
                                        }
                                    }
                                }
                                catch (e: IllegalArgumentException) { null }
                            } else null
                            when {
                                // A usable trial wins over the plain price. The button shows the
                                // trial length, and the price after the trial goes to the small
                                // engagement line, with the billing period label passed along even
                                // when it is null.
                                trialPeriodStr != null -> {
                                    subscriptionMethods.add(
                                        ContentItem.SubscriptionMethod(
                                            variantId = item.variantId,
                                            pspCode = item.subscriptionMethod.pspCode,
                                            subscribeText = resourceManager.freeTrialAction,
                                            subscribePrice = trialPeriodStr,
                                            enabled = true,
                                            smallEngagement = resourceManager.getPriceAfterTrialText(billingState.product.price, simplePeriodStr),
                                            accountButtonText = notPurchasableHint
                                        )
                                    )
                                }
                                else -> {
                                    // Price and period label are joined with a slash, so price
                                    // 4.99 with label L gives 4.99/L. Without a label only the
                                    // price shows.
                                    val price = if (simplePeriodStr != null) billingState.product.price + "/" + simplePeriodStr else billingState.product.price
                                    val button = when(billingState) {
                                        is Purchased -> if(billingState.isCanceled) resourceManager.restoreWithPriceAction else resourceManager.retrieveSubscriptionsAction
                                        is NotPurchased -> resourceManager.priceAction
                                    }
                                    subscriptionMethods.add(
                                        ContentItem.SubscriptionMethod(
                                            variantId = item.variantId,
                                            pspCode = item.subscriptionMethod.pspCode,
                                            subscribeText = button,
                                            subscribePrice = price,
                                            enabled = true,
                                            smallEngagement = null,
                                            accountButtonText = notPurchasableHint
                                        )
                                    )
                                }
                            }
                        }
                        // No store state yet: the offer shows no store method
                        null -> {}
                    }
                }

                else -> {

                }
            }

            when {
                // Only offers with at least one method get the full card. The rest keep just their
                // code, theme and a reason built from the offer name.
                subscriptionMethods.isNotEmpty() -> {
                        // With the flag set, each newline and each <br/> in the title becomes a
                        // space, so A<br/>B reads A B. A missing sponsor logo list becomes empty.
                        ContentItem(
                            hint = item.label,
                            title = extra?.lockedContentTitle?.let { headerDescription -> if(shouldFilterNewLineHtmlTag) headerDescription.replace("\n", " ").replace("<br/>", " ") else headerDescription },
                            logoPath = extra?.logoPath,
                            offerCode = item.code,
                            items = item.features.map { it.title },
                            longEngagement = engagementText,
                            availabilitiesLogoPath = extra?.sponsorLogoPathList ?: emptyList(),
                            premiumLogoPath = extra?.offerPremiumLogoPath,
                            notPurchasableReason = null,
                            theme = extra?.theme,
                            subscriptionMethods = subscriptionMethods
                    )
                }
                else -> ContentItem(
                            hint = null,
                            title = null,
                            logoPath = null,
                            offerCode = item.code,
                            items = emptyList(),
                            longEngagement = null,
                            availabilitiesLogoPath = emptyList(),
                            premiumLogoPath = null,
                            notPurchasableReason = resourceManager.getRequiredForServiceText(item.name),
                            subscriptionMethods = emptyList(),
                            theme = extra?.theme)
            }
        }
    }
}
