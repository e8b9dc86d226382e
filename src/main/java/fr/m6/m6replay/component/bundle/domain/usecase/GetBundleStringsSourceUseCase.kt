package fr.m6.m6replay.component.bundle.domain.usecase

import functional.Supplier
import input.InputSource

/**
 * Supplies the InputSource that GetBundleStringsUseCase reads the strings from.
 */
class GetBundleStringsSourceUseCase : Supplier<InputSource> {

}
