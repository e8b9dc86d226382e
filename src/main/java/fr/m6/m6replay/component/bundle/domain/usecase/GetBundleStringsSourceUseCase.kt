package fr.m6.m6replay.component.bundle.domain.usecase

import app.io.InputSource
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.provider.BundleProvider
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Supplies the InputSource that GetBundleStringsUseCase reads the strings from: the strings file of
 * the downloaded services bundle, beside the bundle's other json files.
 */
class GetBundleStringsSourceUseCase : NoParamUseCase<InputSource> {

    override fun execute(): InputSource = object : InputSource {
        // openEntryStream gives null for a path missing from the bundle; that becomes an error of
        // the read instead of a null stream.
        override fun getInputStream(): InputStream =
            BundleProvider.openEntryStream(STRINGS_PATH) ?: throw FileNotFoundException(STRINGS_PATH)
    }

    private companion object {
        const val STRINGS_PATH = "json/strings.json"
    }
}
