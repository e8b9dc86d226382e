/*
 * Declares a use case that takes any parameter and yields a proration mode.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.inappbilling.ProrationMode

class ComputeUpgradeProrationModeUseCase : UseCase<Any, ProrationMode>
