/*
 * Filters account consents the same way. Each supported type takes the caller's entry, else the
 * granted default, and types absent from both maps are dropped.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.gdpr.model.IxviZo

/**
 * This field is public because GetIxviZoUseCase reads it directly.
 */
class FilterIxviZoUseCase(val getSupportedIxviZoUseCase: GetSupportedIxviZoUseCase)
    : UseCase<IxviZo, IxviZo> {
    override fun execute(param: IxviZo): IxviZo {
        val paramAccountConsentsByType = param.consentDetails.associateBy { it.type }
        val paramDefaultAccountConsentsByType = IxviZo().consentDetails.associateBy { it.type }

        return IxviZo(getSupportedIxviZoUseCase.execute().mapNotNull {
            paramAccountConsentsByType[it] ?: paramDefaultAccountConsentsByType[it]
        })
    }
}
