package fr.m6.m6replay.component.inapp.domain.usecase

import billing.store.StoreBillingApi
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Input and output are both Any?, so callers get no type checking.
 */
class QueryStoreInventoryUseCase(private val storeBillingRepository: StoreBillingApi) :
    UseCase<Any?, Any?>
