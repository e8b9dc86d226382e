package app.premium.offers

import app.premium.offers.LegacyPremiumOffersModel.ContentItem
import app.premium.restriction.IndexedStringProvider
import app.session.SessionSource as UserManager
import app.util2.ParsedPeriod
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.Coupon
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.PspDetails
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.StoreBilling
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.StoreBilling.State.NotPurchased
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod.StoreBilling.State.Purchased
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase

class OfferItemMapper(
        private val resourceManager: OfferTexts,
        private val trialPeriodResourceProvider: IndexedStringProvider,
        private val simplePeriodResourceProvider: IndexedStringProvider,
        private val userManager: UserManager,
        private val isOfferSubscribedUseCase: IsOfferSubscribedUseCase,
        private val formatPeriodUseCase: FormatPeriodUseCase
) {
    fun mapOffers(
            items: List<SubscribableOffer>,
            shouldFilterNewLineHtmlTag: Boolean
    ): List<ContentItem> {
        // The hint is shown only to signed-out users; when signed in, every method item gets null.
        val notPurchasableHint = if(userManager.isLoggedIn()) null else resourceManager.notPurchasableText
        return items.map { item ->
            val extra = item.extra

            val engagementText = extra?.lockedItemTextEngagement

            val subscriptionMethods = ArrayList<ContentItem.SubscriptionMethodItem>()

            // Branch order matters: a subscribed offer with PspDetails wins first. A subscribed
            // Coupon or StoreBilling offer falls through to its own branch below.
            when {
                isOfferSubscribedUseCase.execute(item) && item.subscriptionMethod is PspDetails -> {
                    // Already subscribed, so the method is listed but disabled, with no price or
                    // hint.
                    subscriptionMethods.add(ContentItem.SubscriptionMethodItem(
                            variantId = item.variantId,
                            pspCode = item.subscriptionMethod.pspCode,
                            button = resourceManager.description,
                            price = null,
                            isEnabled = false,
                            engagement = null,
                            notPurchasableHint = null
                    ))
                }

                item.subscriptionMethod is Coupon -> {
                    subscriptionMethods.add(ContentItem.SubscriptionMethodItem(
                        variantId = item.variantId,
                        pspCode = item.subscriptionMethod.pspCode,
                        button = resourceManager.premiumLabel,
                        price = null,
                        isEnabled = true,
                        engagement = null,
                        notPurchasableHint = notPurchasableHint
                    ))
                }

                item.subscriptionMethod is StoreBilling -> {
                    when(val billingState = item.subscriptionMethod.state) {
                        is Purchased -> {
                            subscriptionMethods.add(ContentItem.SubscriptionMethodItem(
                                    variantId = item.variantId,
                                    pspCode = item.subscriptionMethod.pspCode,
                                    button = resourceManager.subscribeText,
                                    price = null,
                                    isEnabled = true,
                                    engagement = null,
                                    notPurchasableHint = notPurchasableHint
                            ))
                        }
                        is NotPurchased -> {
                            // A trial is offered only while the store reports it as unconsumed.
                            val isFreeTrial = !billingState.freeTrialConsumed
                            // An empty or unparseable period gives null, and then the price is
                            // shown without a period label.
                            val simplePeriodStr = billingState.product.simplePeriod?.let { simplePeriod ->
                                if(simplePeriod.isEmpty()) null else {
                                    try {
                                        ParsedPeriod.parse(simplePeriod).let { period ->
                                            when {
                                                // Days are checked first, so mixed periods collapse
                                                // to the smallest unit. For example, P1W3D becomes
                                                // 1*7+3 = 10 days, and P1Y2M becomes 1*12+2 = 14
                                                // months.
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
                            // Trial text only when a trial is available and trialPeriod is
                            // non-empty. If parsing fails, this yields null and the plain price
                            // branch is used.
                            val trialPeriodStr = if(isFreeTrial && billingState.product.trialPeriod?.isNotEmpty() == true) {
                                try {
                                    ParsedPeriod.parse(billingState.product.trialPeriod).let { period ->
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
                                // With a trial, the trial period goes in the price slot and the
                                // regular price and period move into the engagement line.
                                trialPeriodStr != null -> {
                                    subscriptionMethods.add(
                                        ContentItem.SubscriptionMethodItem(
                                            variantId = item.variantId,
                                            pspCode = item.subscriptionMethod.pspCode,
                                            button = resourceManager.buttonText,
                                            price = trialPeriodStr,
                                            isEnabled = true,
                                            engagement = resourceManager.getSmallEngagement(billingState.product.price, simplePeriodStr),
                                            notPurchasableHint = notPurchasableHint
                                        )
                                    )
                                }
                                else -> {
                                    // Example: a price of "4.99" with a period label L becomes
                                    // "4.99/L". Without a label, only the price is shown.
                                    val price = if (simplePeriodStr != null) billingState.product.price + "/" + simplePeriodStr else billingState.product.price
                                    val button = when(billingState) {
                                        is Purchased -> if(billingState.isCanceled) resourceManager.hint else resourceManager.subscribeText
                                        is NotPurchased -> resourceManager.logoPath
                                    }
                                    subscriptionMethods.add(
                                        ContentItem.SubscriptionMethodItem(
                                            variantId = item.variantId,
                                            pspCode = item.subscriptionMethod.pspCode,
                                            button = button,
                                            price = price,
                                            isEnabled = true,
                                            engagement = null,
                                            notPurchasableHint = notPurchasableHint
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {

                }
            }

            when {
                // An offer with no usable method is still emitted, as a placeholder keeping only
                // its code and theme, plus a reason built from item.name.
                subscriptionMethods.isNotEmpty() -> {
                        ContentItem(
                            title = item.label,
                            headerDescription = extra?.lockedContentTitle?.let { headerDescription -> if(shouldFilterNewLineHtmlTag) headerDescription.replace("\n", " ").replace("<br/>", " ") else headerDescription },
                            headerImagePath = extra?.logoPath,
                            offerCode = item.code,
                            zones = item.features.map { it.title },
                            strikeThroughText = engagementText,
                            sponsors = extra?.sponsorLogoPathList ?: emptyList(),
                            bottomImagePath = extra?.offerPremiumLogoPath,
                            disabledHeaderImagePath = null,
                            themeColor = extra?.theme,
                            subscriptionMethods = subscriptionMethods
                    )
                }
                else -> ContentItem(
                            title = null,
                            headerDescription = null,
                            headerImagePath = null,
                            offerCode = item.code,
                            zones = emptyList(),
                            strikeThroughText = null,
                            sponsors = emptyList(),
                            bottomImagePath = null,
                            disabledHeaderImagePath = resourceManager.getNotPurchasableReason(item.name),
                            subscriptionMethods = emptyList(),
                            themeColor = extra?.theme)
            }
        }
    }
}
