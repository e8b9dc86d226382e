package fr.m6.m6replay.component.bundle.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import input.InputSource

/**
 * Supplies the InputSource that GetBundleStringsUseCase reads the strings from.
 */
class GetBundleStringsSourceUseCase : NoParamUseCase<InputSource> {

}
