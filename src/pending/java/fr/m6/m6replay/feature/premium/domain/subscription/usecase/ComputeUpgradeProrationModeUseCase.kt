package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.billing.domain.model.StoreBillingProrationMode
import fr.m6.m6replay.common.usecase.UseCase

/**
 * The input is typed Any, so the compiler does not check what callers pass.
 */
class ComputeUpgradeProrationModeUseCase : UseCase<Any, StoreBillingProrationMode>
