/*
 * Opens the bundled profile_fields.json asset as a buffered Okio source.
 */
package fr.m6.m6replay.feature.profile.usecase

import android.content.Context

import fr.m6.m6replay.common.usecase.NoParamUseCase

import okio.BufferedSource
import okio.Okio
import okio.buffer
import okio.source

class GetProfileFieldsSourceUseCase(val context: Context) : NoParamUseCase<BufferedSource> {
    override fun execute(): BufferedSource {
        val stream = context.assets.open("profile_fields.json")
        // The caller owns the returned source and must close it, which also closes the asset
        // stream.
        return stream.source().buffer()
    }
}
