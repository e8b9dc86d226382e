package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.Subscription
import fr.m6.m6replay.feature.premium.data.model.UserSubscriptions
import fr.m6.m6replay.model.premium.PackConfig
import fr.m6.m6replay.model.premium.SubscribedPack

/**
 * Converts the user's subscribed packs into UserSubscriptions with the single-subscription
 * converter, pairing each pack with its config by pack id.
 */
class ConvertFreemiumSubscriptionsUseCase(
    val convertFreemiumSubscriptionUseCase: ConvertFreemiumSubscriptionUseCase
) : UseCase<ConvertFreemiumSubscriptionsUseCase.Param, UserSubscriptions> {

    /**
     * Subscribed packs with no configuration and no default one (-1) are skipped. A subscription
     * counts as current only when the server flag is set and the conversion produced a current
     * contract; anything else is past. The future list is always empty here.
     */
    override fun execute(param: Param): UserSubscriptions {
        val inactiveSubscriptions = ArrayList<Subscription>()
        val activeSubscriptions = ArrayList<Subscription>()
        for (subscribedPack in param.subscribedPacks) {
            val packConfig = param.packConfigs[subscribedPack.mPack.mId] ?: param.packConfigs[-1] ?: continue
            val subscription = convertFreemiumSubscriptionUseCase.execute(
                ConvertFreemiumSubscriptionUseCase.Param.WithPackAndPackConfig(
                    subscribedPack.mSubscription,
                    subscribedPack.mPack,
                    packConfig
                )
            )
            if (subscribedPack.mSubscription.mActive && subscription.currentContract != null) {
                activeSubscriptions.add(subscription)
            } else {
                inactiveSubscriptions.add(subscription)
            }
        }
        return UserSubscriptions(inactiveSubscriptions, activeSubscriptions, emptyList(), true)
    }

    class Param(val subscribedPacks: List<SubscribedPack>, val packConfigs: Map<Int, PackConfig>)
}
