package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.feature.premium.data.freemium.model.SubscribedPack
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Converts the user's subscribed packs, pairing each pack with its config by packId, into
 * UserSubscriptions.
 */
class ConvertFreemiumSubscriptionsUseCase(
    val convertSubscriptionUseCase: ConvertFreemiumSubscriptionUseCase
) : UseCase<ConvertFreemiumSubscriptionsUseCase.SubscriptionsInput, UserSubscriptions> {

    /**
     * A pack with no config of its own uses the default config stored under key -1; a pack with
     * neither is left out. Only auto-renewing subscriptions with a current contract count as
     * active; all the others are past ones.
     */
    override fun execute(input: SubscriptionsInput): UserSubscriptions {
        val canceledSubscriptions = mutableListOf<Subscription>()
        val activeAutoRenewSubscriptions = mutableListOf<Subscription>()
        val activeNotAutoRenewSubscriptions = mutableListOf<Subscription>()
        for (subscribedPack in input.subscribedPacks) {
            val packConfig = input.packConfigs[subscribedPack.pack.packId] ?: input.packConfigs[-1] ?: continue
            val subscription = convertSubscriptionUseCase.execute(
                ConvertFreemiumSubscriptionUseCase.SubscriptionInput.PackSubscriptionInput(
                    subscribedPack.subscription, subscribedPack.pack, packConfig
                )
            )
            if (subscribedPack.subscription.autoRenew && subscription.currentContract != null) {
                activeAutoRenewSubscriptions.add(subscription)
            } else {
                canceledSubscriptions.add(subscription)
            }
        }
        return UserSubscriptions(
            canceledSubscriptions,
            activeAutoRenewSubscriptions,
            activeNotAutoRenewSubscriptions,
            true
        )
    }

    /**
     * packConfigs is keyed by packId, and -1 is reserved for the default.
     */
    class SubscriptionsInput(val subscribedPacks: List<SubscribedPack>, val packConfigs: Map<Int, PackConfig>)
}
