package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.billing.domain.model.StoreBillingProduct
import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Chooses how the store replaces the current subscription product by a new one: a dearer product
 * takes over at once and the prorated difference is charged; a cheaper or equal one takes over
 * when the current period ends.
 */
class ComputeUpgradeProrationModeUseCase : UseCase<ComputeUpgradeProrationModeUseCase.Param, StoreBillingProrationMode> {

    override fun execute(param: Param): StoreBillingProrationMode =
        if (param.newProduct.priceAmountMicros > param.currentProduct.priceAmountMicros) {
            StoreBillingProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE
        } else {
            StoreBillingProrationMode.DEFERRED
        }

    data class Param(val currentProduct: StoreBillingProduct, val newProduct: StoreBillingProduct)
}
