/*
 * Narrows an IxviZo to the consent types that GetSupportedIxviZoUseCase reports, and returns a new
 * IxviZo rather than changing the one passed in.
 */
package fr.m6.m6replay.feature.consent.account.domain.usecase

import ixvizo.IxviZo
import fr.m6.m6replay.common.usecase.UseCase

class FilterIxviZoUseCase(
    private val getSupportedIxviZoUseCase: GetSupportedIxviZoUseCase
) : UseCase<IxviZo, IxviZo> {

    // Keeps only the consents whose type is supported
    override fun execute(param: IxviZo): IxviZo {
        val supportedTypes = getSupportedIxviZoUseCase.execute()
        // The supported list is read anew on each call, and the surviving consents keep their
        // original order.
        return IxviZo(param.consents.filter { it.type in supportedTypes })
    }
}
