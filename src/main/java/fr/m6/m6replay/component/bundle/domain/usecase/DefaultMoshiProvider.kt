/*
 * Builds a new default Moshi on each call and serves as a lazy initializer.
 */
package fr.m6.m6replay.component.bundle.domain.usecase

import com.squareup.moshi.Moshi

internal object DefaultMoshiProvider : () -> Moshi {
    override fun invoke(): Moshi = Moshi.Builder().build()
}
