package premium4

import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Tells, when subscribed, whether the user has store purchases that can be retrieved (the view
 * models hold it as hasRetrievablePurchasesUseCase).
 */
interface PremiumFlow : NoParamUseCase<Single<Boolean>>
