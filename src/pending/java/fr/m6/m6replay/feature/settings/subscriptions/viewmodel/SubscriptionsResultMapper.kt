/*
 * Turns the subscription list from the current subscriptions use case into display models for the
 * settings screen, wrapped in a success state. It reads shared helpers from the view model
 * (resource manager, price formatter, date format) and also writes the raw list back into it. For
 * each result it builds a formatted price and a single status line picked by priority. It adds
 * optional change and cancel or restore actions, a fallback message when the subscription cannot
 * be edited here, and the bulleted feature list.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetCurrentSubscriptionsUseCase.Result
import fr.m6.m6replay.feature.premium.domain.usecase.GetCurrentSubscriptionsUseCase.Result.Editable
import fr.m6.m6replay.feature.premium.domain.usecase.GetCurrentSubscriptionsUseCase.Result.SubscriptionMethod
import fr.m6.m6replay.model.State
import fr.m6.tornado.molecule.settings.SettingsSubscriptionsModel

import io.reactivex.functions.Function

class SubscriptionsResultMapper(val viewModel: SettingsSubscriptionsViewModel) :
    Function<List<Result>, State<List<SettingsSubscriptionsModel>>> {
    override fun apply(results: List<Result>): State<List<SettingsSubscriptionsModel>> {
        // Assigned before mapping, so the view model holds the latest raw list even if a later
        // step throws.
        viewModel.result = results

        return State.Success(results.map { result ->
            val price = result.price
            // A missing price leaves the price text null.
            val formattedPrice = price?.let {
                // Do not display period if it's free
                viewModel.formatPriceAndPeriodUseCase.execute(
                    FormatPriceAndPeriodUseCase.Param(
                        price.price,
                        price.currency,
                        if (result.subscriptionMethod is SubscriptionMethod.FreeCoupon) null else price.period
                    ))
            }

            val offer = result.offer
            val resourceManager = viewModel.settingsSubscriptionsResourceManager
            val dateFormat = viewModel.dateFormat

            // Status line: coupon end, free trial, cancellation or downgrade
            val freeTrial = result.freeTrial
            val editable = result.editable
            val downgraded = result.downgraded
            val subscriptionMethod = result.subscriptionMethod
            // The first matching branch wins. A free coupon always decides the line, even when its
            // end date is null and the line ends up null. For example, a free trial with a pending
            // cancellation shows both dates and ignores any downgrade.
            val statusMessage = when {
                subscriptionMethod is SubscriptionMethod.FreeCoupon ->
                    subscriptionMethod.endDate?.let {
                        resourceManager.getFreeCouponStatusMessage(dateFormat.format(it))
                    }
                freeTrial != null && editable is Editable.Restorable && editable.endDateCancel != null ->
                    resourceManager.getFreeTrialAndCancelStatusMessage(
                        dateFormat.format(freeTrial.endDate),
                        dateFormat.format(editable.endDateCancel)
                    )
                freeTrial != null && downgraded != null ->
                    resourceManager.getFreeTrialAndDowngradeStatusMessage(
                        dateFormat.format(freeTrial.endDate),
                        downgraded.downgradeOfferTitle,
                        dateFormat.format(downgraded.startDate)
                    )
                freeTrial != null ->
                    resourceManager.getFreeTrialStatusMessage(dateFormat.format(freeTrial.endDate))
                // Reached only without a free trial, so a cancellation or downgrade is shown on
                // its own.
                editable is Editable.Restorable && editable.endDateCancel != null ->
                    resourceManager.getCancelStatusMessage(dateFormat.format(editable.endDateCancel))
                downgraded != null ->
                    resourceManager.getDowngradeStatusMessage(
                        downgraded.downgradeOfferTitle,
                        dateFormat.format(downgraded.startDate)
                    )
                else -> null
            }

            // Any non-null upgradable value offers a change action keyed by the offer code.
            val upgradeAction = if (result.upgradable != null) {
                SettingsSubscriptionsModel.Action(
                    result.offer.code,
                    SettingsSubscriptionsModel.Action.Type.CHANGE,
                    resourceManager.changeSubscription
                )
            } else {
                null
            }

            // Cancelable maps to a cancel action and Restorable to a restore action; any other
            // editable state, or none, gives no action.
            val editableAction = when (result.editable) {
                is Editable.Cancelable -> SettingsSubscriptionsModel.Action(
                    result.offer.code,
                    SettingsSubscriptionsModel.Action.Type.CANCEL,
                    resourceManager.cancelSubscription
                )
                is Editable.Restorable -> SettingsSubscriptionsModel.Action(
                    result.offer.code,
                    SettingsSubscriptionsModel.Action.Type.RESTORE,
                    resourceManager.restoreSubscription
                )
                else -> null
            }

            // Explains where to manage the subscription only when it cannot be edited from here;
            // free coupons and other methods share the unknown store text.
            val noEditableMessage = if (result.editable != null) {
                null
            } else {
                when (result.subscriptionMethod) {
                    is SubscriptionMethod.PlayStore -> resourceManager.playStoreOtherAccountSubscriptionMessage
                    is SubscriptionMethod.AppStore -> resourceManager.appStoreSubscriptionMessage
                    is SubscriptionMethod.FreeCoupon -> resourceManager.unknownStoreSubscriptionMessage
                    is SubscriptionMethod.Other -> resourceManager.unknownStoreSubscriptionMessage
                }
            }

            // Features become one line each, dash-prefixed by FeatureFormatter and joined with
            // newlines, so two features A and B give "- A" and "- B" on separate lines.
            SettingsSubscriptionsModel(
                offer.title,
                offer.label,
                formattedPrice,
                result.offer.features.joinToString("\n", transform = FeatureFormatter),
                statusMessage,
                upgradeAction,
                editableAction,
                noEditableMessage
            )
        })
    }
}
